/*
 * A card that lets the user type a custom tip, switching between an idle form (title or percentage
 * label) and a focused form (text input, currency symbol and confirm button). Every state change
 * goes through setState, which redraws through updateVisibility. Input focus, the IME Done action
 * and the keyboard's inset all drive these changes. Confirming parses the typed text with the
 * bound currency and hands the result to onConfirmed. Until bindAmount supplies a currency,
 * getInputValue yields null, so the idle form shows the title.
 */
package com.privovik.squire.screens.booking_flow_v3.cart.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.privovik.common.Money
import com.privovik.common.parseMoney
import com.privovik.common.insets.applyInsetsListener
import com.privovik.common.utils.MoneyUtils
import com.privovik.common.utils.hideSoftKeyboard
import com.privovik.common.utils.showSoftKeyboard
import com.privovik.squire.R
import com.privovik.squire.databinding.ItemBookingCartTipCustomBinding
import com.privovik.squireui.utils.MoneyInputFilter
import com.privovik.squireui.utils.rippleColor
import com.privovik.squireui.utils.setText as applyText
import com.google.android.material.card.MaterialCardView
import com.google.android.material.shape.ShapeAppearanceModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

class CustomTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {

    /**
     * Changed only through setState, so setting the current state again does nothing.
     */
    var state: State = State.Idle
        private set
    val binding = ItemBookingCartTipCustomBinding.inflate(LayoutInflater.from(context), this)

    var onClick: () -> Unit = {}
    var onFocusChanged: (hasFocus: Boolean) -> Unit = {}
    var onConfirmed: (value: Money?) -> Unit = {}

    /**
     * The setter writes the text into the percentage label. Whether that label is shown is decided
     * by updateTitleVisibility.
     */
    var percent: String = ""
        set(value) {
            field = value
            binding.percentage.applyText(value)
        }
    /**
     * Stays null until bindAmount is called. While it is null, getInputValue returns null.
     */
    private var currency: Currency? = null

    var initialAmount: Money? = null
        private set

    /**
     * Turns grouping off, allows at most two fraction digits and blanks the currency symbol, so
     * the input holds only the number. The symbol is shown separately in binding.currency.
     */
    private val currencyFormat = (NumberFormat.getCurrencyInstance() as DecimalFormat).apply {
        isGroupingUsed = false
        minimumFractionDigits = 0
        maximumFractionDigits = 2
        val symbols = DecimalFormatSymbols(Locale.getDefault())
        symbols.currencySymbol = ""
        decimalFormatSymbols = symbols
    }

