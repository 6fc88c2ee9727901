package com.privovik.squire.screens.booking_flow_v3.choose_location.map.location_info

import com.privovik.common.presentation.fragments.bottom_sheet.appearance.BottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.LayoutInfo
import com.privovik.common.presentation.fragments.bottom_sheet.appearance.WrapContentHeightBottomSheetAppearance
import com.privovik.common.presentation.fragments.bottom_sheet.logic.RoundedCornersType
import com.privovik.common.presentation.fragments.bottom_sheet.logic.SquireBottomSheetBehavior
import com.privovik.squire.databinding.FragmentBookingAboutLocationBinding
import kotlin.jvm.internal.Ref

/**
 * The location-info sheet's rests: [staticAppearance], its header (the shop's choose button) over
 * the map, and [appearance], all of it, once it has rows.
 */
class BookingAboutLocationAppearanceHelper(val behavior: SquireBottomSheetBehavior, private val staticHeight: Ref.IntRef) {

    val staticAppearance: BottomSheetAppearance = object : BottomSheetAppearance {
        override val cornersType: RoundedCornersType = RoundedCornersType.AlwaysRounded()
        override fun getFixedHeight(info: LayoutInfo): Int = staticHeight.element
    }

    val appearance: BottomSheetAppearance = WrapContentHeightBottomSheetAppearance()
}

/**
 * The header's height is what shows of the sheet at rest; [latestPercent] keeps the share of the
 * content it last was, so an unchanged height asks no new layout.
 */
fun applyPeekHeight(latestPercent: Ref.FloatRef, binding: FragmentBookingAboutLocationBinding, staticHeight: Ref.IntRef) {
    val header = binding.aboutLocationHeader.height
    val percent = if (binding.root.height > 0) header.toFloat() / binding.root.height else 0f
    if (staticHeight.element == header && latestPercent.element == percent) return
    latestPercent.element = percent
    staticHeight.element = header
    binding.root.requestLayout()
}
