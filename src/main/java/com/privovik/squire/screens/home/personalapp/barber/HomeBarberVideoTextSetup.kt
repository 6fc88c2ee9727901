/*
 * Configures a video-and-text view holder: mutes and loops its video, creates one lifecycle
 * observer for it, and registers bind, attach, detach and recycle steps that share that observer.
 * The companion's bindVideo, called from both bind and attach, chooses the source from the bound
 * item. With no URL it uses the bundled resource. Otherwise it parses the URL and loads it only
 * when the parsed URI differs from the one the player already holds.
 */
package com.privovik.squire.screens.home.personalapp.barber

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.privovik.squire.databinding.ItemBarberVideoTextBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class HomeBarberVideoTextSetup(
    val lifecycleOwner: LifecycleOwner
) : (AdapterDelegateViewBindingViewHolder<*, *>) -> Unit {

    override fun invoke(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
        // One observer per holder: attach and detach must receive this same instance, or
        // removeObserver would not remove what addObserver added.
        val o = HomeBarberVideoTextLifecycleObserver(binding)

        (binding.binding as ItemBarberVideoTextBinding).video.setMuted(true)
        (binding.binding as ItemBarberVideoTextBinding).video.setLooping(true)

        binding.bind(HomeBarberVideoTextBindTitle(binding))
        binding.onViewAttachedToWindow(HomeBarberVideoTextAttach(lifecycleOwner, o, binding))
        binding.onViewDetachedFromWindow(HomeBarberVideoTextDetach(lifecycleOwner, o))
        binding.onViewRecycled(HomeBarberVideoTextRecycle(binding))
    }

    companion object {
        /**
         * The holder's binding and item must be the video-text types, because every cast here
         * throws otherwise. Saturation is applied before any source decision, on every call.
         */
        fun bindVideo(binding: AdapterDelegateViewBindingViewHolder<*, *>) {
            (binding.binding as ItemBarberVideoTextBinding)
                .video.setSaturated((binding.item as BarberVideoTextListItem).saturated)

            val remote = (binding.item as BarberVideoTextListItem).videoUrl
            val local = (binding.item as BarberVideoTextListItem).videoResource

            // Without a video URL only the bundled video resource is shown
            if (remote.isNullOrEmpty()) {
                // With neither a URL nor a resource, the player is left with whatever source it
                // already had.
                if (local != null) {
                    (binding.binding as ItemBarberVideoTextBinding).video.setVideoResource(local)
                }
                return
            }

            val player = (binding.binding as ItemBarberVideoTextBinding).video
            val fallback = (binding.item as BarberVideoTextListItem).videoResource
            // A parse failure yields null instead of throwing, which leads to the
            // clear-and-fallback branch below.
            val uri = runCatching { Uri.parse(remote) }.getOrNull()

            // Only reload when the video source actually changed
            if (player.videoUri != uri) {
                // Example: rebinding an item with the same URL gives an equal Uri, so none of this
                // runs; a new URL replaces the source and prepares again.
                if (uri == null) {
                    player.clearVideo()
                    if (fallback != null) {
                        player.setVideoResource(fallback)
                    }
                } else {
                    // videoUri is stored first so the next bind's comparison sees this source.
                    player.videoUri = uri
                    // The media source reads through the player's own data source factory;
                    // preparePlayer runs last, after the source and fallback are set.
                    val factory = ProgressiveMediaSource.Factory(player.dataSourceFactory)
                    val builder = MediaItem.Builder()
                    builder.setUri(uri)
                    player.mediaSource = factory.createMediaSource(builder.build())
                    player.fallbackVideoResource = fallback
                    player.preparePlayer()
                }
            }
        }
    }
}
