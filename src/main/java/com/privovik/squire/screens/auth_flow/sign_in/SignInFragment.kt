/*
 * Runs a two-page sign-in screen: user input becomes SignIn.Msg messages passed to dispatch, and
 * render(state) maps each SignIn.State back onto the views. Page 1 is filled once in onViewCreated
 * with a KYC contact chooser or a signed-out email form, picked by the argument variant. Page 2
 * holds the verification code input and starts off screen to the right. render slides between the
 * pages whenever showCodeContainer and codeContainerShown disagree, then dispatches
 * ShowedCodeContainer so the state records the move. It also switches enabled and loading looks by
 * comparing against the close button's previous enabled flag, and rebuilds the security message
 * text.
 */
package com.privovik.squire.screens.auth_flow.sign_in

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.privovik.common.formatPhone
import com.privovik.common.insets.BottomInsetConfig
import com.privovik.common.insets.InsetsConfig
import com.privovik.common.insets.TopInsetConfig
import com.privovik.common.insets.applyInsets
import com.privovik.common.presentation.fragments.EffektFragment
import com.privovik.common.presentation.fragments.FragmentAnimation
import com.privovik.common.presentation.fragments.FragmentTransition
import com.privovik.common.presentation.viewmodel.ViewModelFactory
import com.privovik.common.utils.FragmentArgumentDelegate
import com.privovik.common.utils.contextOf
import com.privovik.common.utils.hideKeyboard
import com.privovik.common.utils.showKeyboard
import com.privovik.common.utils.viewBindingFragment
import com.privovik.resources.Text
import com.privovik.squire.R
import com.privovik.squire.databinding.FragmentSignInBinding
import com.privovik.squire.databinding.FragmentSignInKycIncludeBinding
import com.privovik.squire.databinding.FragmentSignInSignedOutIncludeBinding
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInArgs
import com.privovik.squire.screens.auth_flow.sign_in.data.SignInMapper
import com.privovik.squireui.buttons.OutlineButton
import com.privovik.squireui.inputs.VerificationCodeTextfield
import com.privovik.squireui.utils.SimpleTextWatcher
import toothpick.config.Module

/**
 * The layout id is handed to EffektFragment, and the type parameters bind this screen to the
 * SignIn State, Msg and Deps types.
 */
