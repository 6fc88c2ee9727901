/*
 * Click handler that closes the given bottom sheet wrapper fragment on any tap, whichever view was
 * clicked.
 */
package com.privovik.squire.screens.booking_flow_v3.new_feature

import android.view.View
import com.privovik.common.presentation.fragments.bottom_sheet.BottomSheetWrapperFragment

class DismissClickListener(
    private val fragment: BottomSheetWrapperFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.dismiss()
    }
}
