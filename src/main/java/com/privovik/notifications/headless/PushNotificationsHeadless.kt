/*
 * Defines a stateless feature for the MVU framework. Callers emit an Input into the shared Inputs
 * flow, and the SubscribeToInputs effect turns each one into an InputReceived message. The update
 * loop answers with an effect that asks the current activity for the post-notifications
 * permission. Deps bundles the injected objects that the effects read.
 */
package com.privovik.notifications.headless

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.mvu.v2.Effekt
import com.privovik.notifications.PushNotificationsConfig

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map

object PushNotificationsHeadless {

    object State : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * The int written here is read back and discarded in createFromParcel, so writes and reads
         * stay in step.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
            override fun createFromParcel(parcel: Parcel): State {
                parcel.readInt()
                // Restoring always returns the one State object, whatever was saved.
                return State
            }

            override fun newArray(size: Int): Array<out State?> = arrayOfNulls(size)
        }

    }

    sealed class Msg {
        data class InputReceived(val input: Input) : Msg()
    }

    class Deps @Inject constructor(
        val activityWatcher: CurrentActivityWatcher,
        val pushNotificationsConfig: PushNotificationsConfig,
        val inputs: Inputs
    )

    object Effects {

        object RequestPostNotificationsPermission :
            Effekt<PushNotificationsHeadless.Deps, Msg> by Effekt.builder()
                .sideEffect({ _, deps ->
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The check and request run on the activity passed into this block, and
                        // nothing happens below API 33.
                        deps.activityWatcher.withCurrentActivity { activity ->
                            // api level 33 or higher and permission not granted, need to request access
                            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {

                                    // 59 is the request code the activity's permission-result
                                    // callback receives. If the permission is already granted this
                                    // call is skipped, so repeated inputs only prompt while it is
                                    // missing.
                                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.POST_NOTIFICATIONS), 59)

                            }
                        }
                    }
                })

        /**
         * Each Input emitted on deps.inputs becomes one InputReceived message.
         */
        object SubscribeToInputs: Effekt<Deps, Msg> by Effekt.fromFlow<Input, Msg, Deps>(
            { _, deps -> deps.inputs.map { Msg.InputReceived(it) } })
    }

    /**
     * A default MutableSharedFlow has no replay or buffer, so a value emitted while nothing
     * collects is dropped.
     */
    class Inputs : MutableSharedFlow<Input> by MutableSharedFlow()

    sealed class Input {
        object RequestPostNotificationsPermission : Input()
    }
}
