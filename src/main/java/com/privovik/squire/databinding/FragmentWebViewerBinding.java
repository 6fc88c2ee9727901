/*
 * Binds the web viewer screen, a close button, a title text and a WebView under a LinearLayout
 * root; because the constructor is private, instances are created only through inflate or bind.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.CloseButton;

/**
 * Holds the views of fragment_web_viewer.
 */
public final class FragmentWebViewerBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final CloseButton closeButton;

  public final TextView webTitle;

  public final WebView webView;

  private FragmentWebViewerBinding(LinearLayout rootView, CloseButton closeButton, TextView webTitle, WebView webView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.webTitle = webTitle;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so bind receives the layout root, then adds it to parent only on
   * request. A null parent with attachToParent true throws.
   */
  public static FragmentWebViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves closeButton, webTitle and webView in that order, setting each id before its lookup so
   * the message after a break names the first absent view. The root must be a LinearLayout for the
   * cast to succeed.
   */
  public static FragmentWebViewerBinding bind(View rootView) {
    int id = 0;
    missingId: {
      id = R.id.closeButton;
      CloseButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }
      id = R.id.webTitle;
      TextView webTitle = ViewBindings.findChildViewById(rootView, id);
      if (webTitle == null) {
        break missingId;
      }
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      return new FragmentWebViewerBinding((LinearLayout) rootView, closeButton, webTitle, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
