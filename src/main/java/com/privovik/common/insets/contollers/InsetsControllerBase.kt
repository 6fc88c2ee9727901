package com.privovik.common.insets.contollers

import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.PersistentInsetType

/**
 * Hears the insets once a controller has applied them.
 */
internal fun interface Listener {
    fun onInsetsUpdated(windowInsets: WindowInsetsCompat)
}

/**
 * Applies the top inset and hands the bottom one to [applyInsets]. The padding and margins the view
 * has when the controller is made are the base every inset is added to.
 */
internal abstract class InsetsControllerBase(
    view: View,
    private val insetsConfig: InsetsConfig,
    private val onInsetsUpdated: Listener,
) : OnApplyWindowInsetsListener {

    val targetView: View = view
    val systemBarsType: Int = WindowInsetsCompat.Type.systemBars()

    /** No type at all when the keyboard is to be ignored, so its insets read as zero. */
    val imeType: Int =
        if (insetsConfig.bottomInsetConfig.imeType == BottomInsetConfig.ImeInsetType.None) 0
        else WindowInsetsCompat.Type.ime()

    val paddingInsets: Insets = Insets.of(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

    // Layout params may be set after the controller is made, so the margins are read on first use.
    val marginInsets: Insets by lazy {
        (targetView.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.let { Insets.of(it.leftMargin, it.topMargin, it.rightMargin, it.bottomMargin) }
            ?: Insets.NONE
    }

    var lastInsets: WindowInsetsCompat? = null
        private set

    /** While a keyboard animation runs, its frames move the view instead of [applyInsets]. */
    open val isAnimating: Boolean get() = false

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        lastInsets = insets
        val top = insets.getInsets(systemBarsType).top
        when (insetsConfig.topInsetConfig.type) {
            PersistentInsetType.Padding ->
                targetView.setPadding(targetView.paddingLeft, paddingInsets.top + top, targetView.paddingRight, targetView.paddingBottom)
            PersistentInsetType.Margin -> (targetView.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.topMargin = marginInsets.top + top
                targetView.layoutParams = it
            }
            else -> Unit
        }
        if (!isAnimating) applyInsets(insets, insetsConfig.bottomInsetConfig)
        onInsetsUpdated.onInsetsUpdated(insets)
        return insets
    }

    /**
     * Applies the bottom inset; by default only the system bars count.
     */
    open fun applyInsets(windowInsets: WindowInsetsCompat, bottomConfig: BottomInsetConfig) {
        val bottomInset = windowInsets.getInsets(systemBarsType).bottom
        when (bottomConfig.type) {
            PersistentInsetType.Translate -> targetView.translationY = -bottomInset.toFloat()
            PersistentInsetType.Padding ->
                targetView.setPadding(targetView.paddingLeft, targetView.paddingTop, targetView.paddingRight, paddingInsets.bottom + bottomInset)
            PersistentInsetType.Margin -> {
                val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = marginInsets.bottom + bottomInset
                targetView.layoutParams = layoutParams
            }
            PersistentInsetType.None -> Unit
        }
    }
}
