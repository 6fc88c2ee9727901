/*
 * Shows a bottom-sheet modal that announces a new feature, with its title, description and button
 * text taken from string resources chosen by the feature type in the fragment arguments. modules()
 * binds those arguments into the injection scope, where the lazily built view model reads them.
 * The close icon and the primary button dismiss the sheet directly, while the inherited
 * onCloseClicked hook sends a close message to the view model. render does nothing, so the screen
 * is set once in onViewCreated and is never redrawn from state.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.privovik.common.insets.applyBottomInsets
import com.privovik.common.insets.applyTopInsets
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetFragment
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.common.presentation.fragments.bottom_sheet.scrim.ScrimInfo
import com.privovik.common.presentation.viewmodel.EffektViewModel
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.viewBinding
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentNewFeatureModalBinding
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.FeatureInfo
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureArgs
import com.privovik.squire.screens.booking_flow_v3.new_feature.data.NewFeatureType
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

class NewFeatureFragment :
    BottomSheetFragment<NewFeature.State, NewFeature.Msg, NewFeature.Deps>(
        layoutId = R.layout.fragment_new_feature_modal
    ) {

    /**
     * Built on first access by a factory over the fragment's scope; NONE skips synchronization, so
     * the first access has to come from one thread.
     */
    private val newFeatureViewModel: NewFeatureViewModel by lazy(LazyThreadSafetyMode.NONE) {
        createViewModel(this, ViewModelFactory(scope, this), NewFeatureViewModel::class.java)
    }
    /**
     * Binds to fragment.view with !!, so reading it while the fragment has no view throws.
     */
    private val binding: FragmentNewFeatureModalBinding by viewBinding { fragment: NewFeatureFragment ->
        FragmentNewFeatureModalBinding.bind(fragment.view!!)
    }
    /**
     * Read by modules() and onViewCreated, so it must be assigned before either one runs.
     */
    internal var newFeatureArgs: NewFeatureArgs by FragmentArgumentDelegate()

    // Braces end the declaration: modifiers on the next line would otherwise be read as the object's.
    companion object {}

    override fun configureBottomSheet(
        behavior: SquireBottomSheetBehavior,
        container: ViewGroup
    ) {
        super.configureBottomSheet(behavior, container)

        // Scrim appearance comes from the theme of the container's context and is set after the
        // base configuration has run.
        behavior.setScrimInfo(ScrimInfo.fromTheme(container.context))
    }

    override fun applyInsets() {
        // Top and bottom insets both go on the same container view.
        binding.container.applyTopInsets()
        binding.container.applyBottomInsets()
    }

    /**
     * Adds one module to the scope that exposes the fragment arguments as NewFeatureArgs, which is
     * where the view model's dependencies get them.
     */
    override fun modules(): Array<Module> = emptyArray<Module>() +
        module {
            bind<NewFeatureArgs>().toInstance(newFeatureArgs)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Routes the inherited close hook to the view model as an OnCloseClicked message.
        onCloseClicked = { send(NewFeature.Msg.OnCloseClicked) }

        binding.closeIcon.setOnClickListener(DismissClickListener(this))

        // This when is an exhaustive expression, so a new NewFeatureType value fails to compile
        // until its texts are mapped; GroupAppointment picks the three group appointment strings.
        val featureInfo = when (val featureType = newFeatureArgs.featureType) {
            NewFeatureType.GroupAppointment -> FeatureInfo(
                featureType = featureType,
                title = Text.ResText(R.string.new_feature_modal_group_appointment_title),
                description = Text.ResText(R.string.new_feature_modal_group_appointment_description),
                buttonText = Text.ResText(R.string.new_feature_modal_group_appointment_button)
            )
        }

        with(binding) {
            // The close icon and the primary button both only dismiss the sheet and send no
            // message.
            closeIcon.setOnClickListener(DismissClickListener(this@NewFeatureFragment))
            primaryButton.setOnClickListener(DismissClickListener(this@NewFeatureFragment))

            // requireContext() throws if the fragment has no context when these texts are
            // resolved.
            title.text = featureInfo.title.resolve(requireContext())
            description.text = featureInfo.description.resolve(requireContext())
            primaryButton.text = featureInfo.buttonText.resolve(requireContext())

            // Limits drawing of the image to its view outline, such as a rounded background shape.
            image.clipToOutline = true
        }
    }

    override fun getViewModel(): EffektViewModel<NewFeature.State, NewFeature.Msg, NewFeature.Deps> =
        newFeatureViewModel

    /**
     * State changes are ignored because the whole view is filled in onViewCreated.
     */
    override fun render(state: NewFeature.State) = Unit
}
