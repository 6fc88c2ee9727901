/*
 * Checks SquireUI widgets built directly in a Theme_Squire context. The tests cover the country
 * picker's default country, taken from the SIM and network country codes, and its lookup by phone
 * code. They also cover the calendar day binder, which picks a binding per day item and reports
 * day clicks, and the item picker's single shown entry and tap. Results are read through the
 * widgets' listeners, and views are measured and laid out so their children exist before they are
 * inspected or clicked.
 */
package com.privovik.squireui

import android.telephony.TelephonyManager
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.privovik.resources.Color
import com.privovik.resources.Image
import com.privovik.resources.Text
import com.privovik.squireui.widgets.CountryItem
import com.privovik.squireui.widgets.DayCell
import com.privovik.squireui.widgets.SelectCountryWidget
import com.privovik.squireui.widgets.SelectItemWidget
import com.privovik.squireui.widgets.SimpleTextItem
import calendar.CalendarView
import com.privovik.squireui.widgets.calendar.ClickableDay
import com.privovik.squireui.widgets.calendar.DayBinderManager
import com.privovik.squireui.widgets.calendar.DayItemMapper
import com.privovik.squireui.widgets.calendar.SquireDayDelegate
import com.privovik.squireui.widgets.calendar.delegates.RangeEndDayBinding
import com.privovik.squireui.widgets.calendar.delegates.RangeEndDayItem
import com.privovik.squireui.widgets.calendar.delegates.RangeEndDayMatcher
import com.privovik.squireui.widgets.calendar.delegates.RangeMiddleDayBinding
import com.privovik.squireui.widgets.calendar.delegates.RangeMiddleDayItem
import com.privovik.squireui.widgets.calendar.delegates.RangeMiddleDayMatcher
import com.privovik.squireui.widgets.calendar.delegates.RangeStartDayBinding
import com.privovik.squireui.widgets.calendar.delegates.RangeStartDayItem
import com.privovik.squireui.widgets.calendar.delegates.RangeStartDayMatcher
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayBinding
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayItem
import com.privovik.squireui.widgets.calendar.delegates.SelectedDayMatcher
import com.privovik.squireui.widgets.calendar.delegates.SquireViewContainer
import java.time.LocalDate
import java.time.YearMonth
import model.CalendarDay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SquireWidgetsTest {

    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Squire)

    /**
     * Builds a fresh widget, so each call reads the current telephony state, and returns the ISO
     * code the widget reports. The listener is set after construction, so the result depends on
     * the setter reporting the current pick at once; otherwise this returns null.
     */
    private fun defaultCountry(): String? {
        var picked: CountryItem? = null
        SelectCountryWidget(context).selectedListener = object : SelectCountryWidget.OnItemSelected {
            override fun onItemSelected(item: CountryItem) {
                picked = item
            }
        }
        return picked?.iso
    }

    @Test
    fun countryPickerDefaultsToSimThenNetworkElseUs() {
        // One shared TelephonyManager shadow, changed between calls.
        val telephony = shadowOf(context.getSystemService(TelephonyManager::class.java))
        // A SIM country wins, and it comes back upper-cased: ca gives CA.
        telephony.setSimCountryIso("ca")
        assertEquals("CA", defaultCountry())
        // An empty SIM country falls back to the network country.
        telephony.setSimCountryIso("")
        telephony.setNetworkCountryIso("fr")
        assertEquals("FR", defaultCountry())
        // zz is not a country the picker knows, so the picker falls back to US.
        telephony.setNetworkCountryIso("zz")
        assertEquals("US", defaultCountry())
    }

    @Test
    fun countryPickerSelectsByPhoneCodeFirstMatch() {
        val widget = SelectCountryWidget(context)
        var picked: CountryItem? = null
        widget.selectedListener = object : SelectCountryWidget.OnItemSelected {
            override fun onItemSelected(item: CountryItem) {
                picked = item
            }
        }
        // +1 is shared by several countries, and the test expects the first match, named USA. +44
        // then gives GB by ISO code.
        widget.selectCountryByPhoneCode("+1")
        assertEquals("USA", picked!!.name)
        widget.selectCountryByPhoneCode("+44")
        assertEquals("GB", picked!!.iso)
    }

    @Test
    fun calendarDayStatesAndClicks() {
        val clicks = mutableListOf<Pair<LocalDate, ClickableDay>>()
        // The mapper picks an item by day of month: 1, 2 and 3 become range start, middle and end,
        // and every other day becomes a selected day. Each delegate pairs a matcher with the
        // binding used for the items it accepts.
        val manager = DayBinderManager(
            DayItemMapper { day ->
                when (day.date.dayOfMonth) {
                    1 -> RangeStartDayItem(day.date)
                    2 -> RangeMiddleDayItem(day.date)
                    3 -> RangeEndDayItem(day.date)
                    else -> SelectedDayItem(day.date)
                }
            },
            listOf(
                SquireDayDelegate(RangeStartDayMatcher, RangeStartDayBinding),
                SquireDayDelegate(RangeMiddleDayMatcher, RangeMiddleDayBinding),
                SquireDayDelegate(RangeEndDayMatcher, RangeEndDayBinding),
                SquireDayDelegate(SelectedDayMatcher, SelectedDayBinding(Color.ThemeColor(R.attr.squireMonthTextDaySelected), Image.ResImage(R.drawable.ic_search))),
            ),
            onDayClick = { date, item -> clicks += date to item },
        )
        // Shows only December 2026 and lays it out so the day views exist.
        val calendar = CalendarView(context).apply {
            dayBinder = manager
            showMonths(listOf(YearMonth.of(2026, 12)))
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        // Finds a day's view by its tag, the hash code of its date, and wraps it to reach the cell
        // and the label.
        fun show(dayOfMonth: Int) = SquireViewContainer(calendar.findViewWithTag(LocalDate.of(2026, 12, dayOfMonth).hashCode()))
        var container = show(1)
        // Day 1 is a range start: its background is on the RIGHT, a drawable is set, and the label
        // is the day number.
        assertEquals(DayCell.Background.RIGHT, container.cell.customBackground)
        assertNotNull(container.cell.drawable)
        assertEquals("1", container.label.text.toString())
        container = show(2)
        // Day 2 is a range middle: FULL background and no drawable.
        assertEquals(DayCell.Background.FULL, container.cell.customBackground)
        assertNull(container.cell.drawable)
        container = show(3)
        // Day 3 is a range end: LEFT background and a white label, where 0xFFFFFFFF as an Int is
        // -1.
        assertEquals(DayCell.Background.LEFT, container.cell.customBackground)
        assertEquals(0xFFFFFFFF.toInt(), container.label.currentTextColor)
        container = show(9)
        // Day 9 uses the selected-day binding: no range background, and the label is tagged with
        // its date.
        assertEquals(DayCell.Background.NONE, container.cell.customBackground)
        assertEquals(LocalDate.of(2026, 12, 9), container.label.getTag(R.id.day_cell_label))

        // Only this click is recorded, with the date and the item the mapper gave for it. Binding
        // the days reported nothing.
        container.view.performClick()
        assertEquals(listOf(LocalDate.of(2026, 12, 9) to SelectedDayItem(LocalDate.of(2026, 12, 9))), clicks)
    }

    @Test
    fun selectItemWidgetShowsTheFirstEntryAndReportsTaps() {
        val widget = SelectItemWidget(context)
        var tapped: SimpleTextItem? = null
        widget.setSelectedListener(object : SelectItemWidget.OnItemSelected {
            override fun onItemSelected(item: SimpleTextItem) {
                tapped = item
            }
        })
        val haircuts = SimpleTextItem(Text.PlainText("Haircuts"), true)
        // Items are set through a static setter. Idling the main looper lets any posted update run
        // before layout.
        SelectItemWidget.setItems(widget, listOf(haircuts, SimpleTextItem(Text.PlainText("Beard"), false)))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The height is at most 1920, so the widget takes only what its content needs.
        widget.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        widget.layout(0, 0, 1080, 1920)
        // Of the two items only one child view shows, and tapping it reports the first item.
        assertEquals(1, widget.childCount)
        widget.getChildAt(0).performClick()
        assertEquals(haircuts, tapped)
    }
}
