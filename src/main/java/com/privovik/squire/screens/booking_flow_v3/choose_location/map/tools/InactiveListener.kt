package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import clustering.MarkerCluster
import clustering.OnClusterClickCallback
import clustering.OnClusterItemClickCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Turns every cluster, cluster item and marker click into a plain map click at that position.
 */
class InactiveListener(
    val onMapClickListener: GoogleMap.OnMapClickListener,
) : OnClusterItemClickCallback<ShopMapItem>,
    OnClusterClickCallback<ShopMapItem>,
    GoogleMap.OnMarkerClickListener {
    override fun onClusterClick(cluster: MarkerCluster<ShopMapItem>) {
        onMapClickListener.onMapClick(cluster.position)
    }

    override fun onClusterItemClick(item: ShopMapItem) {
        onMapClickListener.onMapClick(item.position)
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        onMapClickListener.onMapClick(marker.position)
        // Returning true consumes the click, so the map's default marker handling does not run.
        return true
    }
}
