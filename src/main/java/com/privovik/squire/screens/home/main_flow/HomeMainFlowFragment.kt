/*
 * Hosts the main home flow. It builds its view model through a factory that uses the fragment's
 * Toothpick scope, and adds a module that serves that same view model lazily, through a Provider,
 * along with a personal-app flag set to false. onViewCreated wires the drawer, menu and sign-in
 * views to click listeners, each of which dispatches a flow message. render then maps each State
 * onto the header, the avatar, the drawer lock and which top button is visible.
 */
package com.privovik.squire.screens.home.main_flow

import app.ui.ClickHandler
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.flow.FlowContainerFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.common.utils.viewBindingProperty
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentHomeMainFlowBinding
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Deps
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.Msg
import com.privovik.squire.screens.home.main_flow.HomeMainFlow.State
import com.privovik.squireui.images.SquireAvatarView
import javax.inject.Inject
import javax.inject.Provider
import navigation.ContainerNavigator
import toothpick.config.Module

/**
 * The flagship (and branded) apps' home: the flow whose container shows the shops near the customer,
 * or their upcoming appointments, with the drawer menu and the sign-in button around it.
 */
class HomeMainFlowFragment : FlowContainerFragment<State, Msg, Deps>(R.layout.fragment_home_main_flow) {

    /**
     * Filled in by field injection. Reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var configProvider: ConfigProvider

    /**
     * Because this is exposed as a Lazy, callers can check isInitialized() without creating the
     * view model. NONE skips synchronization, so only one thread should read it.
     */
    val viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
        // Passing scope() lets the view model be built from this fragment's Toothpick bindings.
        provideViewModel(this, ViewModelFactory(scope(), this), HomeMainFlowViewModel::class.java)
    }
    /**
     * Delegating to viewModelLazy means that createViewModel() and the module's Provider return
     * one and the same instance.
     */
    private val viewModel by viewModelLazy

    /**
     * Binds to the view that already exists instead of inflating a new one. requireView() throws
     * if this is read before onViewCreated or after the view has been destroyed.
     */
    private val binding by viewBindingProperty(this) { fragment: Fragment ->
        FragmentHomeMainFlowBinding.bind(fragment.requireView())
    }

    override val containerNavigator by lazy { ContainerNavigator(this, R.id.container, true) }

    /** false: this is not the personal app's flow. */
    override val modules: Array<Module> get() = super.modules + HomeMainFlowModule(Provider { viewModel }, false)
    /**
     * The base class asks for the view model here; the result is the same lazy instance that the
     * injected Provider hands out.
     */
    override fun createViewModel() = viewModel
    /**
     * The home flow is not pushed onto the back stack.
     */
    override fun shouldAddToBackStack() = false

    /**
     * No enter or exit animation is applied to this fragment.
     */
    override val animation: FragmentAnimation? get() = null

    /**
     * super runs first so the base class finishes its view setup before any listeners are
     * attached.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            // The drawer listeners get the binding plus an index that selects their action.
            // Changing an index changes what that view does.
            navigationDrawer.closeButton.setOnClickListener(HomeDrawerClickListener(this, 0))
            buttonMenu.setOnClickListener(HomeDrawerClickListener(this, 1))
            buttonSignInSignUp.setOnClickListener(ClickHandler(this@HomeMainFlowFragment, 26))

            // The same HomeMenuClickListener class handles every drawer entry, and the index alone
            // decides which message is sent.
            navigationDrawer.primaryButton.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 0))
            navigationDrawer.nameText.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 1))
            navigationDrawer.emailText.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 2))
            navigationDrawer.locationText.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 3))
            navigationDrawer.phoneText.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 4))
            navigationDrawer.addressText.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 5))
            navigationDrawer.headerTitle.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 6))
            navigationDrawer.avatar.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 7))
            navigationDrawer.footerText.setOnClickListener(HomeMenuClickListener(this, this@HomeMainFlowFragment, 8))
            navigationDrawer.navigationMenu.setOnApplyWindowInsetsListener(PassThroughInsetsListener())
        }
    }

    override fun render(state: State) {
        with(binding) {
            // The event is only read through getContentIfNotHandled(), so a later render that
            // carries the same event should not scroll again. If the container's first child is
            // missing, or is not a NestedScrollView, nothing scrolls.
            if (state.event?.getContentIfNotHandled() != null) {
                (container.getChildAt(0) as? NestedScrollView)?.fullScroll(View.FOCUS_UP)
            }
            // The customer's first name fills the header string's format argument. With no
            // customerInfo, a null is passed in its place.
            navigationDrawer.headerTitle.text = getString(R.string.main_navigation_drawer_header_text, state.customerInfo?.name?.first)
            // With no customer, the avatar gets empty initials and a null URL.
            navigationDrawer.avatar.setState(SquireAvatarView.State.Load(state.customerInfo?.name?.initials.orEmpty(), state.customerInfo?.avatarUrl))

            // Signed in, the menu opens the drawer; otherwise the drawer stays shut behind the sign-in button.
            val signedIn = state.buttonState == State.ButtonState.Menu
            // Besides blocking the swipe gesture, LOCK_MODE_LOCKED_CLOSED also closes a drawer
            // that is open when the state changes to signed out.
            drawerLayout.setDrawerLockMode(if (signedIn) DrawerLayout.LOCK_MODE_UNLOCKED else DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            buttonMenu.isVisible = signedIn
            buttonSignInSignUp.isVisible = !signedIn
        }
    }
}
