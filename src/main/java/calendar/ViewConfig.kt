/*
 * Holds layout resources for day cells, month header and footer, plus an optional class name.
 */
package calendar

import androidx.annotation.LayoutRes

data class ViewConfig(
    @LayoutRes val dayViewRes: Int,
    @LayoutRes val monthHeaderRes: Int,
    @LayoutRes val monthFooterRes: Int,
    val monthViewClass: String?,
)
