// Stand-in for FullStory's Android SDK (com.fullstory:instrumentation-full), which no registry here
// serves: the log call the app's FullstoryTree makes, and identify, which names the session's user, and its
// image-resource hook (the view's own setImageResource). Entries go to logcat under the tag "FullStory",
// which is where a session's console log would otherwise be recorded.
package com.fullstory

import android.util.Log
import android.widget.ImageView

object FS {
    enum class LogLevel(val priority: Int) { LOG(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR) }

    @JvmStatic
    fun log(level: LogLevel, message: String) {
        Log.println(level.priority, "FullStory", message)
    }

    @JvmStatic
    fun identify(uid: String, userVars: Map<String, Any?>) {
        Log.i("FullStory", "identify $uid $userVars")
    }

    @JvmStatic
    fun Resources_setImageResource(view: ImageView, resId: Int) {
        view.setImageResource(resId)
    }
}
