package com.privovik.squire.screens.booking_flow_v3.confirm.edit_payment_method

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** The confirmation's payment method editor, a sheet its close button dismisses (ClickHandler kind 20). */
class EditPaymentMethodFragment : BottomSheetDialogFragment()
