/*
 * Shows the splash screen for each splash state and runs the animated hand-off to the content
 * fragment behind it. render maps every state to view visibility and text, and error and update
 * states go through showError, which lifts the logo and only then fills in and reveals the retry
 * panel. For ContentRequested, a coroutine fades the splash while a bullet sweeps across and a
 * bitmap snapshot of the target fragment's view is revealed. The logo is split into two halves
 * that fly apart, and every animation is awaited before the logo bitmap is recycled.
 * setSplashVisible ties the back callback, root visibility and the single fully drawn report to
 * whether the splash is showing.
 */
package com.privovik.splash

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.RectEvaluator
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.privovik.common.insets.applyInsetsPadding
import com.privovik.common.lifecycleVar
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.context
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.splash.databinding.FragmentSplashBinding
import com.privovik.squireui.utils.LongPressTouchListener
import com.privovik.squireui.utils.awaitEnd
import com.privovik.squireui.utils.makeBitmap
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

open class SplashFragment : EffektFragment<Splash.State, Splash.Msg, Splash.Deps>(R.layout.fragment_splash) {

  /**
   * Open so subclasses can change how long the logo must be held before OnSwitchEnvironmentClicked
   * is dispatched; the default is 1.5 seconds.
   */
  open fun longPressDelayMillis(): Long = 1500L

  val binding by viewBindingFragment(FragmentSplashBinding::bind)

  /**
   * Cubic Bezier with control points (0.13, 0) and (0.11, 1): a quick start and a long ease-out,
   * shared by the clip, scale and logo-half animators.
   */
  private val interpolator: Interpolator = PathInterpolatorCompat.create(0.13F, 0F, 0.11F, 1F)

