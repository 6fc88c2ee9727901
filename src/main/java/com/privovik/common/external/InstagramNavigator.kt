package com.privovik.common.external

import android.app.Application
import com.privovik.common.activity.CurrentActivityWatcher
import javax.inject.Inject

class InstagramNavigator @Inject constructor(
  currentActivityWatcher: CurrentActivityWatcher,
  private val application: Application,
)