class SignInFragment : EffektFragment<SignIn.State, SignIn.Msg, SignIn.Deps>(
    R.layout.fragment_sign_in
) {
    private val binding by viewBindingFragment(FragmentSignInBinding::bind)

    /**
     * Its variant (Kyc or SignedOut) decides which page-1 layout onViewCreated inflates, and a Kyc
     * kycType also changes the icon and title.
     */
    internal var signInArgs: SignInArgs by FragmentArgumentDelegate<SignInArgs>()

    /**
     * Set only in the SignedOut branch of onViewCreated; render reaches it through ?.let, so the
     * email-input updates are skipped for Kyc arguments.
     */
    private var signedOutBinding: FragmentSignInSignedOutIncludeBinding? = null

    override val animation: FragmentAnimation = FragmentAnimation.Modal
    /**
     * System back sends the same Close message as the close button, so both exits go through the
     * same state handling.
     */
    override val backButtonCallback: () -> Unit = { dispatch(SignIn.Msg.UserActions.Close()) }
    override val transition: FragmentTransition = FragmentTransition.standard()

    /**
     * The getter builds a new array holding a SignInModule bound to this fragment each time it is
     * read.
     */
    override val modules: Array<Module> get() = arrayOf<Module>() + SignInModule(this)

    /**
     * LazyThreadSafetyMode.NONE adds no locking, so the first access has to happen on a single
     * thread; the factory receives the DI scope and this fragment.
     */
    override val viewModelProvider: SignInViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, ViewModelFactory(scope, this)).get(SignInViewModel::class.java)
    }

    override fun setupInsets() {
        super.setupInsets()
        binding.root.applyInsets(InsetsConfig(TopInsetConfig.padding, BottomInsetConfig.padding))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty listener makes the root clickable, so taps on blank areas are consumed here
        // rather than falling through to views beneath the modal.
        binding.root.setOnClickListener { }
        binding.closeButton.setOnClickListener {
            dispatch(SignIn.Msg.UserActions.Close())
        }
        // Start with page 2 moved off screen
        run {
            val wm = binding.contextOf.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val d = wm.defaultDisplay
            val ptScreenSize = Point()
            d.getSize(ptScreenSize)
            val screenWidth = ptScreenSize.x.toFloat()
            // Shifting page 2 right by the full display width parks it just past the right edge;
            // render later animates it back to 0 to reveal it.
            binding.page2Container.translationX = screenWidth
        }

        // A safe cast is used because SignedOut arguments give a null kycType and fall into else,
        // so only SIGNUP_VERIFY_PHONE hides the icon.
        binding.iconSignIn.visibility = when ((signInArgs as? SignInArgs.Kyc)?.kycType) {
            SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE -> View.GONE
            else -> View.VISIBLE
        }
        binding.title.text = when ((signInArgs as? SignInArgs.Kyc)?.kycType) {
            SignInArgs.Kyc.KycType.SIGNUP_VERIFY_PHONE -> Text.ResText(R.string.fill_out_your_f)
            else -> Text.ResText(R.string.sign_in_hint)
        }.resolve(binding.contextOf)
        // The local copy shadows the delegated var property, which cannot be smart-cast, so each
        // branch can use the narrowed type.
        when (val signInArgs = signInArgs) {
            is SignInArgs.Kyc -> {
                val layoutInflater = LayoutInflater.from(context)
                // Inflating with the container as parent but attachToRoot false applies the
                // container's layout params; addView then attaches the view explicitly.
                val f = layoutInflater.inflate(R.layout.fragment_sign_in_kyc_include, binding.page1Container, false)
                binding.page1Container.addView(f)
                val kycBinding = FragmentSignInKycIncludeBinding.bind(f)
                val args = signInArgs
                with(kycBinding) {
                    phoneButton.setOnClickListener { dispatch(SignIn.Msg.UserActions.KycActions.ContinueWithPhone()) }
                    emailButton.setOnClickListener { dispatch(SignIn.Msg.UserActions.KycActions.ContinueWithEmail()) }

                    val customer = args.customer
                    // hasPhone tests the formatted value, so a number that formatPhone turns into
                    // an empty string counts as missing.
                    val hasPhone = !customer.phone?.let { formatPhone(it) }.isNullOrEmpty()
                    val hasEmail = !customer.email.isNullOrEmpty()
                    // Only the last four characters of the formatted number are kept, e.g. "(555)
                    // 123-4567" becomes "4567"; with no phone the text is empty.
                    val phone = customer.phone?.let { formatPhone(it) }?.let { it.takeLast(4) }.orEmpty()
                    val email = SignInMapper.formatEmail(customer.email)
                    // Only email gives the incomplete title and only phone gives the phone
                    // variant; both or neither share the done title, and just the subtitle singles
                    // out the neither case.
                    val uiModel = SignInMapper.KycUiModel(
                        title = when {
                            hasEmail && !hasPhone -> Text.ResText(R.string.onboarding_verifying_profile_congrats_incomplete)
                            !hasEmail && hasPhone -> Text.ResText(R.string.onboarding_verifying_profile_congrats_incomplete_phone)
                            else -> Text.ResText(R.string.onboarding_verifying_profile_congrats_done)
                        },
                        phoneText = Text.ResText(R.string.onboarding_verifying_profile_congrats_sum, listOf(phone)),
                        emailText = Text.ResText(R.string.onboarding_verifying_profile_congrats_sum, listOf(email)),
                        subtitle = when {
                            hasEmail && !hasPhone -> Text.ResText(R.string.onboarding_verifying_profile_failed_incomplete)
                            !hasEmail && hasPhone -> Text.ResText(R.string.onboarding_verifying_profile_failed_incomplete_phone)
                            !hasEmail && !hasPhone -> Text.ResText(R.string.onboarding_verifying_profile_failed_fully)
                            else -> Text.ResText(R.string.onboarding_verifying_profile_failed_done)
                        },
                        emptyText = Text.ResText(R.string.kyc_failure_reason),
                        isPhoneVisible = hasPhone,
                        isEmailVisible = hasEmail,
                        isContactsVisible = hasPhone || hasEmail,
                        isEmptyVisible = !hasPhone && !hasEmail,
                    )
                    phoneButton.isVisible = uiModel.isPhoneVisible
                    emailButton.isVisible = uiModel.isEmailVisible
                    kycContactsLabel.isVisible = uiModel.isContactsVisible
                    // The empty container shows exactly when both contact buttons are hidden, and
                    // the contacts label shows in every other case.
                    kycEmptyContainer.isVisible = uiModel.isEmptyVisible
                    kycTitle.text = uiModel.title.resolve(kycBinding.contextOf)
                    kycEmptyMessage.text = uiModel.emptyText.resolve(kycBinding.contextOf)
                    phoneButton.text = uiModel.phoneText.resolveString(kycBinding.contextOf)
                    emailButton.text = uiModel.emailText.resolveString(kycBinding.contextOf)
                    kycSubtitle.text = uiModel.subtitle.resolve(kycBinding.contextOf)
                }
            }
            is SignInArgs.SignedOut -> {
                val layoutInflater = LayoutInflater.from(context)
                val f = layoutInflater.inflate(R.layout.fragment_sign_in_signed_out_include, binding.page1Container, false)
                binding.page1Container.addView(f)
                signedOutBinding = FragmentSignInSignedOutIncludeBinding.bind(f).apply {
                    emailInput.setShowAcceptButton(true)
                    // The Done key goes through the accept button's click, so keyboard submit and
                    // tap send the same EmailInputConfirmed; returning false leaves other IME
                    // actions to default handling.
                    emailInput.editText.setOnEditorActionListener { _, actionId, _ ->
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            emailInput.acceptButton.performClick()
                            return@setOnEditorActionListener true
                        }
                        false
                    }
                    emailInput.acceptButton.setOnClickListener { dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputConfirmed(emailInput.text)) }
                    // Each edit reports the text, which lets the state recompute emailInvalid that
                    // render reads back.
                    emailInput.addOnTextChangedListener {
                        dispatch(SignIn.Msg.UserActions.SignedOutActions.EmailInputUpdated(it))
                    }
                }
            }
        }
        binding.verificationCode.apply {
            setCompletionListener {
                // Whitespace-only completions are ignored, so no auth request is sent for them.
                if (it.trim().toString().isNotEmpty()) {
                    dispatch(SignIn.Msg.UserActions.Page2Actions.DidEnterAuthCode(it))
                }
            }
            input.addTextChangedListener(object : SimpleTextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // StartEditingCode fires only while the field is partly filled: with 6 cells
                    // and 3 typed it fires, while an empty field or all 6 filled does not.
                    if (!s.isNullOrEmpty() && s.length != binding.verificationCode.input.itemCount) {
                        dispatch(SignIn.Msg.UserActions.Page2Actions.StartEditingCode)
                    }
                }
            })
            setInputType(InputType.TYPE_CLASS_NUMBER)
        }
        // Unlike the completion listener, the button sends the raw text with no emptiness check.
        binding.page2Button.setOnClickListener { dispatch(SignIn.Msg.UserActions.Page2Actions.DidEnterAuthCode(binding.verificationCode.input.text.toString())) }
    }

    override fun render(state: SignIn.State) {
        val isCodeContainerShown = state.codeContainerShown
        val showCodeContainer = state.showCodeContainer
        // toggle view -----------------------------------------------------------------------------
        if (showCodeContainer && !isCodeContainerShown) {
            fun animBlock() {
                // skipCodeAnimation sets a zero duration, so the pages jump into place instead of
                // sliding.
                val duration = if (!state.skipCodeAnimation) 250L else 0L
                val accInter = AccelerateDecelerateInterpolator()
                binding.page1Container.animate()
                    .translationX(-binding.page2Container.width.toFloat())
                    .setDuration(duration)
                    .setInterpolator(accInter)
                    .start()
                binding.page2Container.animate()
                    .translationX(0f)
                    .setDuration(duration)
                    .setInterpolator(accInter)
                    .start()
                dispatch(SignIn.Msg.UserActions.ShowedCodeContainer(true))
            }
            // A zero width means page 2 has not been laid out yet; posting to the root's queue
            // delays the animation so it can read a real width.
            if (binding.page2Container.width != 0)
                animBlock()
            else
                binding.root.post(::animBlock)
        } else if (!showCodeContainer && isCodeContainerShown) {
            // The return slide has no skip flag and always takes 250 ms.
            fun animBlock() {
                val accInter = AccelerateDecelerateInterpolator()
                binding.page1Container.animate()
                    .translationX(0f)
                    .setDuration(250L)
                    .setInterpolator(accInter)
                    .start()
                binding.page2Container.animate()
                    .translationX(binding.page2Container.width.toFloat())
                    .setDuration(250L)
                    .setInterpolator(accInter)
                    .start()
                dispatch(SignIn.Msg.UserActions.ShowedCodeContainer(false))
            }
            if (binding.page2Container.width != 0)
                animBlock()
            else
                binding.root.post(::animBlock)
        }
        // update view state -----------------------------------------------------------------------
        val isLoading = state.isLoading
        if (showCodeContainer) {
            // The close button's current enabled flag records the previous render, so focus and
            // keyboard calls happen only when the enabled state actually changes.
            val wasEnabled = binding.closeButton.isEnabled
            val codeInput = binding.verificationCode
            val codeState = state.codeState
            codeInput.state = codeState
            // Both the loading flag and the code input's own enabled flag must allow input.
            val isEnabled = !isLoading && codeInput.input.isEnabled
            // A Valid code locks the close button and disables the action button, whatever the
            // loading state; the close flag then stays false for later comparisons.
            if (codeState == VerificationCodeTextfield.State.Valid) {
                binding.closeButton.isEnabled = false
                binding.page2Button.state = OutlineButton.State.Disabled
                codeInput.alpha = 1.0f
            } else if (wasEnabled != isEnabled) {
                binding.closeButton.isEnabled = isEnabled
                // While disabled by loading the button shows Processing, and the code input is
                // dimmed to half alpha.
                binding.page2Button.state = if (isEnabled) OutlineButton.State.Idle else OutlineButton.State.Processing
                codeInput.alpha = if (!isEnabled) 0.5f else 1.0f
                if (isEnabled) {
                    codeInput.input.requestFocus()
                    binding.contextOf.showKeyboard(codeInput.input)
                } else {
                    binding.contextOf.hideKeyboard(codeInput.input)
                }
            }
        } else {
            val wasEnabled = binding.closeButton.isEnabled
            val isEnabled = !isLoading
            val emailError = state.emailInvalid
            // Submitting needs both a valid email and no loading in progress.
            val canSubmit = !emailError && isEnabled
            if (wasEnabled != isEnabled) {
                binding.closeButton.isEnabled = isEnabled
            }
            signedOutBinding?.let {
                val root = binding.root
                val disabledTint = ResourcesCompat.getColorStateList(root.resources, R.color.cta_b, root.context.theme)
                val input = it.emailInput
                input.acceptButton.isClickable = canSubmit
                // A null tint restores the default look when submitting is allowed; otherwise the
                // cta_b colour list marks the button as inactive.
                input.acceptButton.imageTintList = if (canSubmit) null else disabledTint
                // Called on every render, so the error clears as soon as emailInvalid turns false.
                input.setError(if (emailError) "" else null)
                if (wasEnabled != isEnabled) {
                    input.setInputEnabled(isEnabled)
                    // The spinner and input-enabled state change only on the same enabled
                    // transition that moves focus and the keyboard.
                    it.processingIndicator.setLoading(isLoading)
                    if (isEnabled) {
                        input.editText.requestFocus()
                        it.contextOf.showKeyboard(input.editText)
                    } else {
                        it.contextOf.hideKeyboard(input.editText)
                    }
                }
            }
        }

        val codeRequestId = state.codeRequestId
        // With no code request id the message argument is empty, and no contact is shown.
        val text: Text = when (!codeRequestId.isNullOrEmpty()) {
            true -> {
                val phone = state.phone
                val emailInput = state.email
                // Both names read state.email; the email branches differ only in their conditions:
                // signed-out users see any non-empty email, others only when the destination is
                // EMAIL. PHONE with a phone is checked first.
                val email = state.email
                when {
                    // The auth code was sent via phone
                    state.authCodeDest == SignIn.State.AuthCodeDest.PHONE && phone != null -> {
                        Text.ResText(R.string.sign_in_sec_msg_phone, listOf(phone))
                    }
                    // Signed-out users are shown the email they entered
                    state.args is SignInArgs.SignedOut && !emailInput.isNullOrEmpty() -> {
                        Text.ResText(R.string.sign_in_sec_msg_email, listOf(emailInput))
                    }
                    state.authCodeDest == SignIn.State.AuthCodeDest.EMAIL && email != null -> {
                        Text.ResText(R.string.sign_in_sec_msg_email, listOf(email))
                    }
                    else -> Text.PlainText("")
                }
            }
            else -> Text.PlainText("")
        }
        // The resolved text goes into sign_in_sec_msg, and the result is parsed as compact HTML
        // before it is shown.
        binding.securityMessage.text = HtmlCompat.fromHtml(
            getString(R.string.sign_in_sec_msg, text.resolve(binding.contextOf)),
            HtmlCompat.FROM_HTML_MODE_COMPACT
        )
    }

    companion object
}
