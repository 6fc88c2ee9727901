/*
 * Inflates the additional-appointment row and looks up its four required child views one after
 * another. It builds the generated binding only when every lookup succeeds. Any failed lookup
 * drops through to a single throw whose message names the first view that was missing.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.privovik.squire.databinding.ItemBarberAdditionalAppointmentBinding
import com.privovik.squireui.images.SquireAvatarView

object BarberAdditionalAppointmentsInflater : (LayoutInflater, ViewGroup) -> ItemBarberAdditionalAppointmentBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBarberAdditionalAppointmentBinding {
        // attachToRoot is false because the list adds the row itself; the parent is still passed
        // so the root's layout params are resolved against it.
        val view = inflater.inflate(2131558646, root, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362029
        val avatar = ViewBindings.findChildViewById<SquireAvatarView>(view, 2131362029)
        if (avatar != null) {
            id = 2131362030
            val content = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362030)
            if (content != null) {
                id = 2131362031
                val date = ViewBindings.findChildViewById<TextView>(view, 2131362031)
                if (date != null) {
                    id = 2131362032
                    val time = ViewBindings.findChildViewById<TextView>(view, 2131362032)
                    if (time != null) {
                        // The root must be a CardView; a different root type fails here with
                        // ClassCastException rather than with the missing-view message.
                        return ItemBarberAdditionalAppointmentBinding(view as CardView, avatar, content, date, time)
                    }
                }
            }
        }
        // id was set just before the failed lookup. For example, if date is missing, the message
        // names the date view and time is never checked.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
