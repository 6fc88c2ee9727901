package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.privovik.squire.data.features.shops.Shop

/** A shop's marker on the map (shops close together cluster). */
data class ShopMapItem(val shop: Shop) : ClusterItem {
    override fun getPosition(): LatLng = LatLng(shop.location!!.latitude, shop.location.longitude)
    override fun getTitle(): String = shop.name
    override fun getSnippet(): String? = null
}