  private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
    ViewModelProvider(this, ViewModelFactory(scope(), this))[SplashViewModel::class.java]
  }

  /**
   * Kept in a field so backButtonCallback hands out the same lambda instance on every call.
   */
  private val _backButtonCallback: () -> Unit = {
    dispatch(Splash.Msg.OnBackClicked(requireActivity()))
  }

  final override fun viewModel() = viewModel

  final override fun animation(): FragmentAnimation? = null

  final override fun backButtonCallback(): () -> Unit = _backButtonCallback

  override fun render(state: Splash.State) {
    when (state) {
      is Splash.State.Content -> setSplashVisible(false)
      is Splash.State.Error -> {
        setSplashVisible(true)
        showError(state.message, Text.ResText(R.string.splash_retry_button))
      }
      is Splash.State.OnSplashResultState.ForceUpdate -> {
        setSplashVisible(true)
        showError(Text.ResText(R.string.need_update), Text.ResText(R.string.update))
        binding.updateLater.isVisible = false
      }
      is Splash.State.OnSplashResultState.SoftUpdate -> {
        setSplashVisible(true)
        showError(Text.ResText(R.string.soft_update), Text.ResText(R.string.update))
        binding.updateLater.isVisible = true
        binding.versionContainer.isVisible = false
      }
      is Splash.State.OnSplashResultState.ContentRequested -> {
        setSplashVisible(true)
        // Launched in the view lifecycle scope, so the whole transition is cancelled if the view
        // is destroyed mid-animation.
        viewLifecycleOwner.lifecycleScope.launch {
          // The foreground fade runs alongside the entire content sequence below, not before it.
          val foreground = async { binding.splashForeground.animate().alpha(0F).setDuration(600).awaitEnd() }
          val content = async {
            binding.splashAnimation.animate().alpha(0F).setDuration(600).awaitEnd()
            animateBullet()
            binding.splashedContentView.isInvisible = true

            val splashArgs = args
            // Picks the sibling fragment by container id or class simple name; if zero or several
            // fragments match, singleOrNull gives null and the image view gets a null bitmap.
            val targetView = (parentFragmentManager.fragments.filter { f ->
              when (splashArgs) {
                is SplashArgs.ContentByContainerId -> {
                  f.id == splashArgs.containerId
                }
                is SplashArgs.ContentByFragmentName -> {
                  f.javaClass.simpleName == splashArgs.fragmentName
                }
              }
            }.singleOrNull())?.view

            // RGB_565 drops alpha and halves memory against ARGB_8888, which suits an opaque
            // full-screen snapshot.
            val targetViewBitmap = targetView?.makeBitmap(Bitmap.Config.RGB_565)
            binding.splashedContentView.setImageBitmap(targetViewBitmap)

            val clipBounds = async { animateClipBounds() }
            val scaleContent = async { animateScaleContent() }

            // The logo is captured before it is hidden two lines below; ARGB_8888 keeps the
            // transparent area around it.
            val upBmpLogo = binding.splashLogo.makeBitmap(Bitmap.Config.ARGB_8888)
            binding.retry.isInvisible = true
            binding.splashLogo.isInvisible = true
            binding.splashSquireLogo.isInvisible = true

            val topHalf = async { animateHalf(true, upBmpLogo).awaitEnd() }
            val bottomHalf = async { animateHalf(false, upBmpLogo).awaitEnd() }

            // All four jobs must finish before recycle, because the two half animations draw
            // bitmaps cut from upBmpLogo.
            clipBounds.await()
            scaleContent.join()
            topHalf.join()
            bottomHalf.join()
            upBmpLogo?.recycle()
          }
          foreground.await()
          content.join()
        }
      }
      is Splash.State.Splash -> {
        // Resets everything that an earlier error or transition changed: opaque foreground, bullet
        // parked one root width off-screen to the left, and logo back at translationY 0.
        setSplashVisible(true)
        binding.splashForeground.alpha = 1f
        binding.splashedContentView.isInvisible = true
        binding.bottomContainer.isVisible = true
        binding.splashBullet.translationX = -binding.root.width.toFloat()
        binding.splashBullet.isVisible = true
        binding.splashAnimation.playAnimation()
        binding.splashAnimation.animate().alpha(1F).setDuration(500)
        binding.splashSquireLogo.startLoading()
        binding.retry.isInvisible = true
        binding.splashLogo.isVisible = true
        binding.splashSquireLogo.isVisible = true
        binding.splashSquireLogo.animate().translationY(0F)
        // A null esdMessage clears the version text.
        binding.versionText.text = state.esdMessage?.asCharSequence(requireContext())
        binding.flavor.apply {
          isVisible = state.environment != null
          state.environment?.applyTo(this)
        }
        binding.versionContainer.isVisible = true
        binding.updateLater.isVisible = false
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.apply {
      retryButton.setOnClickListener {
        dispatch(Splash.Msg.OnBackClicked(requireActivity()))
      }
      updateLater.setOnClickListener {
        dispatch(Splash.Msg.PostponeUiStateUpdates(true))
      }
      // A long press past longPressDelayMillis dispatches the environment switch, and the two
      // lambdas dispatch PostponeUiStateUpdates with true and false around the press.
      splashSquireLogo.setOnTouchListener(
        LongPressTouchListener(
          Handler(Looper.getMainLooper()),
          Runnable { dispatch(Splash.Msg.OnSwitchEnvironmentClicked) },
          longPressDelayMillis(),
          { dispatch(Splash.Msg.PostponeUiStateUpdates(true)) },
          { dispatch(Splash.Msg.PostponeUiStateUpdates(false)) }
        )
      )

      root.apply {
        isFocusableInTouchMode = true
        isFocusable = true
      }

      bottomContainer.applyInsetsPadding()
    }
  }

  var args: SplashArgs by FragmentArgumentDelegate()

  /**
   * Dims the running splash animation to 30 percent and pauses it, then stops the logo's loading
   * state before measuring the message.
   */
  fun showError(errorText: Text, reloadText: Text.ResText) {
    val currentBinding = binding

    currentBinding.splashAnimation.apply {
      animate().alpha(0.3F)
      pauseAnimation()
    }

    val status = currentBinding.splashSquireLogo
    status.stopLoading()

    val errorString = errorText.asString(requireContext())
    val textBounds = Rect()
    currentBinding.errorMessage.paint.getTextBounds(errorString, 0, errorString.length, textBounds)
    val reloadString = reloadText.asString(requireContext())
    // The lift is the measured text height plus 60, treated as dp: with text 40 px high at density
    // 2 it is (40 + 60) * 2 = 200 px upward.
    status.animate()
      .translationY(-TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ((textBounds.height() + 60).toFloat()), binding.context.resources.displayMetrics).toInt().toFloat())
      .withEndAction {
        currentBinding.errorMessage.text = errorString
        currentBinding.retryButton.text = reloadString
        currentBinding.retry.isVisible = true
      }
      .also { status.isVisible = true }

  }

  /**
   * The back callback is enabled only while the splash is shown. Hiding clears the snapshot and
   * both logo halves so the views stop holding those bitmaps.
   */
  fun setSplashVisible(visible: Boolean) {
    val plugin = backPressedCallback()
    plugin?.isEnabled = visible
    binding.root.isVisible = visible
    if (!visible) {
      binding.splashedContentView.setImageDrawable(null)
      binding.logoTopHalf.setImageDrawable(null)
      binding.logoBottomHalf.setImageDrawable(null)
    }
    // Holds back the activity's fully drawn report while the splash is shown.
    if (visible != reporterAdded) {
      reporterAdded = visible
      // activity 1.5 (pom.xml) has no FullyDrawnReporter (1.7): the one report goes out when the splash hides.
      if (!visible) requireActivity().reportFullyDrawn()
    }
  }

  private var reporterAdded: Boolean? by lifecycleVar { false }

  /**
   * Stops the loading visuals and sweeps the bullet from its current position to one root width
   * right over 460 ms, suspending until it ends.
   */
  private suspend fun animateBullet() {
    binding.bottomContainer.isInvisible = true
    binding.splashAnimation.cancelAnimation()
    binding.splashSquireLogo.stopLoading()
    binding.splashBullet.isVisible = true
    binding.splashBullet.animate().translationX(binding.root.width.toFloat())
      .setDuration(460)
      .awaitEnd()
  }

  /**
   * Cuts the logo snapshot in two: the top half takes height / 2 rows and the bottom the rest, so
   * a 101-row logo splits into 50 and 51. If cutting throws, the error is logged, a collection is
   * requested and the image view gets null. Each half view is sized to half the root height and
   * moves a full root height up or down over 680 ms while fading out in 150 ms. The returned set
   * is already started.
   */
  private fun animateHalf(isTop: Boolean, upBmpLogo: Bitmap?): AnimatorSet {
    val height = binding.root.height
    val imageView = if (isTop) binding.logoTopHalf else binding.logoBottomHalf
    upBmpLogo?.apply {
      val bmp = try {
        if (isTop)
          Bitmap.createBitmap(this, 0, 0, this.width, this.height / 2)
        else Bitmap.createBitmap(
          this,
          0,
          this.height / 2,
          this.width,
          this.height - this.height / 2
        )
      } catch (e: Throwable) {
        System.gc()
        Timber.e(e)
        null
      }
      imageView.setImageBitmap(bmp)
    }

    val logoHalfLayoutParams = imageView.layoutParams as ViewGroup.LayoutParams
    logoHalfLayoutParams.height = height / 2
    imageView.layoutParams = logoHalfLayoutParams

    // A single target value makes the animator start from the view's current alpha.
    val alphaAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 0.0f)
    alphaAnimator.duration = 150
    alphaAnimator.interpolator = interpolator
    val translationAnimator = ObjectAnimator.ofFloat(
      imageView,
      "translationY",
      if (isTop) -height.toFloat() else height.toFloat()
    )
      .apply {
        duration = 680
        interpolator = this@SplashFragment.interpolator
      }
    return AnimatorSet().apply {
      playTogether(alphaAnimator, translationAnimator)
    }.also {
      it.start()
    }
  }

  /**
   * Grows the snapshot's clip from a zero-height line at its vertical centre to the full visible
   * rect: for a 1080 by 1920 rect the clip starts at (0, 960, 1080, 960).
   */
  private suspend fun animateClipBounds() {
    val screenBounds = Rect()
    binding.splashedContentView.getLocalVisibleRect(screenBounds)

    val topRect =
      Rect(
        screenBounds.left,
        screenBounds.centerY(),
        screenBounds.right,
        screenBounds.centerY()
      )
    ObjectAnimator.ofObject(
      binding.splashedContentView,
      "clipBounds",
      RectEvaluator(),
      topRect,
      screenBounds,
    ).apply {
      duration = 400
      interpolator = this@SplashFragment.interpolator
      start()
      awaitEnd()
    }
  }

  /**
   * Makes the snapshot visible at 75 percent scale and grows it to full size over 400 ms, in step
   * with the clip reveal.
   */
  private suspend fun animateScaleContent() {
    binding.splashedContentView.isVisible = true
    binding.splashedContentView.scaleX = 0.75f
    binding.splashedContentView.scaleY = 0.75f
    binding.splashedContentView.animate()
      .scaleX(1f)
      .scaleY(1f)
      .setDuration(400)
      .setInterpolator(interpolator)
      .also {
        it.setUpdateListener {
          it.interpolator = interpolator
        }
      }
      .awaitEnd()
  }

  companion object
}
