/*
 * Shows one web page under its title. The Args given to newInstance are bound into the screen's
 * scope, the view model builds its state from them, and render puts the title up and loads the
 * url. Back and the close button both send Close.
 */
package com.privovik.squire.screens.webview

import android.os.Bundle
import android.view.View
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBindingFragment
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentWebViewerBinding
import toothpick.config.Module
import toothpick.ktp.binding.module

/** Shows the page at its url in a web view, under its title. */
class WebViewerFragment : EffektFragment<WebViewer.State, WebViewer.Msg, WebViewer.Deps>(R.layout.fragment_web_viewer) {

    var args: WebViewer.Args by FragmentArgumentDelegate()

    val binding by viewBindingFragment(FragmentWebViewerBinding::bind)

    override val viewModelProvider: WebViewerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[WebViewerViewModel::class.java]
    }

    /**
     * Needed so the dependency factory can resolve Args for the view model.
     */
    override val modules: Array<Module> get() = arrayOf(module { bind(WebViewer.Args::class.java).toInstance(args) })

    override val animation: FragmentAnimation = FragmentAnimation.Modal

    override val backButtonCallback: () -> Unit = { dispatch(WebViewer.Msg.Close()) }

    override fun setupInsets() {
        binding.root.applyInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a WebViewClient set, links load inside this view rather than in another app.
        binding.webView.webViewClient = WebViewClient()
        binding.closeButton.setOnClickListener { dispatch(WebViewer.Msg.Close()) }
    }

    override fun render(state: WebViewer.State) {
        binding.webTitle.text = state.title
        // Loads only when the view shows another url, so re-rendering the same state does not
        // reload the page.
        if (binding.webView.url != state.url) binding.webView.loadUrl(state.url)
    }

    companion object {
        fun newInstance(args: WebViewer.Args) = WebViewerFragment().also { it.args = args }
    }
}
