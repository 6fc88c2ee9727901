/*
 * Calls the provided live-mode check once per get and wraps the resulting LiveModeFlag in a
 * one-element list.
 */
package app.injection.providers

import app.paymentui.sheet.LiveModeFlag
import collections.SingleLists

import javax.inject.Provider

import injection.InjectionFactory

class LiveModeListFactory(
    val isLiveModeProvider: Provider<() -> Boolean>
) : InjectionFactory {
    override fun get(): Any {
        val isLiveMode = isLiveModeProvider.get()

        return SingleLists.of(LiveModeFlag(isLiveMode())) as List<*>
    }
}
