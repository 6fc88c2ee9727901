/*
 * Inflates one alert row's binding without attaching it to the parent, because the RecyclerView
 * adds rows itself.
 */
package com.privovik.alerts

import android.view.LayoutInflater
import android.view.ViewGroup
import com.privovik.alerts.databinding.ItemAlertNotificationBinding

internal val AlertListItemInflater: (LayoutInflater, ViewGroup) -> ItemAlertNotificationBinding =
    { inflater, root -> ItemAlertNotificationBinding.inflate(inflater, root, false) }
