/*
 * Creates a square button that runs a given action, sizes it to 80 dp and places it at the bottom
 * centre of a supported container, lifted by a bottom margin read from resources. onCreateView
 * builds the button and stores it in a field, and onDestroyView clears that field. The button
 * starts invisible and shifted down by its hidden offset. An insets callback fades its alpha while
 * the keyboard is shown.
 */
package com.privovik.common.presentation.fragments.delegates

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.applyInsetsWithCallback
import com.privovik.common.presentation.R
import com.privovik.squireui.buttons.SquareButton

class FragmentFabDelegate(
    fragment: Fragment,
    rootProvider: () -> View?,
    internal val action: () -> Unit,
    private val iconType: SquareButton.IconType,
) : FragmentUiDelegate<FragmentFabDelegate>(fragment, rootProvider) {

    private var button: SquareButton? = null
    /**
     * Width and height in dp: at density 2.0 applyDimension gives 160.0, so 160 px, and at density
     * 2.625 it gives 210 px.
     */
    private val fabSize = 80

    override fun onDestroyView() {
        button = null
    }

    /**
     * Branch order matters because FragmentContainerView extends FrameLayout. It must be tested
     * first, or the FrameLayout branch would catch it and the tag would never be set. Any other
     * container type throws IllegalArgumentException.
     */
    override fun onCreateView(group: ViewGroup): View {
        val context = group.context
        val newButton = SquareButton(context)
        button = newButton
        newButton.iconType = iconType

        // Sizes are given in dp and converted with the container's display metrics
        val layoutParams = when (group) {
            is FragmentContainerView -> {
                // The button is tagged with the owning fragment under the bottom_navigation key
                // only when the container is a FragmentContainerView.
                button?.setTag(R.id.bottom_navigation, fragment)
                FrameLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt(),
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                )
            }
            is CoordinatorLayout -> {
                CoordinatorLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt()
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                }
            }
            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt(),
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                )
            }
            is ConstraintLayout -> {
                // Pinning both start and end to the parent centres the button horizontally, and
                // bottomToBottom holds it at the parent's bottom edge.
                ConstraintLayout.LayoutParams(
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt(),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fabSize.toFloat(), group.resources.displayMetrics).toInt()
                ).apply {
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                }
            }
            else -> throw IllegalArgumentException("Can't attach $newButton to $group")
        }

        // Every branch yields a MarginLayoutParams subclass, so this pixel margin, read from a
        // dimension resource, applies in all four cases.
        layoutParams.bottomMargin = fragment.resources.getDimensionPixelSize(2131165435)
        newButton.layoutParams = layoutParams
        newButton.setOnClickListener { action() }
        // The button starts invisible and is translated down by hiddenOffset converted from dp.
        // For example, an offset of 40 at density 3.0 gives 120 px. It stays out of sight until
        // its visibility and translation are changed.
        newButton.visibility = View.INVISIBLE
        newButton.translationY = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            newButton.hiddenOffset.toFloat(),
            newButton.resources.displayMetrics
        )

        // The callback changes only alpha, never visibility, so a button that is still INVISIBLE
        // stays hidden after the keyboard closes.
        newButton.applyInsetsWithCallback(insetsConfig = InsetsConfig(bottomInsetConfig = BottomInsetConfig.bottomPersistentInsetConfig)) {
            // Fade the button out while the keyboard is shown
            val shouldHide = it.isVisible(WindowInsetsCompat.Type.ime())

            newButton.animate()
                .alpha(if (shouldHide) 0f else 1f)
                .start()
        }

        return newButton
    }
}
