/*
 * Hosts the root flow and adds its bindings on top of the container's. These are the root flow
 * module, the appointment reviews headless module with the flow router, the personal splash
 * controller as a singleton, and the permission launcher. onViewCreated creates the pop-up and
 * appointment-review headless view models with this fragment as owner. Only on first creation, it
 * adds the splash fragment, which shows its content in fragmentContainer.
 */
package com.privovik.squire.screens.root

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.splash.SplashArgs
import com.privovik.splash.SplashController
import com.privovik.features.permissions.PermissionsRequestLauncher
import com.privovik.pop_up_messages.PopUpMessagesHeadlessViewModel
import com.privovik.squire.R
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadlessModule
import com.privovik.squire.screens.appt_reviews.headless.ApptReviewsHeadlessViewModel
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.AppointmentDetailsDependencies
import com.privovik.squire.screens.permissions.FlagshipPermissionRequestLauncher
import com.privovik.squire.screens.splash.personalapp.PersonalSplashController
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The root of the app's screens: hosts the child flows in its container, with the personal app's
 * splash over them while the app starts. Its view model is every child flow's parent listener.
 */
class RootFlowFragment : FlowContainerFragment<RootFlow.State, RootFlow.Msg, RootFlow.Deps>(R.layout.fragment_root_flow) {

    /**
     * Created on first use. ViewModelProvider returns the same RootFlowViewModel for this fragment
     * across configuration changes.
     */
    val viewModel: RootFlowViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[RootFlowViewModel::class.java]
    }

    /**
     * A getter, so each read builds a new array, with the container's own modules first.
     */
    override val modules: Array<Module>
        get() = super.modules + RootFlowModule(this) + ApptReviewsHeadlessModule {
            // The lambda defers the router lookup, by FlowNavigation's canonical name, until the
            // module asks for it.
            scope.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.canonicalName)
        } + module {
            // A singleton within this scope, so the controller that Start uses and the one that
            // creates the splash fragment below are the same instance.
            bind(SplashController::class.java).to(PersonalSplashController::class.java).singleton()
            bind(PermissionsRequestLauncher::class.java).to(FlagshipPermissionRequestLauncher::class.java)
        }

    override fun viewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pop-ups' headlesses run with the root: the pop-up messages' turns (and the surveys), the appointment reviews.
        ViewModelProvider(this, ViewModelFactory(scope, this))[PopUpMessagesHeadlessViewModel::class.java]
        // The returned view models are discarded. Creating them with this fragment as owner keeps
        // them alive for the fragment's lifetime.
        ViewModelProvider(this, ViewModelFactory(scope, this))[ApptReviewsHeadlessViewModel::class.java]
        // On recreation, the fragment manager brings the splash back itself. Adding it again would
        // stack a second splash.
        if (savedInstanceState == null) {
            val splash = scope.getInstance(SplashController::class.java)
                .createFragment(SplashArgs.ContentByContainerId(R.id.fragmentContainer))
            // commit is asynchronous, so the splash appears after this method returns.
            childFragmentManager.beginTransaction().add(R.id.splashContainer, splash).commit()
        }
    }
}
