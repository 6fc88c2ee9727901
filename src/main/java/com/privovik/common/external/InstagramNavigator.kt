/*
 * Opens an Instagram profile URL with whatever app handles the VIEW intent, using the current
 * activity. A leading @ is stripped first, so "@name" and "name" give the same URL.
 */
package com.privovik.common.external

import android.app.Application
import android.content.Intent
import android.net.Uri
import com.privovik.common.activity.CurrentActivityWatcher
import javax.inject.Inject

class InstagramNavigator @Inject constructor(
  private val currentActivityWatcher: CurrentActivityWatcher,
  private val application: Application,
) {
  /** Opens the Instagram profile [nickName] (the app, or the browser without it). */
  fun openProfile(nickName: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/${nickName.removePrefix("@")}"))
    currentActivityWatcher.withActivity { it.startActivity(intent) }
  }
}
