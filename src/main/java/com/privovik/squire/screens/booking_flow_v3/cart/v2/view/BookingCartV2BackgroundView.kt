/*
 * Draws a shadowed, filled rounded rectangle whose shape follows progress. At 0 it is inset from
 * the sides, ends above the system bar inset plus the bottom padding, and has rounded bottom
 * corners. At 1 it spans the full width, reaches the root view's bottom and has square bottom
 * corners. Setting progress stores an eased copy, which is used only for the colour blend, and
 * requests a redraw.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.v2.view

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.squire.R
import com.privovik.squireui.utils.resolveThemeColor

/**
 * The background that grows / fills up and displays a drop shadow
 * onto the content behind it.
 */
 class BookingCartV2BackgroundView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
  ) : View(context, attrs, defStyleAttr) {
    // This is the lower bound for the drawn height, so the shape cannot collapse when the view
    // sits near the root bottom.
    private val minHeight = resources.getDimensionPixelSize(R.dimen.booking_flow_v3_cart_min_height).toFloat()

    private val cornerRadius = resources.getDimensionPixelSize(R.dimen.xl).toFloat()

    private val horizontalInset = resources.getDimensionPixelSize(R.dimen.card_margin).toFloat()

    private val bottomPadding = resources.getDimensionPixelSize(R.dimen.booking_flow_v3_cart_padding_bottom).toFloat()

    // Lazy, so it is read at first draw. It is not recomputed afterwards and falls back to 0 when
    // no root insets are available.
    private val bottomInset by lazy {
      // Bottom inset of the system bars
      ViewCompat
        .getRootWindowInsets(this)
        ?.getInsets(WindowInsetsCompat.Type.systemBars())
        ?.bottom
        ?: 0
    }

    private val startColor: Int
    private val endColor: Int
    private val hasColorTransition: Boolean

    /**
     * The animated value.
     */
    var progress = 0F
      set(value) {
        field = value
        // DecelerateInterpolator with factor 2 computes 1 - (1 - x)^4, so progress 0.5 gives
        // 0.9375, and the colour nears endColor well before the shape finishes.
        interpolatedProgress = interpolator.getInterpolation(value)
        invalidate()
      }

    /**
     * Smoother interpolated [progress]
     */
    private var interpolatedProgress = 0F

    /**
     * The currently displayed background path
     */
    private val path = Path()

    /**
     * The path bounding box to calculate.
     */
    private val rect = RectF()

    /**
     * Corner radius for the path.
     */
    private val radii = FloatArray(8)

    /**
     * The cached view position.
     */
    private val location = IntArray(2)

    /**
     * Solid fill paint with a drop shadow for the underlying content.
     */
    private val fillPaint: Paint

    private val argbEvaluator = ArgbEvaluator()

    private val interpolator = DecelerateInterpolator(2F)

    init {
      val shadowRadius = resources.getDimensionPixelSize(R.dimen.xl).toFloat()
      val shadowOffset = resources.getDimensionPixelSize(R.dimen.m).toFloat()
      val shadowColour = Color.parseColor("#1A000000")

      startColor = context.resolveThemeColor(R.attr.squireTextColorTertiary)
      endColor = context.resolveThemeColor(R.attr.squireViewStroke)

      // When the two theme colours match, onDraw skips the colour evaluation and the paint keeps
      // endColor from init.
      hasColorTransition = startColor != endColor

      fillPaint = Paint().apply {
        color = endColor
        style = Paint.Style.FILL
        setShadowLayer(shadowRadius, 0F, shadowOffset, shadowColour)
      }
    }

    override fun onDraw(canvas: Canvas) {
      super.onDraw(canvas)

      path.reset()

      // For example, progress 0.25 with a 16px inset gives 12px on each side.
      val horizontalDiff = (1F - progress) * horizontalInset
      val verticalDiff = (1F - progress) * (bottomInset + bottomPadding)

      val bottomRadius = (1F - progress) * cornerRadius

      getLocationOnScreen(location)
      // This is the distance from this view's top to the root view's bottom, so the shape can
      // extend past the view's own bounds.
      val bottom = rootView.height - location[1]
      val height = (bottom.toFloat() - verticalDiff).coerceAtLeast(minHeight)

      rect.set(horizontalDiff, 0F, width - horizontalDiff, height)

      // Radii are x,y pairs clockwise from the top-left corner: the top corners stay fully
      // rounded, while the bottom four values shrink to 0 as progress reaches 1.
      radii[0] = cornerRadius
      radii[1] = cornerRadius
      radii[2] = cornerRadius
      radii[3] = cornerRadius

      radii[4] = bottomRadius
      radii[5] = bottomRadius
      radii[6] = bottomRadius
      radii[7] = bottomRadius

      path.addRoundRect(rect, radii, Path.Direction.CW)

      if (hasColorTransition) {
        fillPaint.color = argbEvaluator.evaluate(interpolatedProgress, startColor, endColor) as Int
      }

      canvas.drawPath(path, fillPaint)
    }
  }
