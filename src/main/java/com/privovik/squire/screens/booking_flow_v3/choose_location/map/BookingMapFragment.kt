/*
 * Hosts a MapView for one BookingMap loop and forwards the fragment's lifecycle and saved state to
 * it. The map is ready only after getMapAsync calls back, so googleMap and clusterManager stay
 * null until onMapReady, renderMap does nothing before then, and onMapReady draws the current
 * state itself. render acts on the appearance state by moving the fragment's own root view into an
 * activity container to expand, and back to the place recorded in home to minimize; onDestroyView
 * also moves it home. Markers go through a ClusterManager, and shownShops and shownSelection hold
 * what was last drawn, so only changes are redrawn.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.map

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.squire.R
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.common.LatLonBounds
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.Msg
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.State
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.BookingMap.State.AppearanceState
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.data.BookingMapArgs
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfo
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info.BookingMapLocationInfoFragment
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.InactiveListener
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.MoveCameraCancelableCallback
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.ShopMapItem
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitMapLoaded
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.awaitSnapshot
import com.privovik.squire.screens.booking_flow_v3.choose_location.map.tools.findUnclusteredZoom
import kotlinx.coroutines.launch
import toothpick.config.Module
import toothpick.ktp.binding.bind
import toothpick.ktp.binding.module

/**
 * The map of the booking flow's shops (Google's MapView). Minimized it sits in the location list or
 * about a location, and a tap on it asks to expand: its view then moves into the flow's map
 * container, with the shops to tap, "search this area", the user's place and the location-info
 * sheet of the shop tapped; back or a shop chosen brings it back.
 */
class BookingMapFragment : EffektFragment<State, Msg, BookingMap.Deps>(R.layout.fragment_booking_map), OnMapReadyCallback {

