/*
 * Extension functions that build a FragmentRetryOnErrorDelegate from the fragment and its
 * requireView. errorDelegate uses a fixed icon resource and no button. retryOnErrorDelegate takes
 * the icon and message plus a button title, icon and action.
 */
@file:JvmName("FragmentRetryOnErrorDelegateKt")

package com.privovik.common.presentation.fragments.delegates

import androidx.fragment.app.Fragment
import com.privovik.resources.Image
import com.privovik.resources.Text

fun Fragment.errorDelegate(
    errorText: Text.ResText,
) = FragmentRetryOnErrorDelegate(
    this,
    this::requireView,
    Image.ResImage(2131231212),
    errorText,
    FragmentRetryOnErrorDelegate.Button.None,
)

fun Fragment.retryOnErrorDelegate(
    icon: Image.TintedImage,
    message: Text.ResText,
    buttonTitle: Text.ResText,
    buttonIcon: Image.TintedImage,
    action: () -> Unit,
) = FragmentRetryOnErrorDelegate(
    this,
    this::requireView,
    icon,
    message,
    FragmentRetryOnErrorDelegate.Button.Action(
        buttonTitle,
        buttonIcon,
        action,
    ),
)
