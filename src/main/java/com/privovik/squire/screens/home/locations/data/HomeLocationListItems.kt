package com.privovik.squire.screens.home.locations.data

import androidx.annotation.DrawableRes
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.data.features.shops.Shop

/** A shop row of the flagship home: its photo (or placeholder and badge), names, distance and booking button. */
data class HomeLocationShopListItem(
    val shop: Shop,
    val infoDisplayMode: InfoDisplayMode,
    val buttonText: Text,
    val logo: Logo,
    val logoUrl: String?,
    @DrawableRes val placeholderRes: Int,
    val badgeText: String?,
    val distanceText: Text?,
    /** Null: as wide as the list. */
    val width: Int? = null,
) {
    val hasDistance: Boolean get() = distanceText != null

    sealed class InfoDisplayMode {
        data class BrandNameAndAlias(val name: String, val alias: String?) : InfoDisplayMode()
        data class ShopAliasAndAddress(val name: String, val address: String?) : InfoDisplayMode()
        data class ShopNameAndAddress(val name: String, val address: String?) : InfoDisplayMode()
    }

    data class Logo(@DrawableRes val imageRes: Int, @DrawableRes val backgroundRes: Int)

    companion object {
        /** A brand's shop shows the brand's name over its own; any other its name over its address. */
        fun of(shop: Shop) = HomeLocationShopListItem(
            shop = shop,
            infoDisplayMode = shop.brand?.let { InfoDisplayMode.BrandNameAndAlias(it.name, shop.name) }
                ?: InfoDisplayMode.ShopNameAndAddress(shop.name, shop.address?.let { listOfNotNull(it.street, it.city).joinToString(", ") }),
            buttonText = Text.ResText(R.string.home_locations_book),
            logo = Logo(R.drawable.ic_black_squire_logo_small, R.drawable.background_round_7_light),
            logoUrl = shop.photos.firstOrNull()?.url,
            placeholderRes = R.drawable.ic_placeholder_shop,
            badgeText = shop.name.take(1).uppercase(),
            distanceText = shop.distanceMiles?.let { Text.ResText(R.string.home_locations_distance, listOf(it)) },
        )
    }
}

/** The row after the first shops: all the shops, in the booking's choice of location. */
object HomeLocationShowMoreListItem
