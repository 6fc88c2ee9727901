package com.privovik.squire.screens.permissions

import com.privovik.features.permissions.AndroidPermissionsRequestLauncher
import com.privovik.squire.utils.mvu.FlowNavigation
import javax.inject.Inject
import navigation.AppointmentDetailsDependencies

/** The app's permission requests: a permission the user denied for good is granted in the app's settings. */
class FlagshipPermissionRequestLauncher @Inject constructor(
    @FlowNavigation router: AppointmentDetailsDependencies,
) : AndroidPermissionsRequestLauncher(router)
