// Stand-in for FullStory's Android SDK (com.fullstory:instrumentation-full), which no registry here
// serves: the log call the app's FullstoryTree makes. Entries go to logcat under the tag "FullStory",
// which is where a session's console log would otherwise be recorded.
package com.fullstory

import android.util.Log

object FS {
    enum class LogLevel(val priority: Int) { LOG(Log.VERBOSE), DEBUG(Log.DEBUG), INFO(Log.INFO), WARN(Log.WARN), ERROR(Log.ERROR) }

    @JvmStatic
    fun log(level: LogLevel, message: String) {
        Log.println(level.priority, "FullStory", message)
    }
}
