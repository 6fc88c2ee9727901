/*
 * Binds the sign-in screen: close button, icon, title, two page containers, the verification code
 * field, a security message and a page-two outline button, all under a LinearLayout root. The
 * constructor is private, so instances come only through inflate or bind. inflate creates the tree
 * from fragment_sign_in, and bind resolves eight children before building the object.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;
import com.privovik.squireui.buttons.OutlineButton;
import com.privovik.squireui.inputs.VerificationCodeTextfield;

/**
 * Holds the views of fragment_sign_in.
 */
public final class FragmentSignInBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final ImageView iconSignIn;

  public final TextView title;

  public final FrameLayout page1Container;

  public final LinearLayout page2Container;

  public final VerificationCodeTextfield verificationCode;

  /** The code field again, under the name the close button's click case reads it. */
  public final VerificationCodeTextfield inputField;

  public final TextView securityMessage;

  public final OutlineButton page2Button;

  private FragmentSignInBinding(LinearLayout rootView, CloseButton closeButton, ImageView iconSignIn, TextView title, FrameLayout page1Container, LinearLayout page2Container, VerificationCodeTextfield verificationCode, TextView securityMessage, OutlineButton page2Button) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.iconSignIn = iconSignIn;
    this.title = title;
    this.page1Container = page1Container;
    this.page2Container = page2Container;
    this.verificationCode = verificationCode;
    // Stores the same view object that verificationCode holds rather than looking it up again, so
    // the two fields always refer to one instance and any change made through either shows through
    // the other.
    this.inputField = verificationCode;
    this.securityMessage = securityMessage;
    this.page2Button = page2Button;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachment off so the returned view is the layout root, then adds it to parent
   * only when attachToParent is true. A null parent in that case throws from addView.
   */
  public static FragmentSignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id starts at 0, but each step overwrites it before its lookup, so the value read after the
   * labeled block is the id of the failed lookup and never 0. The eight checks run from
   * closeButton to page2Button, and only a full pass reaches the constructor.
   */
  public static FragmentSignInBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.iconSignIn;
      ImageView iconSignIn = ViewBindings.findChildViewById(rootView, id);
      if (iconSignIn == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.page1Container;
      FrameLayout page1Container = ViewBindings.findChildViewById(rootView, id);
      if (page1Container == null) {
        break missingId;
      }
      id = R.id.page2Container;
      LinearLayout page2Container = ViewBindings.findChildViewById(rootView, id);
      if (page2Container == null) {
        break missingId;
      }
      id = R.id.verificationCode;
      VerificationCodeTextfield verificationCode = ViewBindings.findChildViewById(rootView, id);
      if (verificationCode == null) {
        break missingId;
      }
      id = R.id.securityMessage;
      TextView securityMessage = ViewBindings.findChildViewById(rootView, id);
      if (securityMessage == null) {
        break missingId;
      }
      id = R.id.page2Button;
      OutlineButton page2Button = ViewBindings.findChildViewById(rootView, id);
      if (page2Button == null) {
        break missingId;
      }
      return new FragmentSignInBinding((LinearLayout) rootView, closeButton, iconSignIn, title, page1Container, page2Container, verificationCode, securityMessage, page2Button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
