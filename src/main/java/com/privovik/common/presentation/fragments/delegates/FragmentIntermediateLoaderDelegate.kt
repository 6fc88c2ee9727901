/*
 * Inflates a loader layout and sets it in the bottom-end corner of a supported container as a
 * square of the size dimension, inset by grid2. In a ConstraintLayout, a view returned by
 * bottomRightConstraintProvider can be used instead, and the loader then sits just above that
 * view. Bottom insets are applied only when applyInsets is true and the provider returns null. No
 * view reference is kept, so onDestroyView has nothing to release.
 */
package com.privovik.common.presentation.fragments.delegates

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.PersistentInsetType
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.R
import com.privovik.common.presentation.databinding.LayoutIntermediateLoaderBinding

class FragmentIntermediateLoaderDelegate(
    fragment: Fragment,
    rootProvider: () -> View?,
    private val applyInsets: Boolean,
    private val bottomRightConstraintProvider: () -> View?,
) : FragmentUiDelegate<FragmentIntermediateLoaderDelegate>(fragment, rootProvider) {

    /**
     * These values are lazy because fragment.resources needs an attached fragment: reading them at
     * construction could throw, while the first onCreateView reads them once and caches them for
     * the delegate's lifetime.
     */
    private val size by lazy { fragment.resources.getDimensionPixelSize(2131165416) }
    private val grid2 by lazy { fragment.resources.getDimensionPixelSize(2131165433) }
    private val grid1 by lazy { fragment.resources.getDimensionPixelSize(2131165426) }

    override fun onDestroyView() = Unit

    override fun onCreateView(group: ViewGroup): View {
        // Inflating with a null parent and attachToParent false leaves the root without layout
        // params, so they are assigned below for the actual container.
        val binding = LayoutIntermediateLoaderBinding.inflate(
            LayoutInflater.from(group.context),
            null,
            false,
        )

        // FragmentContainerView is a FrameLayout subclass and is matched first so that its tag is
        // set. An unsupported container throws IllegalArgumentException.
        val layoutParams = when (group) {
            is FragmentContainerView -> {
                binding.root.setTag(R.id.bottom_navigation, fragment)
                FrameLayout.LayoutParams(
                    size,
                    size,
                    Gravity.BOTTOM or Gravity.END
                ).apply {
                    setMargins(
                        0,
                        0,
                        grid2,
                        grid2
                    )
                }
            }
            is CoordinatorLayout -> {
                CoordinatorLayout.LayoutParams(
                    size,
                    size
                ).apply {
                    gravity = Gravity.BOTTOM or Gravity.END
                    setMargins(
                        0,
                        0,
                        grid2,
                        grid2
                    )
                }
            }
            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    size,
                    size,
                    Gravity.BOTTOM or Gravity.END
                ).apply {
                    setMargins(0, 0, grid2, grid2)
                }
            }
            is ConstraintLayout -> {
                // The provider is invoked here and invoked again for the insets check. Both calls
                // must agree for the placement and the inset decision to match.
                val bottomRightConstraint = bottomRightConstraintProvider()

                ConstraintLayout.LayoutParams(
                    size,
                    size
                ).apply {
                    if (bottomRightConstraint == null) {
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID

                        setMargins(
                            0,
                            0,
                            grid2,
                            grid2
                        )

                    } else {
                        // Sit right above the given view, aligned to its end
                        bottomToTop = bottomRightConstraint.id
                        // The loader's end is aligned to the given view, which needs a valid id
                        // and must be a sibling in this ConstraintLayout. It gets a grid1 gap
                        // above that view and no end margin, so the edges line up.
                        endToEnd = bottomRightConstraint.id
                        setMargins(
                            0,
                            0,
                            0,
                            grid1,
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("Can't attach $binding to $group")
        }

        binding.root.layoutParams = layoutParams

        // Insets are applied only when the loader is not anchored to another view. The provider is
        // checked even for non-ConstraintLayout containers, where it otherwise has no effect.
        if (applyInsets && bottomRightConstraintProvider() == null) {
            binding.root.applyInsets(
                InsetsConfig(
                    bottomInsetConfig = BottomInsetConfig(
                        PersistentInsetType.Translate,
                        BottomInsetConfig.ImeInsetType.None
                    )
                )
            )
        }

        return binding.root
    }
}
