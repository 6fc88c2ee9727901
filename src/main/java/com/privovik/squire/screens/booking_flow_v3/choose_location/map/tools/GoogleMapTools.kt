/*
 * Turns map callbacks into suspending calls and finds how far to zoom in before a shop stops being
 * grouped into a cluster. The two await helpers each suspend until their single callback fires.
 * The zoom search asks the cluster algorithm for clusters at the given zoom and calls itself again
 * one level higher while the shop still shares a cluster.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools

import android.graphics.Bitmap
import com.google.maps.android.clustering.ClusterManager as MarkerClusterManager
import com.privovik.squire.data.features.shops.Shop
import com.google.android.gms.maps.GoogleMap
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun GoogleMap.awaitMapLoaded(): Unit =
    suspendCancellableCoroutine { continuation ->
        setOnMapLoadedCallback(
            object : GoogleMap.OnMapLoadedCallback {
                override fun onMapLoaded() {
                    // Clearing the callback stops a later load from calling into a finished
                    // continuation, and the isActive check skips resuming one that was cancelled.
                    setOnMapLoadedCallback(null)
                    if (continuation.isActive) continuation.resume(Unit)
                }
            },
        )
    }

suspend fun GoogleMap.awaitSnapshot(): Bitmap? =
    suspendCancellableCoroutine { continuation ->
        snapshot(
            object : GoogleMap.SnapshotReadyCallback {
                override fun onSnapshotReady(bitmap: Bitmap?) {
                    // A null bitmap is passed straight through, so callers must handle a missing
                    // snapshot.
                    continuation.resume(bitmap)
                }
            },
        )
    }

/**
 * Raises the zoom step by step until the shop's item is no longer inside a cluster
 * of several items, stopping at zoom 25.
 */
fun findUnclusteredZoom(
    clusterManager: MarkerClusterManager<ShopMapItem>?,
    shop: Shop,
    zoom: Float,
): Float {
    if (clusterManager == null) return zoom
    val clusters = clusterManager.algorithm.getClusters(zoom)
    var isClustered = false

    // A fractional start never lands exactly on 25: starting at 24.5 checks 24.5, then returns
    // 25.5.
    if (zoom >= 25f) return zoom

    outer@ for (cluster in clusters) {
        // A single-item cluster is drawn as the item itself, so it doesn't count as clustering.
        if (cluster.size <= 1) continue
        for (item in cluster.items) {
            if (item.shop.id == shop.id) {
                isClustered = true
                break@outer
            }
        }
    }

    // Example: if the shop shares a cluster at zoom 20 and 21 but stands alone at 22, calls for 20
    // and 21 recurse and 22 is returned.
    return if (isClustered) {
        findUnclusteredZoom(
            clusterManager,
            shop,
            zoom + 1f,
        )
    } else {
        zoom
    }
}
