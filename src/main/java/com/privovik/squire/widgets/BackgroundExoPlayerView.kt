package com.privovik.squire.widgets

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.RawResourceDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

/**
 * A video behind a row's text (the barber home's video row): ExoPlayer in a PlayerView without
 * controls, the picture zoomed to fill the view. The player lives while the view is attached; a
 * remote video that fails to play gives way to [fallbackVideoResource].
 */
class BackgroundExoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val playerView = PlayerView(context).apply {
        useController = false
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
    }
    private var player: ExoPlayer? = null
    private var muted = false
    private var looping = false
    private var playing = false

    val dataSourceFactory: DataSource.Factory = DefaultDataSource.Factory(context)

    /** The video the media source plays, so a row bound again with the same one does not reload it. */
    var videoUri: Uri? = null
    var mediaSource: MediaSource? = null
    var fallbackVideoResource: Int? = null

    init {
        addView(playerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setMuted(muted: Boolean) {
        this.muted = muted
        player?.volume = if (muted) 0f else 1f
    }

    fun setLooping(looping: Boolean) {
        this.looping = looping
        player?.repeatMode = if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }

    /** Unsaturated, the picture is drawn in greys. */
    fun setSaturated(saturated: Boolean) {
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(if (saturated) 1f else 0f) }) }
        playerView.setLayerType(if (saturated) LAYER_TYPE_NONE else LAYER_TYPE_HARDWARE, if (saturated) null else paint)
    }

    /** Plays the app's own video [resId] (a raw resource). */
    fun setVideoResource(resId: Int) {
        val uri = RawResourceDataSource.buildRawResourceUri(resId)
        if (uri == videoUri) return
        videoUri = uri
        fallbackVideoResource = null
        mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
        preparePlayer()
    }

    fun clearVideo() {
        videoUri = null
        mediaSource = null
        player?.clearMediaItems()
    }

    fun preparePlayer() {
        val player = player ?: return
        val source = mediaSource ?: return
        player.setMediaSource(source)
        player.prepare()
    }

    fun play() {
        playing = true
        player?.play()
    }

    fun pause() {
        playing = false
        player?.pause()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        player = ExoPlayer.Builder(context).build().also {
            it.addListener(object : Player.Listener {
                override fun onPlayerError(error: PlaybackException) {
                    fallbackVideoResource?.let(::setVideoResource)
                }
            })
            it.playWhenReady = playing
            playerView.player = it
        }
        setMuted(muted)
        setLooping(looping)
        preparePlayer()
    }

    override fun onDetachedFromWindow() {
        playerView.player = null
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }
}
