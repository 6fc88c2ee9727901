package com.privovik.squire.android.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import com.privovik.squire.screens.account.details.AccountDetailsFragment

/**
 * R8-merged navigation lambdas. Smallest form written for its callers: only the cases they use.
 * Kind 9 opens the app's page in Google Play; kind 4 makes the account details screen.
 */
class GooglePlayNavigationHandler(val kind: Int) : (Context) -> Intent, Creator<FragmentFactory, Fragment> {
    override fun invoke(context: Context): Intent = when (kind) {
        else -> Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
    }

    override fun create(argument: FragmentFactory): Fragment = AccountDetailsFragment()
}
