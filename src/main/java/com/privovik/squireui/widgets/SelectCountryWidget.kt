package com.privovik.squireui.widgets

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.privovik.squireui.R
import com.privovik.squireui.utils.updateText
import reporting.ErrorReporter

class SelectCountryWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
  /**
   * Lookups take the first match, so order matters: phone code "1" resolves to USA, never Canada.
   */
  private val countries: List<CountryItem> = listOf(
      CountryItem(R.drawable.ic_flag_usa, "1", "USA", "US"),
      CountryItem(R.drawable.ic_flag_arg, "54", "Argentina", "AR"),
      CountryItem(R.drawable.ic_flag_aus, "61", "Australia", "AU"),
      CountryItem(R.drawable.ic_flag_brl, "55", "Brazil", "BR"),
      CountryItem(R.drawable.ic_flag_can, "1", "Canada", "CA"),
      CountryItem(R.drawable.ic_flag_chn, "86", "China", "CN"),
      CountryItem(R.drawable.ic_flag_dnk, "45", "Denmark", "DK"),
      CountryItem(R.drawable.ic_flag_fra, "33", "France", "FR"),
      CountryItem(R.drawable.ic_flag_deu, "49", "Germany", "DE"),
      CountryItem(R.drawable.ic_flag_gha, "233", "Ghana", "GH"),
      CountryItem(R.drawable.ic_flag_gib, "350", "Gibraltar", "GI"),
      CountryItem(R.drawable.ic_flag_irl, "353", "Ireland", "IE"),
      CountryItem(R.drawable.ic_flag_ita, "39", "Italy", "IT"),
      CountryItem(R.drawable.ic_flag_jpn, "81", "Japan", "JP"),
      CountryItem(R.drawable.ic_flag_lbn, "961", "Lebanon", "LB"),
      CountryItem(R.drawable.ic_flag_mlt, "356", "Malta", "MT"),
      CountryItem(R.drawable.ic_flag_mex, "52", "Mexico", "MX"),
      CountryItem(R.drawable.ic_flag_nld, "31", "Netherlands", "NL"),
      CountryItem(R.drawable.ic_flag_nzl, "64", "New Zealand", "NZ"),
      CountryItem(R.drawable.ic_flag_rus, "7", "Russia", "RU"),
      CountryItem(R.drawable.ic_flag_esp, "34", "Spain", "ES"),
      CountryItem(R.drawable.ic_flag_swe, "46", "Sweden", "SE"),
      CountryItem(R.drawable.ic_flag_che, "41", "Switzerland", "CH"),
      CountryItem(R.drawable.ic_flag_ukr, "380", "Ukraine", "UA"),
      CountryItem(R.drawable.ic_flag_gbr, "44", "United Kingdom", "GB"),
  )

  private val searchField = AppCompatEditText(context).apply {
    background = null
    setSingleLine()
    setHint(R.string.squire_select_country_hint)
    setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search, 0, 0, 0)
    val sixteenDp = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
        .toInt()
    compoundDrawablePadding = sixteenDp
    setPadding(sixteenDp, sixteenDp, sixteenDp, sixteenDp)
  }

  private val countryList = ConstrainedHeightRecyclerView(context, attrs, defStyleAttr).apply {
    // The list is built with this widget's attrs, from which a View reads android:id, so the id is
    // cleared to avoid sharing this widget's id.
    id = View.NO_ID
    layoutManager = LinearLayoutManager(context)
    val oneDp = TypedValue
        .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, resources.displayMetrics)
        .toInt()
    addItemDecoration(GridSpaceItemDecoration(oneDp))
  }

  init {
    orientation = VERTICAL

    addView(searchField)

    // Forwards to whatever selectedListener holds at selection time, so the listener can be set
    // after construction.
    val selectedListener = object: OnItemSelected {
      override fun onItemSelected(item: CountryItem) {
        this@SelectCountryWidget.selectedListener?.onItemSelected(item)
      }
    }
    val adapter = CountryCodesAdapter(selectedListener)
    countryList.adapter = adapter
    adapter.submitList(countries)
    addView(countryList)

    searchField.addTextChangedListener(object: TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

      override fun afterTextChanged(s: Editable?) {
        adapter.filter.filter(s)
      }
    })

  }

  /** Setting a listener selects the default country (SIM, network, locale, US) for it. */
  var selectedListener: OnItemSelected? = null
    set(value) {
      field = value
      selectDefaultCountry(null)
    }

  var maxHeight: Int = 0
    set(value) {
      // The list's cap also limits the height measured when expanding.
      countryList.maxHeight = value
      field = value
    }

  /**
   * Expanding measures with unbounded height to get the full content height, as limited by
   * maxHeight; collapsing animates to 0.
   */
  private fun animateHeight(expanding: Boolean, callback: (() -> Unit)?) {
    val height = if (expanding) {
      measure(
          MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.AT_MOST),
          MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
      )
      measuredHeight
    } else {
      0
    }
    ValueAnimator.ofInt(getHeight(), height).apply {
      duration = 300L
      addUpdateListener { animation ->
        val animatedValue = animation.getAnimatedValue() as Int
        updateHeight(animatedValue)
      }
      start()
      addListener(object: AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          callback?.invoke()
          // Asks ancestors to scroll so the expanded widget is on screen.
          if (expanding) {
            val searchFieldHeight = searchField.measuredHeight
            requestRectangleOnScreen(
                Rect(0, 0, width, height + searchFieldHeight), false)
          }
        }
      })
    }
  }

  /**
   * Requires existing layout params, so this only works once the widget has been added to a
   * parent.
   */
  private fun updateHeight(height: Int) {
    val layoutParams = getLayoutParams()
    layoutParams.height = height
    setLayoutParams(layoutParams)
  }

  fun minimize(callback: (() -> Unit)?) {
    animateHeight(false) {
      // The search is cleared only after the collapse ends, so the filter resets while the widget
      // is hidden.
      searchField.updateText("")
      callback?.invoke()
    }
  }

  /**
   * Selects the default country based on the provided [countryCode] if given.
   * Otherwise, will attempt to resolve the value from the SIM card, the network or locale settings
   */
  fun selectDefaultCountry(countryCode: String?) {
    // Tries SIM, then network, then locale; any exception is reported and the next source is
    // tried, including when no TelephonyManager is available.
    val resolvedCountryCode = countryCode ?: run {
      val tm: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

      val valid: String? = try {
        tm!!.getSimCountryIso()
            ?.takeIf { it.isNotEmpty() }
      } catch (e: Exception) {
        ErrorReporter.report(e)
        null
      } ?: try {
        tm!!.getNetworkCountryIso()
            ?.takeIf { it.isNotEmpty() }
      } catch (e: Exception) {
        ErrorReporter.report(e)
        null
      } ?: try {
        // The locale country can be an empty string, which matches no entry and leads to the US
        // fallback.
        context.getResources().getConfiguration().getLocales().get(0).country
      } catch (e: Exception) {
        ErrorReporter.report(e)
        null
      }

      valid
    }


    // An unknown or null code gives false here.
    val success = resolvedCountryCode?.let { selectCountryByIso(it) } ?: false
    // Fallback to selecting US if nothing else was correctly retrieved
    if (!success) {
      selectCountryByIso("US")
    }
  }

  /**
   * Finds the first location for iso in the country list and attempts to select it
   *
   * @param iso ISO code for country e.g. US
   *
   * @return true if a country with the iso code was found in the list
   */
  @Suppress("unused")
  fun selectCountryByIso(iso: String?): Boolean = countries
      // find the first item matching iso in the country list, ignoring case
      .firstOrNull { it.iso.equals(iso, ignoreCase = true) }
      // if an item was found, dispatch a selection event and return true. Otherwise, return false
      ?.let {
        selectedListener?.onItemSelected(it)
        // Returns true for a match even when no listener is set.
        true
      }
      ?: false

  /**
   * Finds the first location for phoneCode in the country list and attempts to select it
   *
   * @param phoneCode phone code for the country that may have a + preceding the code like +1
   */
  @Suppress("unused")
  fun selectCountryByPhoneCode(phoneCode: String) {
    // Every "+" is removed, not only a leading one; "+1" selects USA.
    countries.firstOrNull { it.phoneCode == phoneCode.replace("+", "") }
        ?.let {
          selectedListener?.onItemSelected(it)
        }
  }

  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    // Applies to every touch this widget sees, so ancestors such as a scroll container cannot take
    // over the gesture while the list scrolls.
    parent.requestDisallowInterceptTouchEvent(true)
    return super.onInterceptTouchEvent(ev)
  }

  /**
   * Returns a List of all the phone code prefixes for the countries that the adapter supports
   */
  @Suppress("unused")
  fun getAllPossiblePrefixes(): List<String> {
    return countries.map { it.phoneCode }
  }

  interface OnItemSelected {
    fun onItemSelected(item: CountryItem)
  }

  @Suppress("unused")
  interface OnSearchChanged

  fun getSearch(): TextView = searchField

  override fun setVisibility(visibility: Int) {
    super.setVisibility(visibility)
    // The list is created with its own visibility, so it is kept in step explicitly.
    countryList.visibility = visibility
  }
}
