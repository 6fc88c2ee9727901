package com.privovik.squire.screens.auth_flow.flow.data

import com.privovik.common.remoteconfig.ConfigProvider
import com.privovik.squire.android.app.FeatureConfig

/** Whether a disabled account is shown its own screen (and may be restored) rather than an error. */
class DisabledAccountUi(private val configProvider: ConfigProvider) {
    fun isEnabled(): Boolean = FeatureConfig.allowDisabledAccountRestoration.isEnabled(configProvider)
}
