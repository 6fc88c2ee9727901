/*
 * Checks the shared form and list rows inside a themed SquireRecyclerView. Each test builds a list
 * from adapter delegates and sets items through show, which waits for the differ and lays the list
 * out at 1080 by 1920. Rows are then reached by child index. Input rows are driven by setting text
 * on their inner fields and report through the item's or the delegate's listener with the item id.
 * Other tests cover gap decorations, rebinding of a changed row and taps, and the last calls the
 * phone parser directly.
 */
package com.privovik.squireui

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.privovik.common.Money
import com.privovik.resources.Text
import com.privovik.squireui.inputs.SquireCardInput
import com.privovik.squireui.inputs.SquireMoneyInput
import com.privovik.squireui.list.delegates.inputs.CardInputListItem
import com.privovik.squireui.list.delegates.inputs.cardInputDelegate
import com.stripe.android.model.CardParams
import com.stripe.android.view.CardInputWidget
import com.privovik.squireui.list.delegates.inputs.MoneyInputListItem
import com.privovik.squireui.list.delegates.inputs.moneyInputDelegate
import java.util.Currency
import com.privovik.squireui.inputs.SquireEmailInput
import com.privovik.squireui.inputs.SquireMultilineInput
import com.privovik.squireui.inputs.SquirePhoneInput
import com.privovik.squireui.inputs.SquireTextInput
import com.privovik.squireui.list.SquireRecyclerView
import com.privovik.squireui.list.decoration.gap.BottomGap
import com.privovik.squireui.list.decoration.gap.TopGap
import com.privovik.squireui.list.delegates.TwoWrappedTextsListItem
import com.privovik.squireui.list.delegates.inputs.EmailInputListItem
import com.privovik.squireui.list.delegates.inputs.MultilineInputListItem
import com.privovik.squireui.list.delegates.inputs.PhoneInputListItem
import com.privovik.squireui.list.delegates.inputs.TextInputListItem
import com.privovik.squireui.list.delegates.inputs.emailInputDelegate
import com.privovik.squireui.list.delegates.inputs.multilineInputDelegate
import com.privovik.squireui.list.delegates.inputs.phoneInputDelegate
import com.privovik.squireui.list.delegates.inputs.textInputDelegate
import com.privovik.squireui.list.delegates.twoWrappedTextsDelegate
import com.privovik.squireui.list.delegates.HeaderListItem
import com.privovik.squireui.list.delegates.headerDelegate
import com.privovik.squireui.list.delegates.inputs.StringLabelInputListItem
import com.privovik.squireui.list.delegates.stringLabelInputDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SquireRowsTest {

    /**
     * Unthemed; list wraps it in Theme_Squire before building rows.
     */
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each entry is one onChange call as [id, text]. JUnit makes a new instance per test, so it
     * starts empty each time.
     */
    private val edits = mutableListOf<List<Any?>>()

    /** A list in the app's theme, as in its activities. */
    private fun list(vararg delegates: AdapterDelegate<*>) =
        SquireRecyclerView(android.view.ContextThemeWrapper(context, R.style.Theme_Squire)).apply { setDelegates(*delegates) }

    /** Sets the rows, waits for the differ and lays the list out. */
    private fun SquireRecyclerView.show(items: List<Any>): SquireRecyclerView {
        // Set by the commit callback of setItems once the differ has applied the list.
        var done = false
        setItems(items, Runnable { done = true })
        // Waits at most 200 rounds of a 5 ms sleep and a main-looper idle, about one second, then
        // goes on either way.
        repeat(200) { if (!done) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() } }
        // Without a measure and layout the list has no child views for getChildAt to return. The
        // tests take child index as item index.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return this
    }

    private fun text(s: String) = Text.PlainText(s)

    @Test
    fun formRowsReportEditsToTheirItemsListener() {
        val rows = list(textInputDelegate(), emailInputDelegate(), multilineInputDelegate()).show(listOf(
            TextInputListItem("name", title = text("Name"), hint = text("Your name"), onChange = { id, s -> edits += listOf(id, s) }),
            EmailInputListItem("email", title = text("E-mail"), hint = text("you@example.com"), onChange = { id, s -> edits += listOf(id, s) }),
            MultilineInputListItem("notes", title = text("Notes"), hint = text("Anything else"), maxLines = 4, onChange = { id, s -> edits += listOf(id, s) }),
        ))
        (rows.getChildAt(0) as SquireTextInput).input.setText("Ann")
        (rows.getChildAt(1) as SquireEmailInput).input.setText("ann@example.com")
        val notes = rows.getChildAt(2) as SquireMultilineInput
        // The multiline row reaches its field through innerBinding, where the other two expose
        // input directly.
        notes.innerBinding.input.setText("Short fade")
        // Exactly three entries: binding the rows reported nothing, and each setText reported
        // once, in row order, with its item's id.
        assertEquals(listOf(listOf("name", "Ann"), listOf("email", "ann@example.com"), listOf("notes", "Short fade")), edits)
        assertEquals(4, notes.maxLines)
        assertEquals("Name", (rows.getChildAt(0) as SquireTextInput).title.toString())
    }

    @Test
    fun aRowChangedInPlaceIsReboundOnTheSameView() {
        val rows = list(textInputDelegate(), twoWrappedTextsDelegate())
            .show(listOf(TextInputListItem("name", title = text("Name"), hint = text("-"), value = "Ann"), TwoWrappedTextsListItem("t", first = text("a"), second = text("b"))))
        val row = rows.getChildAt(0) as SquireTextInput
        // These are the same ids with a new error and new second text. The test expects the differ
        // to treat them as changes to the same rows and to rebind the existing views.
        rows.show(listOf(TextInputListItem("name", title = text("Name"), hint = text("-"), value = "Ann", error = text("Too short")), TwoWrappedTextsListItem("t", first = text("a"), second = text("c"))))
        assertSame(row, rows.getChildAt(0))
        assertEquals("Too short", row.error.toString())
        assertEquals("c", rows.getChildAt(1).requireViewById<TextView>(R.id.second_text).text.toString())
    }

    @Test
    fun rowsAreSpacedByTheirGapDecorations() {
        // Only the first row carries gaps: TopGap.L above it and BottomGap.XS below it.
        val rows = list(twoWrappedTextsDelegate()).show(listOf(
            TwoWrappedTextsListItem("a", listOf(TopGap.L, BottomGap.XS), text("a"), text("b")),
            TwoWrappedTextsListItem("b", first = text("c"), second = text("d")),
        ))
        val px = { res: Int -> context.resources.getDimensionPixelSize(res) }
        // With no other spacing, the first row's top equals the L gap in pixels, and the second
        // row starts exactly one XS gap below the first row's bottom.
        assertEquals(px(R.dimen.squire_gap_l), rows.getChildAt(0).top)
        assertEquals(rows.getChildAt(0).bottom + px(R.dimen.squire_gap_xs), rows.getChildAt(1).top)
    }

    @Test
    fun phoneRowStartsInTheItemsCountryAndReportsOnlyValidNumbers() {
        val reported = mutableListOf<Triple<String, String, PhoneNumber?>>()
        // With GB as the default country, a number typed without a plus sign is read as a UK
        // number.
        val rows = list(phoneInputDelegate()).show(listOf(
            PhoneInputListItem("phone", title = text("Phone"), hint = text("Number"), defaultCountryIsoCode = "GB", onChange = { id, raw, number -> reported += Triple(id, raw, number) }),
        ))
        val phone = rows.getChildAt(0) as SquirePhoneInput
        // A full UK national number: the report carries the item id and a parsed number with
        // country code 44.
        phone.input.setText("2079460000")
        assertEquals("phone", reported.last().first)
        assertEquals(44, reported.last().third!!.countryCode)
        // Too short to be valid: the raw text is still reported, but with a null parsed number.
        phone.input.setText("207946")
        assertEquals("207946", reported.last().second)
        assertNull(reported.last().third)
    }

    @Test
    fun moneyRowReportsTheAmountInMinorUnits() {
        val reported = mutableListOf<Pair<String, Money?>>()
        // This delegate takes the listener itself rather than from the item.
        val rows = list(moneyInputDelegate { id, money -> reported += id to money }).show(listOf(
            MoneyInputListItem("tip", title = text("Tip"), hint = text("Amount"), currency = Currency.getInstance("USD")),
        ))
        val money = rows.getChildAt(0) as SquireMoneyInput
        // USD has two fraction digits, so 12.50 becomes 1250 minor units.
        money.input.setText("12.50")
        assertEquals("tip" to Money(Currency.getInstance("USD"), 1250), reported.last())
        // Text that is not an amount still reports the id, with null money.
        money.input.setText("tip")
        assertNull(reported.last().second)
    }

    @Test
    fun cardRowReportsTheCardOnlyOnceItIsComplete() {
        val reported = mutableListOf<CardParams?>()
        val rows = list(cardInputDelegate()).show(listOf(CardInputListItem("card", title = text("Card"), onChange = { reported += it })))
        val card = rows.getChildAt(0) as SquireCardInput
        // The card widget is the card row's second child.
        val widget = card.getChildAt(1) as CardInputWidget
        // A number alone is not a complete card, so the row reports null.
        widget.setCardNumber("4242424242424242")
        assertNull(reported.last())
        // Once expiry 12/2040 and CVC 123 are set, the card is complete and the row reports
        // CardParams whose last4 is the number's final four digits.
        widget.setExpiryDate(12, 2040)
        widget.setCvcCode("123")
        assertEquals("4242", reported.last()!!.last4)
        assertEquals("Card", card.title.toString())
    }

    @Test
    fun rowTapsReachTheTappedItemsOwnListener() {
        val taps = mutableListOf<String>()
        val rows = list(headerDelegate(), stringLabelInputDelegate()).show(listOf(
            HeaderListItem("services", title = text("Services"), link = text("See all"), onClick = { taps += "link:$it" }),
            StringLabelInputListItem("barber", title = text("Barber"), hint = text("Pick one"), onClick = { taps += "label:$it" }),
        ))
        // The header's link view carries its tap and reports the header item's id. The label row
        // takes a tap on the whole row.
        rows.getChildAt(0).requireViewById<View>(R.id.link).performClick()
        rows.getChildAt(1).performClick()
        assertEquals(listOf("link:services", "label:barber"), taps)
    }

    @Test
    fun phoneParsing() {
        // A plus-prefixed number keeps its own country code, 1, over the GB default. A national
        // number with its leading 0 parses under GB to 2079460000. Too-short text, non-digit text
        // and empty text with no region all give null.
        assertEquals(1, SquirePhoneInput.parse("+1 650 253 0000", "GB")!!.countryCode)
        assertEquals(2079460000L, SquirePhoneInput.parse("020 7946 0000", "GB")!!.nationalNumber)
        assertNull(SquirePhoneInput.parse("12", "US"))
        assertNull(SquirePhoneInput.parse("call me", "US"))
        assertNull(SquirePhoneInput.parse("", null))
    }
}
