/*
 * Wraps a single View so that subclasses can hold and reach their root view.
 */
package calendar

import android.view.View

open class BaseViewHolder(val view: View)
