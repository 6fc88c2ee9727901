/*
 * Sends clicks on clusters, cluster items and markers to one map-click listener at the clicked
 * position, so taps on them act like taps on the bare map there.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import com.google.maps.android.clustering.Cluster as MarkerCluster
import com.google.maps.android.clustering.ClusterManager.OnClusterClickListener as OnClusterClickCallback
import com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener as OnClusterItemClickCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class InactiveListener(
    val onMapClickListener: GoogleMap.OnMapClickListener,
) : OnClusterItemClickCallback<ShopMapItem>,
    OnClusterClickCallback<ShopMapItem>,
    GoogleMap.OnMarkerClickListener {
    override fun onClusterClick(cluster: MarkerCluster<ShopMapItem>): Boolean {
        onMapClickListener.onMapClick(cluster.position)
        // Returning true, here and below, marks the click handled, so the default handling such as
        // showing an info window or moving the camera doesn't run.
        return true
    }

    override fun onClusterItemClick(item: ShopMapItem): Boolean {
        onMapClickListener.onMapClick(item.position)
        return true
    }

    override fun onMarkerClick(marker: Marker): Boolean {
        onMapClickListener.onMapClick(marker.position)
        return true
    }
}
