/*
 * Hosts the whole app in one activity. onCreate calls Toothpick.inject with the activity scope,
 * which is opened under the application's scope. It ties the splash's keep and exit to one
 * RootHiddenCheck, starts two headless view models, and opens the root flow on a fresh start.
 * MainViewModel's state drives the drag-to-dismiss push banner, and its error stream shows one
 * alert per Show item.
 */
package com.privovik.squire.android.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.runnables.DispatchRunnable
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.privovik.common.analytics.AnalyticsService
import com.privovik.common.presentation.fragments.flow.activitySquireNavigator
import com.privovik.common.presentation.fragments.flow.moduleProvider
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.R
import com.privovik.squire.databinding.ActivityMainBinding
import com.privovik.squire.screens.review.InAppReviewHeadlessViewModel
import com.privovik.notifications.headless.PushNotificationsHeadlessViewModel
import com.privovik.squire.screens.root.RootFlowFragment
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.globalerror.ErrorDialogData
import kotlinx.coroutines.launch
import navigation.FragmentScreenSpec
import toothpick.Scope
import toothpick.Toothpick
import toothpick.ktp.binding.module

/**
 * The app's one activity. The system splash stays up while the root view is invisible; the root
 * flow (with the app's own splash) becomes visible once its view is made. The activity scope holds
 * the activity's router (@FlowNavigation) and its navigator on the fragment container, the
 * foreground push banner and the app-wide error dialog.
 */
class MainActivity : AppCompatActivity() {

    lateinit var analyticsService: AnalyticsService

    lateinit var configProvider: ConfigProvider

    lateinit var activityResultProvider: ActivityResultProvider

    lateinit var ciceroneRouter: Router

    lateinit var binding: ActivityMainBinding

    /**
     * Null until onCreate builds it; the state observer reaches it through a safe call.
     */
    var dragToDismissTouchListener: DragToDismissTouchListener? = null

    /**
     * Created on first use. openScopes makes the activity scope a child of the application's, so
     * root bindings stay visible here; each activity instance gets its own ActivityResultProvider.
     */
    val scope: Scope by lazy {
        Toothpick.openScopes(application, this).installModules(
            moduleProvider(FlowNavigation::class.java),
            module { bind(ActivityResultProvider::class.java).toInstance(ActivityResultProvider()) },
        )
    }

    val viewModel: MainViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(scope, this))[MainViewModel::class.java]
    }

    private val navigator = activitySquireNavigator({ scope }, { AppNavigator(this, R.id.fragmentContainer) })

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, as the AndroidX splash screen requires.
        val splashScreen = installSplashScreen()
        Toothpick.inject(this, scope)
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The same check object serves as the keep-on-screen condition and is passed to the exit
        // runnable.
        val rootHiddenCheck = RootHiddenCheck(this)
        splashScreen.setKeepOnScreenCondition(rootHiddenCheck)
        // The splash leaves through its exit (DispatchRunnable case 21), and the app's theme follows it
        splashScreen.setOnExitAnimationListener { provider -> provider.view.post(DispatchRunnable(provider, 21, rootHiddenCheck)) }

        // The callback is not recursive (false), so only fragments directly in this manager are
        // seen. The root view is shown once RootFlowFragment's view exists.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is RootFlowFragment) binding.root.isVisible = true
            }
        }, false)
        navigator.get()
        // The in-app review's headless runs with the activity (its prompt shows on the activity's router), as does the
        // push notifications' one (it asks for the notification permission).
        ViewModelProvider(this, ViewModelFactory(scope, this))[InAppReviewHeadlessViewModel::class.java]
        ViewModelProvider(this, ViewModelFactory(scope, this))[PushNotificationsHeadlessViewModel::class.java]
        // Only on a fresh start; after recreation the fragment manager restores the stack, which a
        // new root screen would reset.
        if (savedInstanceState == null) {
            ciceroneRouter.newRootScreen(FragmentScreenSpec(RootFlowFragment::class.java.name) { RootFlowFragment() })
        }

        val banner = binding.notification
        // The dismiss callback reports back, so the state drops the notification.
        dragToDismissTouchListener = DragToDismissTouchListener(banner.root) {
            viewModel.dispatch(Main.Msg.OnNotificationDismissed)
        }.also { banner.root.setOnTouchListener(it) }
        viewModel.states.observe(this) { state ->
            val notification = state.notification ?: return@observe
            banner.notificationTitle.text = notification.title.asCharSequence(this)
            banner.notificationMessage.text = notification.message.asCharSequence(this)
            banner.notificationIcon.setImageDrawable(notification.iconRes.resolve(this))
            // A tap opens what the notification is about (ClickDispatcher case 0).
            banner.notificationContainer.setOnClickListener(ClickDispatcher(this, notification, banner, 0))
            // show() cancels any pending hide and slides the banner in again.
            dragToDismissTouchListener?.show()
        }

        lifecycleScope.launch {
            viewModel.errorDialog.collect { dialog ->
                if (dialog is ErrorDialogData.Show) {
                    // Any item other than Show is ignored; onDismiss runs however the alert
                    // closes.
                    MaterialAlertDialogBuilder(this@MainActivity)
                        .setMessage(dialog.message.asCharSequence(this@MainActivity))
                        .setPositiveButton(android.R.string.ok, null)
                        .setOnDismissListener { dialog.onDismiss() }
                        .show()
                }
            }
        }
    }

    @Deprecated("The Google sign-in client answers through the activity result")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The provider's flow has no replay, so with no collector the result is dropped.
        activityResultProvider.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes this activity's scope; a recreated activity opens a new one under the
        // application.
        Toothpick.closeScope(this)
    }
}
