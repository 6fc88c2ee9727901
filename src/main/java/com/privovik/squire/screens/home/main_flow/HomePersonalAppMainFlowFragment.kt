/*
 * Hosts the personal-app variant of the home flow. It nests child screens in the container, wires
 * the drawer and header controls to listeners or messages, and redraws from each State the view
 * model emits. The view model is created lazily. Through HomeMainFlowModule it also acts as the
 * parent listener for child screens. While the screen is resumed, the system navigation bar is
 * switched to dark, and it is restored on pause.
 */
package com.privovik.squire.screens.home.main_flow

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.insets.applyWindowInsets
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeMainFlowPersonalAppBinding
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Deps
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Msg
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.State
import com.privovik.squireui.images.SquireAvatarView
import com.privovik.squireui.utils.restoreNavigationBar
import com.privovik.squireui.utils.setNavigationBarLight
import javax.inject.Inject
import javax.inject.Provider
import navigation.ContainerNavigator
import toothpick.config.Module

class HomePersonalAppMainFlowFragment : FlowContainerFragment<State, Msg, Deps>(R.layout.fragment_home_main_flow_personal_app) {

    @Inject
    lateinit var configProvider: ConfigProvider

    /**
     * Created on first access rather than at construction. The NONE mode does no locking, so it
     * relies on every access coming from the same thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), HomeMainFlowViewModel::class.java)
    }

    /**
     * Binds against requireView, so it only works while the fragment has a view.
     */
    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentHomeMainFlowPersonalAppBinding.bind(fragment.requireView())
    }

    override val containerNavigator by lazy { ContainerNavigator(this, R.id.container, true) }

    /**
     * Appends the home-flow bindings to the inherited modules. The Provider defers reading
     * viewModel until something injects a listener, and true marks this as the personal app.
     */
    override val modules: Array<Module> get() = super.modules + HomeMainFlowModule(Provider { viewModel }, true)
    override fun createViewModel() = viewModel
    override fun shouldAddToBackStack() = false

    override val animation: FragmentAnimation? get() = null

    override fun onResume() {
        super.onResume()
        // Paired with onPause below, so the dark navigation bar lasts only while this screen is
        // resumed.
        requireActivity().window.setNavigationBarLight(isLightNavBar = false)
    }

    override fun onPause() {
        super.onPause()
        requireActivity().window.restoreNavigationBar()
    }

    override fun applyInsets() {
        super.applyInsets()
        // Extends the base inset handling to the drawer's inner view group.
        binding.navigationDrawer.navigationInternalViewGroup.applyWindowInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // Mode 0 closes the drawer here, while the menu button below uses mode 1 to open it.
            navigationDrawer.closeButton.setOnClickListener(PersonalAppDrawerClickListener(this, 0))
            // Each drawer view gets its own mode number. The menu listener picks the action from
            // that number, so these numbers must match its cases.
            navigationDrawer.avatar.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 7))
            navigationDrawer.footerList.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 8))
            navigationDrawer.footerText.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 9))
            buttonMenu.setOnClickListener(PersonalAppDrawerClickListener(this, 1))

            // sign-in/sign-up button
            buttonSignInSignUp.setOnClickListener { dispatch(Msg.OnSignInOrSignUpClicked()) }

            // menu actions
            navigationDrawer.primaryButton.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 0))
            navigationDrawer.nameText.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 1))
            navigationDrawer.emailText.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 2))
            navigationDrawer.locationText.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 3))
            navigationDrawer.phoneText.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 4))
            navigationDrawer.addressText.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 5))
            // This variant always shows the disconnect-from-barber row and its divider.
            navigationDrawer.disconnectFromBarber.isVisible = true
            navigationDrawer.disconnectFromBarberDivider.isVisible = true
            navigationDrawer.disconnectFromBarber.setOnClickListener(PersonalAppMenuClickListener(this, this@HomePersonalAppMainFlowFragment, 6))

            // Pass insets through unchanged.
            navigationDrawer.navigationMenu.setOnApplyWindowInsetsListener(PassThroughInsetsListener())
        }
    }

    override fun render(state: State) {
        with(binding) {
            // Only an event that has not been handled yet scrolls to the top, and only when the
            // container's first child is a NestedScrollView.
            if (state.event?.getContentIfNotHandled() != null) {
                (container.getChildAt(0) as? NestedScrollView)?.fullScroll(View.FOCUS_UP)
            }

            // The first name is null when no customer info is loaded.
            navigationDrawer.headerTitle.text = getString(R.string.main_navigation_drawer_header_text, state.customerInfo?.name?.first)
            // Initials fall back to an empty string when customer info is absent.
            navigationDrawer.avatar.setState(SquireAvatarView.State.Load(state.customerInfo?.name?.initials.orEmpty(), state.customerInfo?.avatarUrl))

            val personalAppInfo = state.appTypeInfo as? State.AppTypeInfo.PersonalAppInfo
            // Buttons stay hidden unless the app info is the personal-app kind with a barber set.
            // For example, PersonalAppInfo with a null barber yields null here.
            val buttonState = if (personalAppInfo?.barber != null) state.buttonState else null

            // Example: with areButtonsVisible true, a barber set and buttonState Menu, the drawer
            // unlocks and only the menu button shows. With areButtonsVisible false, the null
            // branch runs.
            when (if (state.areButtonsVisible) buttonState else null) {
                // Hides both buttons but leaves the drawer lock mode as it was last set.
                null -> {
                    buttonSignInSignUp.isVisible = false
                    buttonMenu.isVisible = false
                }

                State.ButtonState.SignInOrSignUp,
                State.ButtonState.SignIn -> {
                    // Locked closed so the drawer cannot be swiped open while sign-in is being
                    // offered.
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                    buttonSignInSignUp.isVisible = true
                    buttonMenu.isVisible = false
                }

                State.ButtonState.Menu -> {
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                    buttonSignInSignUp.isVisible = false
                    buttonMenu.isVisible = true
                }
            }
        }
    }

    companion object
}
