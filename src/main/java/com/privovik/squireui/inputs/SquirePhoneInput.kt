/*
 * Builds a phone row by moving the inherited text box into a horizontal layout after a
 * calling-code label, then adding a hidden country list that a tap on the code opens. Picking a
 * country updates the label, its icon and the stored country, closes the list and reports. Each
 * text change also reports. A report hands the listener the raw text and getInputValue, which
 * parses that text against the chosen country's ISO code on every call, so the number it reports
 * follows the latest country and text.
 */
package com.privovik.squireui.inputs

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.addTextChangedListener
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.privovik.squireui.widgets.CountryItem
import com.privovik.squireui.widgets.SelectCountryWidget

/**
 * A phone row: the country's calling code (tap it to pick another country from the list below)
 * and the number. Each edit reports the typed text and the number it makes in that country, or
 * null while it is not a valid number there.
 */
class SquirePhoneInput(context: Context, attrs: AttributeSet?) : SquireTextFieldInput(context, attrs) {

    /**
     * The 24 is raw pixels on the right side, not scaled by density, and separates the code from
     * the number.
     */
    private val code = TextView(context).apply { gravity = Gravity.CENTER_VERTICAL; setPadding(0, 0, 24, 0) }
    private val countries = SelectCountryWidget(context).apply { visibility = View.GONE }
    /**
     * Stays null until a country is picked; parsing then falls back to the "US" region.
     */
    private var country: CountryItem? = null
    private var onPhoneChange: ((String, PhoneNumber?) -> Unit)? = null

    var countriesInputMaxHeight: Float
        get() = countries.maxHeight.toFloat()
        set(value) {
            countries.maxHeight = value.toInt()
        }

    init {
        input.inputType = android.text.InputType.TYPE_CLASS_PHONE
        // The box leaves this row first, since Android refuses to add a view that still has a
        // parent.
        removeView(input)
        setField(LinearLayout(context).apply {
            addView(code, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            addView(input, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        addView(countries, 2, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        code.setOnClickListener {
            // The height goes back to WRAP_CONTENT on every open, whatever it was left at before.
            countries.layoutParams = countries.layoutParams.apply { height = ViewGroup.LayoutParams.WRAP_CONTENT }
            countries.visibility = View.VISIBLE
        }
        countries.selectedListener = object : SelectCountryWidget.OnItemSelected {
            override fun onItemSelected(item: CountryItem) {
                country = item
                code.text = "+${item.phoneCode}"
                code.setCompoundDrawablesRelativeWithIntrinsicBounds(item.icon, 0, 0, 0)
                // Only an open list is animated shut, and it is hidden once minimize calls back.
                if (countries.visibility == View.VISIBLE) countries.minimize { countries.visibility = View.GONE }
                // The same text is parsed again under the new country.
                report()
            }
        }
        // Fires on typing and on showText from setInputValue alike.
        input.addTextChangedListener(afterTextChanged = { report() })
    }

    fun setDefaultCountryIsoCode(iso: String?) = countries.selectDefaultCountry(iso)

    fun setOnPhoneChangeListener(listener: (String, PhoneNumber?) -> Unit) {
        onPhoneChange = listener
    }

    override fun getInputValue(): PhoneNumber? = parse(input.text.toString(), country?.iso)

    /** Shows [value]'s country and national number. */
    override fun setInputValue(value: Any?) {
        val number = value as PhoneNumber?
        if (number == null) {
            // Clears the box but leaves the selected country as it was.
            showText(null)
            return
        }
        // Example: a number with country code 44 and national number 2079460000 selects the
        // country by "44" and shows "2079460000".
        countries.selectCountryByPhoneCode(number.countryCode.toString())
        showText(number.nationalNumber.toString())
    }

    private fun report() {
        onPhoneChange?.invoke(input.text.toString(), getInputValue())
    }

    companion object {
        /** The number [raw] makes in the country [iso], or null unless it is a valid number there. */
        fun parse(raw: String, iso: String?): PhoneNumber? {
            val util = PhoneNumberUtil.getInstance()
            return try {
                // Text that starts with + is read with its own country code whatever the region,
                // so "+44…" stays a UK number even with US selected. Parse errors and invalid
                // numbers both give null.
                util.parse(raw, iso ?: "US").takeIf { util.isValidNumber(it) }
            } catch (e: NumberParseException) {
                null
            }
        }
    }
}
