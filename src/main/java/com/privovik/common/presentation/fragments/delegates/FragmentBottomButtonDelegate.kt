/*
 * Builds a MaterialButton that spans the bottom of a CoordinatorLayout or FrameLayout container,
 * inset on all sides, and routes its clicks through FragmentUiClickListener with index 0.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.privovik.common.presentation.R
import com.privovik.resources.Text

/**
 * A full-width button along the bottom of the fragment's container that calls [action].
 */
class FragmentBottomButtonDelegate(
    fragment: Fragment,
    rootProvider: () -> View?,
    private val title: Text,
    internal val action: () -> Unit,
) : FragmentUiDelegate<FragmentBottomButtonDelegate>(fragment, rootProvider) {

    override fun onCreateView(group: ViewGroup): View {
        val margin = group.resources.getDimensionPixelSize(R.dimen.grid_2)
        // Bottom gravity can only be set through the parent's own LayoutParams type, and any other
        // parent fails fast.
        val layoutParams = when (group) {
            is CoordinatorLayout -> CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.BOTTOM }
            is FrameLayout -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            else -> throw IllegalArgumentException("Can't attach a bottom button to $group")
        }
        // The same grid_2 inset goes on all four sides, so the button's width is the container's
        // width minus two margins.
        layoutParams.setMargins(margin, margin, margin, margin)
        return MaterialButton(group.context).apply {
            this.layoutParams = layoutParams
            text = title.resolve(context)
            setOnClickListener(FragmentUiClickListener(this@FragmentBottomButtonDelegate, 0))
        }
    }

    /**
     * The delegate keeps no state of its own, so nothing is released here.
     */
    override fun onDestroyView() = Unit
}
