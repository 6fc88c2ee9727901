/*
 * Builds an error panel with an icon, a message and an optional button, centred in a supported
 * container. onCreateView inflates and fills the panel and stores its binding. setErrorVisible
 * switches the root between VISIBLE and INVISIBLE through that binding. onDestroyView clears the
 * binding, after which setErrorVisible does nothing. The panel starts invisible.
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
import com.privovik.common.presentation.R
import com.privovik.common.presentation.databinding.LayoutRetryOnErrorBinding
import com.privovik.common.utils.context
import com.privovik.resources.Image
import com.privovik.resources.Text

class FragmentRetryOnErrorDelegate(
    fragment: Fragment,
    rootProvider: () -> View?,
    private val icon: Image,
    private val message: Text,
    internal val button: Button,
) : FragmentUiDelegate<FragmentRetryOnErrorDelegate>(fragment, rootProvider) {

    private var binding: LayoutRetryOnErrorBinding? = null

    override fun onCreateView(group: ViewGroup): View {
        val binding = LayoutRetryOnErrorBinding.inflate(
            LayoutInflater.from(group.context),
            null,
            false,
        )

        // FragmentContainerView is tested before FrameLayout because it extends FrameLayout. Other
        // container types throw IllegalArgumentException.
        val layoutParams = when(group) {
            is CoordinatorLayout -> {
                CoordinatorLayout.LayoutParams(
                    CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                    CoordinatorLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    gravity = Gravity.CENTER
                }
            }
            is FragmentContainerView -> {
                binding.root.setTag(R.id.bottom_navigation, fragment)
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            }
            is FrameLayout -> {
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            }
            is ConstraintLayout -> {
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ).apply {
                    // 0 is ConstraintLayout.LayoutParams.PARENT_ID, so the panel is pinned to the
                    // parent on all four sides, which centres it.
                    startToStart = 0
                    endToEnd = 0
                    topToTop = 0
                    bottomToBottom = 0
                }
            }
            else -> throw IllegalArgumentException("Can't attach $binding to $group")
        }

        binding.root.apply {
            this.layoutParams = layoutParams
            // INVISIBLE rather than GONE keeps the panel measured and laid out, so showing it
            // later does not shift other views.
            visibility = View.INVISIBLE
        }

        binding.errorIcon.setImageDrawable(icon.resolve(binding.context))
        binding.errorMessage.text = message.resolve(binding.context)

        // The sealed Button covers both cases. None uses GONE so the toggle takes no space, while
        // Action shows it and wires the title, the icon and a click that calls the action.
        when(button) {
            is Button.None -> binding.errorToggle.visibility = View.GONE
            is Button.Action -> {
                with(binding.errorToggle) {
                    visibility = View.VISIBLE
                    setOnClickListener { button.action() }
                    text = button.title.resolveString(binding.context)
                    setIconDrawable(button.icon.resolve(binding.context))
                }
            }
        }

        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
    }

    /**
     * true gives VISIBLE and false gives INVISIBLE. This does nothing while the binding is null,
     * before creation or after destroy.
     */
    fun setErrorVisible(shouldBeVisible: Boolean) {
        binding?.root?.visibility = if (shouldBeVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Either no button at all, or a button with a title, an icon and the action run on each click.
     */
    sealed class Button {
        object None : Button()
        class Action(val title: Text, val icon: Image, val action: () -> Unit) : Button()
    }
}
