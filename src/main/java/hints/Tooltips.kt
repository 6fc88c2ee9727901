package hints

import android.view.View
import android.widget.PopupWindow

/** Shows [tooltip] under [anchor]. */
fun showTooltip(anchor: View, tooltip: PopupWindow) = tooltip.showAsDropDown(anchor)
