/*
 * Turns a coordinate and/or an address into a maps intent and starts it from the current activity.
 * getDirectionsToIntent prefers a navigation URI and falls back to a geo pin when coordinates
 * exist. It returns null when neither intent resolves, and directionsTo then logs an error instead
 * of starting anything.
 */
package com.privovik.common.external

import reporting.ErrorReporter
import android.content.Intent
import android.net.Uri
import com.privovik.common.activity.CurrentActivityWatcher
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Address
import java.net.URLEncoder
import javax.inject.Inject

class MapsNavigator @Inject constructor(
  private val currentActivityWatcher: CurrentActivityWatcher,
) {
  companion object {
    fun formatLocation(latLng: LatLon?, address: Address?): String? {
      return when {
        // An address wins over coordinates and is URL-encoded. Coordinates alone give "lat,lon",
        // for example 52.1,4.3.
        address != null -> address.toString().let(URLEncoder::encode)
        latLng != null -> "${latLng.latitude},${latLng.longitude}"
        else -> null
      }
    }
  }

  fun directionsTo(latLng: LatLon?, address: Address?) {
    currentActivityWatcher.withActivity {
      val intent = getDirectionsToIntent(latLng, address)
      if (intent != null) {
        it.startActivity(intent)
      } else {
        ErrorReporter.logError("Couldn't resolve a map activity")
      }
    }
  }

  fun getDirectionsToIntent(latLng: LatLon?, address: Address?): Intent? {
    return currentActivityWatcher.findResult(true, { null }) {
      val formattedAddress = formatLocation(latLng, address)
      val navigationIntent = formattedAddress?.let {
        // Open google maps in navigation mode if available
        Intent(
          "android.intent.action.VIEW",
          Uri.parse("google.navigation:q=$formattedAddress"),
        )
      }
      // The pin needs coordinates. Its query uses the encoded address when one is given, and
      // otherwise repeats the coordinates, as in geo:52.1,4.3?q=52.1,4.3.
      val pinnedAddressIntent = latLng?.let { latLng ->
        // Open a pin, otherwise give up
        Intent(
          "android.intent.action.VIEW",
          Uri.parse("geo:${formatLocation(latLng, null)}?q=${formatLocation(null, address)?:formatLocation(latLng, null)}"),
        )
      }
      val intent = when  {
        navigationIntent?.resolveActivity(it.packageManager)!=null -> navigationIntent
        pinnedAddressIntent?.resolveActivity(it.packageManager)!=null -> pinnedAddressIntent
        else -> null
      }
      // NEW_TASK is set only on whichever intent was chosen; null stays null.
      intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      intent
    }
  }


}
