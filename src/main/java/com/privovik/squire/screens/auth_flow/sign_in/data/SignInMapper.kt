package com.privovik.squire.screens.auth_flow.sign_in.data

import com.privovik.resources.Text

object SignInMapper {

    /** The e-mail with its name part hidden but for the first letter ("a•••@example.com"); "" for none. */
    fun formatEmail(email: String?): String {
        if (email.isNullOrEmpty()) return ""
        val at = email.indexOf('@')
        if (at <= 1) return email
        return email.first() + "•••" + email.substring(at)
    }

    /** What the KYC page shows for the customer's contacts. */
    data class KycUiModel(
        val title: Text,
        val phoneText: Text,
        val emailText: Text,
        val subtitle: Text,
        val emptyText: Text,
        val isPhoneVisible: Boolean,
        val isEmailVisible: Boolean,
        val isContactsVisible: Boolean,
        val isEmptyVisible: Boolean,
    )
}
