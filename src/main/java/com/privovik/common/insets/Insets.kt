/*
 * View extensions that install an insets controller or a raw insets listener.
 * applyInsetsWithCallback maps the keyboard mode to one controller, makes it the view's insets
 * listener and requests insets on attach; the shorter helpers only pick a config and pass an empty
 * callback. A later call replaces the view's earlier insets listener.
 */
package com.privovik.common.insets

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnAttach
import com.privovik.common.insets.BottomInsetConfig.ImeInsetType
import com.privovik.common.insets.contollers.InsetsControllerImeImmediate
import com.privovik.common.insets.contollers.InsetsControllerImePadding
import com.privovik.common.insets.contollers.InsetsControllerImeTranslate
import com.privovik.common.insets.contollers.InsetsControllerImeViewHeight
import com.privovik.common.insets.contollers.Listener

/**
 * Picks the controller for the keyboard handling of [insetsConfig] and lets it take the view's
 * insets; [callback] hears every insets change after the controller has applied it.
 */
fun View.applyInsetsWithCallback(insetsConfig: InsetsConfig, callback: (WindowInsetsCompat) -> Unit) {
    val listener = Listener { callback(it) }
    val controller = when (insetsConfig.bottomInsetConfig.imeType) {
        // None shares the immediate controller; the base class gives None an empty keyboard type
        // mask.
        ImeInsetType.None, ImeInsetType.Immediate -> InsetsControllerImeImmediate(this, insetsConfig, listener)
        ImeInsetType.Padding -> InsetsControllerImePadding(this, insetsConfig, listener)
        ImeInsetType.Translate -> InsetsControllerImeTranslate(this, insetsConfig, listener)
        ImeInsetType.ViewHeight -> InsetsControllerImeViewHeight(this, insetsConfig, listener)
    }
    ViewCompat.setOnApplyWindowInsetsListener(this, controller)
    // Requesting insets on attach means the new listener gets the current insets even if the
    // window dispatched them before it was set.
    doOnAttach { ViewCompat.requestApplyInsets(it) }
}

fun View.applyInsets(insetsConfig: InsetsConfig = InsetsConfig(TopInsetConfig.padding, BottomInsetConfig.padding)) =
    applyInsetsWithCallback(insetsConfig) {}

fun View.applyWindowInsets() = applyInsets()

fun View.applyTopInsets() = applyInsets(InsetsConfig(topInsetConfig = TopInsetConfig.padding))

fun View.applyBottomInsets() = applyInsets(InsetsConfig(bottomInsetConfig = BottomInsetConfig.padding))

/**
 * These aliases all give bottom padding from the bars, with the keyboard handled immediately, and
 * leave the top alone.
 */
fun View.applyInsetsPadding() = applyBottomInsets()

fun View.applyBottomInsetPadding() = applyBottomInsets()

fun View.applyViewInsets() = applyBottomInsets()

fun View.applyNavigationBarBottomScrollPadding() = applyInsets(
    InsetsConfig(bottomInsetConfig = BottomInsetConfig(PersistentInsetType.Padding, ImeInsetType.None))
)

/**
 * A raw insets listener that also gets the padding the view had when it was installed.
 */
fun View.applyInsetsListener(block: (View, WindowInsetsCompat, Insets) -> WindowInsetsCompat) {
    // Padding is captured once, at install time, so block can add insets to this fixed base on
    // each pass instead of stacking them on padding it set earlier.
    val initialPadding = Insets.of(paddingLeft, paddingTop, paddingRight, paddingBottom)
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets -> block(view, insets, initialPadding) }
    doOnAttach { ViewCompat.requestApplyInsets(it) }
}
