/*
 * Holds the about-location contract: ShopInfo, the rows it renders into, messages, the two
 * outputs, effects and Deps. listItems builds the list rows in a fixed order and works out the
 * distance when a user location is known. Choosing reports the shop to the parent listener.
 * Closing exits through the router. The list item classes at the end set how rows are matched when
 * the list is diffed.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_location.about

import android.os.Parcelable
import com.privovik.common.presentation.effects.NavigationEffects
import com.privovik.mvu.v2.Effekt
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.common.LatLon
import com.privovik.squire.data.features.shops.Shop
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squire.utils.format
import com.privovik.squire.utils.mvu.FlowNavigation
import com.privovik.squireui.list.SquireListItem
import com.privovik.squireui.list.delegates.TextBlockListItem
import kotlinx.parcelize.Parcelize
import navigation.AppointmentDetailsDependencies

/**
 * About a location, as a sheet over the location list (its map, photos, address) and as the map's
 * location-info sheet. Its "choose" picks the shop.
 */
object BookingAboutLocation {

    /** The shop shown; [confirmVisible]: the sheet offers to choose it. */
    @Parcelize
    data class ShopInfo(val location: Shop, val confirmVisible: Boolean) : Parcelable

    /**
     * Builds a ShopInfo from a shop and whether the choose action should show.
     */
    fun shopInfoOf(shop: Shop, confirmVisible: Boolean) = ShopInfo(shop, confirmVisible)

    /**
     * The rows about the shop: its map (unless shown on a map already), photos, name, address and,
     * from [userLocation], its distance.
     */
    fun ShopInfo.listItems(withMap: Boolean, userLocation: LatLon?): List<Any> {
        val shop = location
        // The distance is computed only when both the shop's coordinates and userLocation are
        // known. Otherwise it falls back to shop.distanceMiles, and if that is null too, no
        // distance row appears.
        val miles = shop.location?.let { loc -> userLocation?.let { milesBetween(it, loc) } } ?: shop.distanceMiles
        // Rows come in this order: the map (only when withMap), each photo in wide frame, the
        // name, then the address and distance. listOfNotNull drops the address or distance row
        // when it is missing.
        return listOfNotNull<Any>(if (withMap) BookingAboutLocationMapListItem(shop) else null) +
            shop.photos.map { BookingAboutLocationPhotoListItem(it.url, BookingAboutLocationPhotoListItem.Size.Wide) } +
            listOfNotNull(
                TextBlockListItem("name", text = Text.PlainText(shop.name)),
                shop.address?.let { TextBlockListItem("address", text = Text.PlainText(it.format())) },
                miles?.let { TextBlockListItem("distance", text = Text.ResText(R.string.booking_location_distance, listOf(String.format("%.1f", it)))) },
            )
    }

    /**
     * A flat-plane estimate: the longitude difference is scaled by cos of a's latitude, the
     * hypotenuse is taken in degrees, and the result is multiplied by 69.0. For a=(0,0) and
     * b=(0,1), hypot(0, 1·1) = 1, giving 69.0.
     */
    private fun milesBetween(a: LatLon, b: LatLon): Double =
        Math.hypot(b.latitude - a.latitude, (b.longitude - a.longitude) * Math.cos(Math.toRadians(a.latitude))) * 69.0

    @Parcelize
    data class Args(val shop: Shop) : Parcelable

    @Parcelize
    data class State(val shopInfo: ShopInfo) : Parcelable

    sealed class Msg {
        data object OnChooseClicked : Msg()
        data object OnCloseClicked : Msg()
    }

    sealed class Output {
        data object Close : Output()
        data class LocationSelected(val shop: Shop) : Output()
    }

    interface ParentListener {
        fun onBookingAboutLocationOutput(output: Output)
    }

    object Effects {
        data class NotifyParent(val output: Output) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.parentListener.onBookingAboutLocationOutput(output) })

        /**
         * Leaves the sheet through the router's Exit navigation effect. It does not notify the
         * parent.
         */
        fun close() = NavigationEffects.Exit<Deps> { it.router }
    }

    /**
     * The router is resolved by name in the factory below, like the other booking screens'
     * routers.
     */
    class Deps(val args: Args, val parentListener: ParentListener, val router: AppointmentDetailsDependencies)
}

class `BookingAboutLocation$Deps__Factory` : BookingFactory<BookingAboutLocation.Deps>({
    BookingAboutLocation.Deps(it.get(), it.get(), it.getInstance(AppointmentDetailsDependencies::class.java, FlowNavigation::class.java.name))
})

/** The about sheet's own rows. */
sealed class BookingAboutLocationListItem : SquireListItem {
    // Rows count as unchanged only when they are equal as data classes.
    override fun isSameValue(item: SquireListItem) = item == this
}

data class BookingAboutLocationMapListItem(val shop: Shop) : BookingAboutLocationListItem() {
    /**
     * Every map row matches every other map row, so a new shop updates the existing map row
     * instead of adding another.
     */
    override fun isSameType(item: SquireListItem) = item is BookingAboutLocationMapListItem
}

data class BookingAboutLocationPhotoListItem(val url: String, val size: Size) : BookingAboutLocationListItem() {
    /**
     * Photo rows match by url, so two photos with the same url are treated as the same row.
     */
    override fun isSameType(item: SquireListItem) = item is BookingAboutLocationPhotoListItem && item.url == url

    /** The photo's frame, as a constraint dimension ratio. */
    enum class Size(val dimensionRatio: String) { Wide("16:9"), Square("1:1") }
}
