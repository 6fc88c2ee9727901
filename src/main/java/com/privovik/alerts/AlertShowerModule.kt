/*
 * Toothpick module for the fragment; it registers no bindings of its own.
 */
package com.privovik.alerts

import toothpick.config.Module

internal class AlertShowerModule(
    fragment: AlertShowerFragment,
) : Module() {
}
