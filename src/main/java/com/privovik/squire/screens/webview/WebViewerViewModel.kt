/*
 * Holds the web viewer's state, built once from the url and title in Args, and turns Close into an
 * exit through the flow router.
 */
package com.privovik.squire.screens.webview

import androidx.lifecycle.SavedStateHandle
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.mvu.v2.Upd
import javax.inject.Inject

class WebViewerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    deps: WebViewer.Deps,
) : EffektViewModel<WebViewer.State, WebViewer.Msg, WebViewer.Deps>(
    Upd(WebViewer.State(deps.args.url, deps.args.title)),
    { state -> Upd(state) },
    { msg, state ->
        when (msg) {
            is WebViewer.Msg.Close -> Upd(state, setOf(NavigationEffects.Exit<WebViewer.Deps> { it.router }))
        }
    },
    deps,
    savedStateHandle,
)
