/*
 * Holds the barber Instagram sheet's state, its one message and one effect, the Toothpick factory
 * for its deps and the list item for one grid photo. OpenInstagram passes its link to
 * InstagramNavigator.openProfile.
 */
package com.privovik.squire.screens.booking_flow_v3.barber_instagram_info

import android.os.Parcelable
import com.privovik.common.external.InstagramNavigator
import com.privovik.mvu.v2.Effekt
import com.privovik.squire.data.features.common.Photo
import com.privovik.squire.screens.booking_flow_v3.barber_instagram_info.data.BookingChooseBarberInstagramInfoArgs
import com.privovik.squire.screens.booking_flow_v3.booking.BookingFactory
import com.privovik.squire.screens.booking_flow_v3.booking.get
import com.privovik.squireui.list.SquireListItem
import kotlinx.parcelize.Parcelize

/** A barber's Instagram, over the barber step: his latest photos; his handle opens his profile. */
object BookingChooseBarberInstagramInfo {

    /**
     * The handle may be null; the fragment then shows no text.
     */
    @Parcelize
    data class State(val instagramPhotos: List<Photo>, val instagramHandle: String?) : Parcelable

    sealed class Msg {
        data object OnInstagramInfoClicked : Msg()
    }

    object Effects {
        data class OpenInstagram(val link: String) : Effekt<Deps, Msg> by Effekt.ofUnit({ it.instagramNavigator.openProfile(link) })
    }

    class Deps(val args: BookingChooseBarberInstagramInfoArgs, val instagramNavigator: InstagramNavigator)
}

class `BookingChooseBarberInstagramInfo$Deps__Factory` : BookingFactory<BookingChooseBarberInstagramInfo.Deps>({
    /**
     * The navigator is built here from two scope instances, not taken from the scope.
     */
    BookingChooseBarberInstagramInfo.Deps(it.get(), InstagramNavigator(it.get(), it.get()))
})

/** One photo of the barber's Instagram grid. */
data class BookingChooseBarberInstagramInfoCellListItem(val photo: Photo) : SquireListItem {
    // Two cells are the same item when their photo URLs match; isSameValue then compares the whole
    // photo.
    override fun isSameType(item: SquireListItem) = item is BookingChooseBarberInstagramInfoCellListItem && item.photo.url == photo.url
    override fun isSameValue(item: SquireListItem) = item == this
}
