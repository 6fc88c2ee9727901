/*
 * Toggles the home drawer on a tap: the mode fixed when the listener is built decides whether the
 * bound layout's drawer is closed or opened.
 */
package com.privovik.squire.screens.home.main_flow

import android.view.View
import com.privovik.squire.databinding.FragmentHomeMainFlowBinding

/** Closes the drawer for mode 0, opens it otherwise. */
class HomeDrawerClickListener(private val binding: FragmentHomeMainFlowBinding, private val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> binding.drawerLayout.closeDrawers()
            else -> binding.drawerLayout.open()
        }
    }
}
