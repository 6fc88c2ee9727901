package com.privovik.squire.android.main

import android.content.Intent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The activity's result channel as its scope hands it to the activity: MainActivity passes each
 * activity result on, and screens that started an activity for a result (Google sign-in) read it.
 */
class ActivityResultProvider {

    data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

    private val _results = MutableSharedFlow<ActivityResult>(extraBufferCapacity = 4)

    val results: SharedFlow<ActivityResult> get() = _results

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        _results.tryEmit(ActivityResult(requestCode, resultCode, data))
    }
}
