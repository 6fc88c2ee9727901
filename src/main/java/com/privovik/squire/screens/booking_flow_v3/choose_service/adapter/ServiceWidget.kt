/*
 * Builds a service row in code, laid out left to right: a check box, a column with the name,
 * description and details text, and an info button. bindService fills the texts and the check.
 * setChecked and setState both write isSelectedState, so it holds the value from whichever was
 * called last.
 */
package com.privovik.squire.screens.booking_flow_v3.choose_service.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.ClickHandler
import com.privovik.common.Point
import com.privovik.squire.R

/** A service row: name, description, duration and price, a check and an info button. */
class ServiceWidget @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * setState reads only the subtype; animate is carried but not read here.
     */
    sealed class State {
        abstract val animate: Boolean
        data class Selected(override val animate: Boolean) : State()
        data class Idle(override val animate: Boolean) : State()
    }

    /**
     * The box is neither clickable nor focusable, so a tap on it falls through to the row and its
     * mark changes only through setChecked.
     */
    private val check = CheckBox(context).apply { isClickable = false; isFocusable = false }
    private val texts = LinearLayout(context).apply { orientation = VERTICAL }
    private val name = TextView(context).apply { id = R.id.serviceName }
    private val description = TextView(context)
    private val details = TextView(context).apply { id = R.id.serviceDetails }
    /**
     * A null background leaves just the icon, without the button's default frame.
     */
    private val info = ImageButton(context).apply { setImageResource(R.drawable.booking_ic_info); background = null }

    var onInfoClicked: ((Point) -> Unit)? = null

    var isSelectedState: Boolean = false
        private set

    init {
        orientation = HORIZONTAL
        texts.addView(name)
        texts.addView(description)
        texts.addView(details)
        addView(check)
        // Width 0 with weight 1 gives the texts all the space left over by the check and the
        // button, which keeps the button at the right edge.
        addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(info)
        info.setOnClickListener(ClickHandler(this, 16))
    }

    /** The info button's top left corner in the window, where the service's details open. */
    fun getTopLeftPoint(): Point = IntArray(2).also(info::getLocationInWindow).let { Point(it[0], it[1]) }

    fun bindService(name: String, description: String?, duration: String, price: String, checked: Boolean) {
        this.name.text = name
        this.description.text = description
        // A null or empty description is set to GONE, so it takes no room in the column.
        this.description.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Duration and price are joined with a middle dot.
        details.text = "$duration · $price"
        setChecked(checked)
    }

    fun setChecked(checked: Boolean) {
        check.isChecked = checked
        isSelectedState = checked
    }

    /**
     * Sets only the activated state and isSelectedState; the check box is untouched. After
     * setChecked(true) then setState(Idle), the box stays checked while isSelectedState is false.
     */
    fun setState(state: State) {
        isSelectedState = state is State.Selected
        isActivated = isSelectedState
    }
}