    /**
     * Read by modules to bind BookingMapArgs into this fragment's scope.
     */
    var args: BookingMapArgs by FragmentArgumentDelegate()

    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this))[BookingMapViewModel::class.java]
    }

    override fun viewModel() = viewModel

    /**
     * Each fragment gets fresh location-info Inputs and Outputs and its own UserLocations in its
     * scope.
     */
    override fun modules(): Array<Module> = arrayOf(module {
        bind<BookingMapArgs>().toInstance(args)
        bind<BookingMapLocationInfo.Inputs>().toInstance(BookingMapLocationInfo.Inputs())
        bind<BookingMapLocationInfo.Outputs>().toInstance(BookingMapLocationInfo.Outputs())
        bind<BookingMap.UserLocations>().toInstance(BookingMap.UserLocations())
    })

    /**
     * It only runs while the callback is enabled, and render enables it only on an expanded map.
     */
    override val backButtonCallback: () -> Unit get() = { dispatch(Msg.OnBackClicked) }

    /**
     * Both are null before onMapReady and after onDestroyView, and renderMap checks both.
     */
    private var googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<ShopMapItem>? = null
    /**
     * What renderMap last drew; compared by equality to skip redrawing unchanged shops or an
     * unchanged selection.
     */
    private var shownShops: List<Shop>? = null
    private var shownSelection: Shop? = null

    /** Where the map sits while minimized, to go back to. */
    private var home: Triple<ViewGroup, Int, ViewGroup.LayoutParams>? = null

    /** A tap on the map: a minimized map asks to expand, an expanded one drops the selection. */
    val mapClickListener = GoogleMap.OnMapClickListener { dispatch(Msg.OnMapClicked()) }

    /** A shop tapped on the expanded map shows in the location-info sheet. */
    val shopClickListener = ClusterManager.OnClusterItemClickListener<ShopMapItem> { item ->
        dispatch(Msg.FocusOnShop(item.shop))
        // Returning true tells the ClusterManager the tap is handled, so the default marker
        // behavior does not run.
        true
    }

    /**
     * Looked up on the current view each time, so it throws when no view exists.
     */
    private val mapView get() = requireView().requireViewById<MapView>(R.id.mapView)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The MapView's own state is restored from the bundle saved under MAP_STATE in
        // onSaveInstanceState.
        mapView.onCreate(savedInstanceState?.getBundle(MAP_STATE))
        mapView.getMapAsync(this)
        view.requireViewById<View>(R.id.mapBack).setOnClickListener { dispatch(Msg.OnBackClicked) }
        view.requireViewById<View>(R.id.mapFocusOnUser).setOnClickListener { dispatch(Msg.OnFocusOnUserLocationClicked) }
        view.requireViewById<View>(R.id.mapSearchThisArea).setOnClickListener {
            googleMap?.projection?.visibleRegion?.latLngBounds?.let { dispatch(Msg.OnSearchThisAreaClicked(it.toBounds())) }
        }
        // After recreation, the FragmentManager restores the sheet under INFO_TAG, so the sheet is
        // added only when absent.
        if (childFragmentManager.findFragmentByTag(INFO_TAG) == null) {
            childFragmentManager.beginTransaction().add(R.id.mapLocationInfoContainer, BookingMapLocationInfoFragment(), INFO_TAG).commit()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collecting a StateFlow starts with its current place, so a place already known moves
            // the camera as the view appears; null places are skipped.
            scope.getInstance(BookingMap.UserLocations::class.java).collect { place ->
                place?.let { googleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 14f)) }
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        val manager = ClusterManager<ShopMapItem>(requireContext(), map)
        clusterManager = manager
        // Marker taps go to the ClusterManager, which hands them to the item or cluster listeners
        // set in renderMap.
        map.setOnMarkerClickListener(manager)
        map.setOnMapClickListener(mapClickListener)
        // The ClusterManager reclusters first on each idle; then the loop hears that the move
        // finished and gets the new visible bounds, in that order.
        map.setOnCameraIdleListener {
            manager.onCameraIdle()
            dispatch(Msg.OnMapMoveFinished)
            dispatch(Msg.OnMapPositionChanged(map.projection.visibleRegion.latLngBounds.toBounds()))
        }
        // A new map has no markers yet, so forgetting the last drawn list makes renderMap add them
        // all.
        shownShops = null
        // render calls made before this skipped the map part, so the current state is drawn now.
        viewModel.currentState.let { renderMap(it, it.appearanceState is AppearanceState.Expanded) }
    }

    override fun render(state: State) {
        val view = requireView()
        val expanded = state.appearanceState is AppearanceState.Expanded
        when (val appearance = state.appearanceState) {
            is AppearanceState.Expanding -> appearance.parentView.getContentIfNotHandled()?.let { parent ->
                moveInto(requireActivity().findViewById(parent.containerId))
                dispatch(Msg.OnMapExpanded)
            }
            is AppearanceState.PreloadingSnapshots -> appearance.parentView.getContentIfNotHandled()?.let {
                // Launched in the view's lifecycle, so it stops with the view; with no map yet,
                // the waits are skipped and OnSnapshotsPreloaded is sent at once.
                viewLifecycleOwner.lifecycleScope.launch {
                    googleMap?.run { awaitMapLoaded(); awaitSnapshot() }
                    dispatch(Msg.OnSnapshotsPreloaded)
                }
            }
            AppearanceState.Minimizing -> {
                moveHome()
                dispatch(Msg.OnMapMinimized)
            }
            AppearanceState.SlidingDown -> moveHome()
            else -> Unit
        }
        backPressedCallback()?.isEnabled = expanded
        view.requireViewById<View>(R.id.mapBack).isVisible = expanded
        view.requireViewById<View>(R.id.mapFocusOnUser).isVisible = expanded
        view.requireViewById<View>(R.id.mapSearchThisArea).isVisible = expanded && state.searchThisAreaState is BookingMap.SearchThisAreaState.Visible.Idle
        view.requireViewById<View>(R.id.mapLocationInfoContainer).isVisible = expanded
        renderMap(state, expanded)
    }

    private fun renderMap(state: State, expanded: Boolean) {
        val map = googleMap ?: return
        val manager = clusterManager ?: return
        // Gestures are on only while expanded, so a minimized map cannot be panned or zoomed.
        map.uiSettings.setAllGesturesEnabled(expanded)
        // A minimized map only asks to expand, whatever is tapped on it
        if (expanded) {
            manager.setOnClusterItemClickListener(shopClickListener)
            manager.setOnClusterClickListener(null)
        } else {
            // InactiveListener is built on mapClickListener and receives both cluster and item
            // taps.
            InactiveListener(mapClickListener).let {
                manager.setOnClusterItemClickListener(it)
                manager.setOnClusterClickListener(it)
            }
        }
        // Shops without a location get no marker. For example, with three shops and one without a
        // location, two markers are drawn, and the camera goes to the first of those two at zoom
        // 12, only when the drawn list has changed.
        val shops = state.shops.filter { it.location != null }
        if (shops != shownShops) {
            shownShops = shops
            manager.clearItems()
            manager.addItems(shops.map { ShopMapItem(it) })
            manager.cluster()
            shops.firstOrNull()?.location?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 12f)) }
        }
        val selected = state.selectedShop
        // A new selection that has a location animates to it at the zoom findUnclusteredZoom gives
        // from the current zoom, passing a callback that reclusters; a null selection or one
        // without a location only updates shownSelection.
        if (selected != shownSelection) {
            shownSelection = selected
            selected?.location?.let { place ->
                val zoom = findUnclusteredZoom(manager, selected, map.cameraPosition.zoom)
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(place.latitude, place.longitude), zoom), MoveCameraCancelableCallback { manager.cluster() })
            }
        }
    }

    private fun moveInto(parent: ViewGroup?) {
        val root = requireView()
        val current = root.parent as? ViewGroup ?: return
        // Returns early when the view is detached, when no container was found, or when the view
        // is already inside that container, so home keeps the place recorded earlier.
        if (parent == null || current === parent) return
        home = Triple(current, current.indexOfChild(root), root.layoutParams)
        current.removeView(root)
        parent.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    private fun moveHome() {
        val (parent, index, params) = home ?: return
        // home is cleared first, so a second call, such as Minimizing followed by onDestroyView,
        // does nothing.
        home = null
        val root = requireView()
        (root.parent as? ViewGroup)?.removeView(root)
        // The index is capped at the child count, because the old parent may have fewer children
        // now. For example, index 3 with two children left adds the view at 2, the end.
        parent.addView(root, index.coerceAtMost(parent.childCount), params)
    }

    /**
     * The MapView follows the host's lifecycle: it is started and resumed after the fragment, and
     * paused and stopped before it.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView.onStop()
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onSaveInstanceState can run while the fragment has no view, in which case mapView would
        // throw.
        if (view != null) outState.putBundle(MAP_STATE, Bundle().also { mapView.onSaveInstanceState(it) })
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (view != null) mapView.onLowMemory()
    }

    override fun onDestroyView() {
        // The root goes back to its original parent before the view is torn down, so it is not
        // left inside the activity container.
        moveHome()
        mapView.onDestroy()
        // Cleared so that renderMap does nothing until a new view's onMapReady.
        googleMap = null
        clusterManager = null
        super.onDestroyView()
    }

    /**
     * Turns the Maps library's bounds into the app's LatLonBounds, southwest first and then
     * northeast.
     */
    private fun com.google.android.gms.maps.model.LatLngBounds.toBounds() =
        LatLonBounds(LatLon(southwest.latitude, southwest.longitude), LatLon(northeast.latitude, northeast.longitude))

    private companion object {
        const val MAP_STATE = "booking_map_view"
        const val INFO_TAG = "booking_map_location_info"
    }
}