    init {
        setStrokeColor(context.getColorStateList(R.color.grey00))
        strokeWidth = resources.getDimensionPixelSize(R.dimen.strokeUnfocused)
        checkedIcon = null
        cardElevation = 0F
        shapeAppearanceModel = ShapeAppearanceModel.builder(
            context,
            R.style.ShapeAppearanceOverlay_Corner,
            0
        ).build()
        setCardForegroundColor(null)
        setCardBackgroundColor(context.getColorStateList(R.color.white))
        setRippleColor(context.rippleColor())
        // Must be checkable, or the isChecked = true set in the focused state would have no
        // effect.
        isCheckable = true

        // A tap on the card only reports through onClick. It does not change state here.
        setOnClickListener {
            onClick()
        }

        // Done is consumed (returns true) after confirming. Any other action returns false and
        // gets its default handling.
        binding.input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                handleConfirm(this)
                return@setOnEditorActionListener true
            }
            false
        }

        binding.input.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            handleFocusChange(this, hasFocus)
        }

        binding.confirm.setOnClickListener {
            handleConfirm(this)
        }

        binding.input.filters = arrayOf(MoneyInputFilter(4))
        binding.input.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(e: Editable?) {
                // Outside the focused state the confirm button stays gone, even when bindAmount
                // fills the field with text.
                binding.confirm.visibility = if (state == State.Focused) {
                    if (e.isNullOrEmpty()) View.GONE else View.VISIBLE
                } else {
                    View.GONE
                }
            }

            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) = Unit
        })

        // Needed for the first layout, because setState(Idle) would return early while state is
        // already Idle.
        updateVisibility()
    }

    /**
     * Returns null when no currency is bound. Otherwise it returns whatever parseMoney gives for
     * the current text.
     */
    private fun getInputValue(): Money? {
        return currency?.let { currency ->
            binding.input.text?.toString()?.parseMoney(currency)
        }
    }

    /**
     * A null value empties the field. Otherwise the cents are formatted with the symbol-free
     * currencyFormat.
     */
    private fun setFormattedCents(cents: Long?) {
        if (cents == null) {
            binding.input.setText("")
        } else {
            binding.input.setText(MoneyUtils.format(cents, currencyFormat))
        }
    }

    /**
     * The early return keeps updateVisibility from running again; in the focused state that method
     * requests focus and shows the keyboard.
     */
    private fun setState(value: State) {
        if (state == value) {
            return
        }
        state = value
        updateVisibility()
    }

    /**
     * Calls focusAndShowKeyboard directly because setState skips its work when the view is already
     * focused.
     */
    fun startEditing() {
        setState(State.Focused)
        focusAndShowKeyboard()
    }

    /** Leaves editing: the field loses focus and the view shows its idle form. */
    fun clearFocusState() {
        clearFocus()
        setState(State.Idle)
    }

    fun hideKeyboard() {
        binding.input.context.hideSoftKeyboard(binding.input)
    }

    /**
     * updateTitleVisibility runs after setState so the title comes back even when the view was
     * already idle and setState returned early.
     */
    fun reset() {
        initialAmount = null
        hideKeyboard()
        setFormattedCents(null)
        setState(State.Idle)
        updateTitleVisibility()
    }

    /**
     * The title is updated only when idle, because in the focused state updateVisibility hides the
     * title and percentage itself.
     */
    fun bindAmount(initialAmount: Money?, currency: Currency) {
        this.initialAmount = initialAmount
        this.currency = currency
        this.binding.currency.applyText(Money(this.currency!!, 0L).currency.symbol)
        setFormattedCents(initialAmount?.amount)

        if (state == State.Idle) {
            updateTitleVisibility()
        }
    }

    fun focusAndShowKeyboard() {
        binding.input.run {
            requestFocus()
            // Places the cursor after the existing text.
            setSelection(length())
            context.showSoftKeyboard(this)
        }
    }

    /**
     * The idle branch clears isActivated but does not change isChecked.
     */
    fun updateVisibility() {
        when {
            state == State.Idle -> {
                isActivated = false
                hideKeyboard()
                updateTitleVisibility()
                binding.input.visibility = View.GONE
                binding.confirm.visibility = View.GONE
                binding.currency.visibility = View.GONE
            }
            state == State.Focused -> {
                isActivated = true
                isChecked = true
                binding.title.visibility = View.INVISIBLE
                binding.percentage.visibility = View.GONE
                binding.input.visibility = View.VISIBLE
                binding.confirm.visibility = if (binding.input.text.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.currency.visibility = View.VISIBLE
                focusAndShowKeyboard()
            }
        }
    }

    /**
     * The title shows when getInputValue is null, for example with empty text or no currency.
     * Otherwise the percentage label shows instead. For example, after binding an amount of 500
     * cents the title is gone and the percentage is visible.
     */
    fun updateTitleVisibility() {
        binding.title.visibility = when {
            getInputValue() == null -> View.VISIBLE
            else -> View.GONE
        }

        binding.percentage.visibility = when {
            binding.title.visibility == View.VISIBLE -> View.GONE
            else -> View.VISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // While focused, an IME bottom inset of 0 counts as the keyboard closing. clearFocus then
        // removes focus from the input, whose focus listener moves the view to Idle and reports
        // false. The check at the next step already passed, so onFocusChanged(false) can come from
        // both paths.
        applyInsetsListener { _, windowInsets, _ ->
            // The keyboard counts as shown while the IME has a bottom inset
            val visible = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom != 0
            if (state == State.Focused) {
                if (!visible) {
                    clearFocus()
                }
                onFocusChanged(visible)
            }
            windowInsets
        }
    }

    override fun onDetachedFromWindow() {
        // Removes the inset listener that onAttachedToWindow set up.
        ViewCompat.setOnApplyWindowInsetsListener(this, null)
        super.onDetachedFromWindow()
    }

    sealed class State {
        object Idle : State()
        object Focused : State()
    }

    companion object {
        /**
         * Gaining focus enters Focused and shows the keyboard. Losing focus reports false before
         * returning to Idle.
         */
        private fun handleFocusChange(view: CustomTipView, hasFocus: Boolean) {
            if (hasFocus) {
                view.setState(State.Focused)
                view.focusAndShowKeyboard()
            } else {
                view.onFocusChanged(false)
                view.setState(State.Idle)
            }
        }

        /**
         * The value passed on may be null when the text does not parse or no currency is bound.
         */
        private fun handleConfirm(view: CustomTipView) {
            view.onConfirmed(
                view.getInputValue()
            )
        }
    }
}
