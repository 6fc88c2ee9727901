/*
 * Binds the shared one-time-code layout. inflate builds R.layout.fragment_otp_common and calls
 * bind, which checks five views one after another: the back button, the title, the code field, the
 * status text and the resend text. Unlike the labelled-block form, each check throws at once
 * through the missing helper. The first absent view therefore ends bind with a
 * NullPointerException naming it.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** View binding of layout/fragment_otp_common, written in the generated form. */
public final class FragmentOtpCommonBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;
  public final android.widget.ImageButton otpBack;
  public final android.widget.TextView otpTitle;
  public final com.privovik.squireui.inputs.VerificationCodeTextfield otpCode;
  public final android.widget.TextView otpStatus;
  public final android.widget.TextView otpResend;

  /**
   * The public constructor takes the views as given, with no null checks; only bind verifies them.
   */
  public FragmentOtpCommonBinding(android.widget.LinearLayout rootView, android.widget.ImageButton otpBack, android.widget.TextView otpTitle, com.privovik.squireui.inputs.VerificationCodeTextfield otpCode, android.widget.TextView otpStatus, android.widget.TextView otpResend) {
    this.rootView = rootView;
    this.otpBack = otpBack;
    this.otpTitle = otpTitle;
    this.otpCode = otpCode;
    this.otpStatus = otpStatus;
    this.otpResend = otpResend;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentOtpCommonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.fragment_otp_common, parent, false);
    // The view is inflated unattached so parent still supplies layout params. parent must be
    // non-null when attachToParent is true.
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  public static FragmentOtpCommonBinding bind(View view) {
    // The checks run top to bottom, so if both otpTitle and otpStatus are absent, the error names
    // otpTitle.
    android.widget.ImageButton otpBack = ViewBindings.findChildViewById(view, R.id.otpBack);
    if (otpBack == null) throw missing(view, R.id.otpBack);
    android.widget.TextView otpTitle = ViewBindings.findChildViewById(view, R.id.otpTitle);
    if (otpTitle == null) throw missing(view, R.id.otpTitle);
    com.privovik.squireui.inputs.VerificationCodeTextfield otpCode = ViewBindings.findChildViewById(view, R.id.otpCode);
    if (otpCode == null) throw missing(view, R.id.otpCode);
    android.widget.TextView otpStatus = ViewBindings.findChildViewById(view, R.id.otpStatus);
    if (otpStatus == null) throw missing(view, R.id.otpStatus);
    android.widget.TextView otpResend = ViewBindings.findChildViewById(view, R.id.otpResend);
    if (otpResend == null) throw missing(view, R.id.otpResend);
    // The cast requires the layout's root to be a LinearLayout.
    return new FragmentOtpCommonBinding((android.widget.LinearLayout) view, otpBack, otpTitle, otpCode, otpStatus, otpResend);
  }

  /**
   * This builds the exception without throwing it. Callers write throw missing(...), so Java's
   * flow analysis treats each failing branch as ending there.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
