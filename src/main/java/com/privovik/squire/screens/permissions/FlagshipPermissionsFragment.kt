/*
 * Runs the shared Permissions module for FlagshipPermission values: modules builds
 * Permissions.Deps from the fragment's argument list and the scope, and onStart dispatches
 * OnStart. The two buttons dispatch OnActionClicked or OnFinish, and render picks the explanation
 * text and dispatches OnFinish when a result arrives.
 */
package com.privovik.squire.screens.permissions

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.privovik.alerts.provideViewModel
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.features.permissions.AndroidPermissionsManager
import com.privovik.features.permissions.PermissionState
import com.privovik.features.permissions.Permissions
import com.privovik.features.permissions.PermissionsViewModel
import com.privovik.squire.R
import com.privovik.squire.utils.mvu.FlowNavigation
import navigation.Router
import toothpick.config.Module
import toothpick.ktp.binding.module

/**
 * The flagship's permission screen: why the app asks for each of [permissions] not granted yet (one
 * at a time: the home's location, the take-photo flow's camera and files), Allow (the system's
 * dialog, or the app's settings once it was denied for good) and Not now. Once all are granted it
 * finishes by itself.
 */
internal class FlagshipPermissionsFragment :
    EffektFragment<Permissions.State, Permissions.Msg, Permissions.Deps>(R.layout.fragment_flagship_permissions) {

    /**
     * Kept in the fragment's arguments as set by newInstance; render calls first() on it, so it
     * must not be empty.
     */
    private var permissions: ArrayList<FlagshipPermission> by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        provideViewModel(this, ViewModelFactory(scope(), this), PermissionsViewModel::class.java)
    }

    override val modules: Array<Module>
        get() = arrayOf(module {
            // The provider lambda runs when Deps is requested, not when modules is read, so
            // requireActivity and the argument list are read at that point and the fragment must
            // be attached.
            bind(Permissions.Deps::class.java).toProviderInstance {
                Permissions.Deps(
                    permissions = permissions,
                    permissionsManager = scope.getInstance(AndroidPermissionsManager::class.java),
                    permissionsRequestLauncher = scope.getInstance(FlagshipPermissionRequestLauncher::class.java),
                    activityResultRegistry = requireActivity().activityResultRegistry,
                    listener = scope.getInstance(Permissions.PermissionsListener::class.java),
                    router = scope.getInstance(Router::class.java, FlowNavigation::class.java.canonicalName),
                )
            }
        })

    override fun createViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: a null deniedPermission makes the comparison false, so the tap goes through the
        // system's request; only a state of DENIED sets openSettings.
        view.requireViewById<View>(R.id.permissionAllow).setOnClickListener {
            dispatch(Permissions.Msg.OnActionClicked(openSettings = viewModel.currentState.deniedPermission?.state == PermissionState.DENIED))
        }
        view.requireViewById<View>(R.id.permissionNotNow).setOnClickListener { dispatch(Permissions.Msg.OnFinish) }
    }

    // Back from the system's dialog or the settings: the permission is looked at again.
    override fun onStart() {
        super.onStart()
        dispatch(Permissions.Msg.OnStart)
    }

    override fun render(state: Permissions.State) {
        view?.requireViewById<TextView>(R.id.permissionText)?.setText(
            when (state.deniedPermission?.permission ?: permissions.first()) {
                FlagshipPermission.LOCATION -> R.string.permissions_location
                FlagshipPermission.CAMERA -> R.string.permissions_camera
                else -> R.string.permissions_files
            }
        )
        // Any non-null content from the result dispatches OnFinish from render, the same Msg that
        // Not now sends, without any tap.
        if (state.result?.getContentIfNotHandled() != null) dispatch(Permissions.Msg.OnFinish)
    }

    companion object {
        /**
         * The varargs are copied into an ArrayList for the argument; calling with none gives an
         * empty list, on which render's first() throws.
         */
        fun newInstance(vararg permissions: FlagshipPermission) = FlagshipPermissionsFragment().also { it.permissions = arrayListOf(*permissions) }
    }
}
