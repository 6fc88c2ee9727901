/*
 * Inflates the primary appointment card and checks eleven child views in a fixed order; nine of
 * them are passed to the generated binding. Each lookup is nested inside the previous one's
 * success, so the first miss ends the checks. Just before every lookup, id is set to the id being
 * looked up, which lets the single throw at the end name the view that was missing.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.privovik.squire.databinding.ItemBarberPrimaryAppointmentBinding
import com.privovik.squireui.images.SquireAvatarView

object BarberPrimaryAppointmentInflater : (LayoutInflater, ViewGroup) -> ItemBarberPrimaryAppointmentBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBarberPrimaryAppointmentBinding {
        // attachToRoot is false because the list adds the card itself; the parent is passed only
        // for layout params.
        val view = inflater.inflate(2131558648, root, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362018
        val addressFirstLine = ViewBindings.findChildViewById<TextView>(view, 2131362018)
        if (addressFirstLine != null) {
            id = 2131362019
            val avatar = ViewBindings.findChildViewById<SquireAvatarView>(view, 2131362019)
            if (avatar != null) {
                id = 2131362020
                val content = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362020)
                if (content != null) {
                    id = 2131362021
                    // This ImageView must be present, but it is not kept or passed to the binding.
                    if (ViewBindings.findChildViewById<ImageView>(view, 2131362021) != null) {
                        id = 2131362022
                        val addressSecondLine = ViewBindings.findChildViewById<TextView>(view, 2131362022)
                        if (addressSecondLine != null) {
                            id = 2131362023
                            val date = ViewBindings.findChildViewById<TextView>(view, 2131362023)
                            if (date != null) {
                                id = 2131362024
                                // This plain View is only required to exist and is not passed to
                                // the binding.
                                if (ViewBindings.findChildViewById<View>(view, 2131362024) != null) {
                                    id = 2131362025
                                    val day = ViewBindings.findChildViewById<TextView>(view, 2131362025)
                                    if (day != null) {
                                        id = 2131362026
                                        val shopImage = ViewBindings.findChildViewById<ImageView>(view, 2131362026)
                                        if (shopImage != null) {
                                            id = 2131362027
                                            val service = ViewBindings.findChildViewById<TextView>(view, 2131362027)
                                            if (service != null) {
                                                id = 2131362028
                                                val time = ViewBindings.findChildViewById<TextView>(view, 2131362028)
                                                if (time != null) {
                                                    // Argument order follows the binding constructor,
                                                    // not lookup order. Swapping two TextView arguments
                                                    // would still compile but would show text in the
                                                    // wrong field.
                                                    return ItemBarberPrimaryAppointmentBinding(
                                                        view as CardView, addressFirstLine, avatar, content,
                                                        addressSecondLine, date, day, shopImage, service, time
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if shopImage is missing, id holds that view's id, so its resource name
        // appears in the message and service and time are never looked up.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
