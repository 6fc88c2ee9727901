/*
 * Binds a professional search row: a LinearLayout root with an avatar, a name and a detail text.
 * inflate builds item_search_for_professional and hands it to bind, which looks the three children
 * up in order and throws on the first one that is absent.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squireui.images.SquireAvatarView;
import com.privovik.squire.R;

/** Holds the views of item_search_for_professional (written by hand, in the form of the generated bindings). */
public final class ItemSearchForProfessionalBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Found under professional_avatar; name and detail likewise come from professional_name and
   * professional_detail.
   */
  public final SquireAvatarView avatar;

  public final TextView name;

  public final TextView detail;

  public ItemSearchForProfessionalBinding(LinearLayout rootView, SquireAvatarView avatar, TextView name, TextView detail) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.name = name;
    this.detail = detail;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSearchForProfessionalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_for_professional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSearchForProfessionalBinding bind(View rootView) {
    // id trails the lookups, so a break leaves the id just tried. If the avatar is found but
    // professional_name is not, the message carries the resource name of professional_name and the
    // detail is never looked up.
    int id = R.id.professional_avatar;
    missingId: {
      SquireAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      id = R.id.professional_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.professional_detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }
      return new ItemSearchForProfessionalBinding((LinearLayout) rootView, avatar, name, detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
