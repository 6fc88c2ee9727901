/*
 * Inflates the video-and-text row, looks up the title and then the video view, and builds the
 * binding around a RelativeLayout root. A missing view throws a NullPointerException that names
 * it.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.privovik.squire.databinding.ItemBarberVideoTextBinding
import com.privovik.squire.widgets.BackgroundExoPlayerView

object HomeBarberVideoTextInflater : (LayoutInflater, ViewGroup) -> ItemBarberVideoTextBinding {
    override fun invoke(inflater: LayoutInflater, root: ViewGroup): ItemBarberVideoTextBinding {
        val view = inflater.inflate(2131558649, root, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362013
        val title = ViewBindings.findChildViewById<TextView>(view, 2131362013)
        if (title != null) {
            // The root is cast as soon as the title is found, before the video lookup, so a wrong
            // root type fails even when the video is also missing.
            val layout = view as RelativeLayout
            val video = ViewBindings.findChildViewById<BackgroundExoPlayerView>(view, 2131362034)
            if (video != null) {
                return ItemBarberVideoTextBinding(layout, title, video)
            }
            // id moves to the video only after its lookup has failed; when the title is missing,
            // id still names the title.
            id = 2131362034
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
