/*
 * The render model for the appointment details. The screen shows either the placeholder or one
 * MainContent, whose nested records each describe one part of the layout, from the header down to
 * the action footer. Shown text arrives as Text values that the view resolves against a context.
 * Many parts carry their own display flags, so the view can hide a row without looking at the
 * values inside it.
 */
package com.privovik.squire.screens.appointment_details

import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squire.data.features.appointments.SaleOrder
import com.privovik.squire.data.features.common.Photo
import com.privovik.squireui.rows.RowPayment

/** What the appointment details render: the first load's loader, else the sale order's content. */
sealed class UiModel {

    data object MainContentFirstLoading : UiModel()

    data class MainContent(
        val barberAvatarsVisible: Boolean,
        val headerInfo: HeaderInfo,
        val ratingInfo: RatingInfo,
        val internalAppointmentInfo: List<InternalApptInfo>,
        val costsInfo: CostsInfo,
        val paymentSourceInfo: PaymentSourceInfo,
        val actionButtonsInfoFooter: ActionButtonsInfoFooter,
    ) : UiModel() {

        /**
         * displayStatus and displayShopInfo are separate from status and formattedAddress, so the
         * text is always present even while its row is hidden.
         */
        data class HeaderInfo(
            val mapUrl: String?,
            val shopId: String,
            val shopTitle: Text,
            val displayStatus: Boolean,
            val status: Text,
            val displayShopInfo: Boolean,
            val formattedAddress: Text,
            val shopAppointmentType: Text,
        )

        /**
         * currentRatingInfo is nullable while displayAddRating is its own flag. The view reads
         * each one separately instead of deriving one from the other.
         */
        data class RatingInfo(val displayAddRating: Boolean, val currentRatingInfo: CurrentRatingInfo?) {
            /**
             * Five separate star images, one per position, already chosen by whoever builds the
             * model; the view draws no stars from a number.
             */
            data class CurrentRatingInfo(
                val ratingTitle: Text,
                val reviewerImage: Photo?,
                val reviewerName: String,
                val star1: Image,
                val star2: Image,
                val star3: Image,
                val star4: Image,
                val star5: Image,
            )
        }

        /** One appointment of the order; [appointment] is what add to calendar is given. */
        data class InternalApptInfo(
            val imageUrl: String?,
            val providerName: String,
            val serviceName: String,
            val dateText: Text,
            val apptSchedulingId: String,
            val apptPrice: Text?,
            val displayErrorPrice: Boolean,
            val appointment: SaleOrder.Item,
        )

        /**
         * tips is the only nullable amount here. Fees, membership discounts and refunds always
         * carry text and use a display flag instead.
         */
        data class CostsInfo(
            val subtotal: Text,
            val taxesInfo: TaxesInfo,
            val fees: Text,
            val displayFees: Boolean,
            val total: Text,
            val tips: Text?,
            val displayMembershipDiscounts: Boolean,
            val membershipDiscounts: Text,
            val refunds: Text,
            val displayRefunds: Boolean,
            val promoInfo: PromoInfo,
        ) {
            /**
             * taxesList pairs a plain string with a formatted amount, in list order. displayTax,
             * displayIcon and showMore are independent flags for the view.
             */
            data class TaxesInfo(
                val price: Text,
                val displayTax: Boolean,
                val displayIcon: Boolean,
                val taxesList: List<Pair<String, Text>>,
                val showMore: Boolean,
            )

            /**
             * The discount text is always present; the three display flags choose which promo rows
             * and amounts appear.
             */
            data class PromoInfo(
                val displayCoupon: Boolean,
                val displayDiscount: Boolean,
                val displayDiscountPrice: Boolean,
                val discount: Text,
                val displayDiscountApplicationLoading: Boolean,
            )
        }

        /**
         * The card source and the gift card source are each nullable with their own display flags,
         * so either row can be hidden on its own.
         */
        data class PaymentSourceInfo(
            val paymentSource: RowPayment.UiPaymentSource?,
            val displayPaymentSource: Boolean,
            val displayPaymentInfoText: Boolean,
            val paymentInfoText: Text,
            val giftCardSource: RowPayment.UiPaymentSource?,
            val displayGiftCardSource: Boolean,
            val displayGiftCardInfoText: Boolean,
        )

        /**
         * One flag per footer button. Their clicks are the Cancel, Rebook and Reschedule messages
         * that AppointmentDetails handles.
         */
        data class ActionButtonsInfoFooter(
            val displayCancelButton: Boolean,
            val displayRebookButton: Boolean,
            val displayRescheduleButton: Boolean,
        )
    }
}
