/*
 * Binds a search result row with a title, a subtitle and an avatar under a LinearLayout root;
 * inflate builds item_search_item_with_icon and always passes it to bind.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.R;

/** Holds the views of item_search_item_with_icon. */
public final class ItemSearchItemWithIconBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final android.widget.TextView title;

  public final android.widget.TextView subtitle;

  public final com.privovik.squireui.images.SquireAvatarView avatar;

  private ItemSearchItemWithIconBinding(android.widget.LinearLayout rootView, android.widget.TextView title, android.widget.TextView subtitle, com.privovik.squireui.images.SquireAvatarView avatar) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.avatar = avatar;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ItemSearchItemWithIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_item_with_icon, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  public static ItemSearchItemWithIconBinding bind(View rootView) {
    // Each requireViewById throws if its id is absent, so no null reaches the constructor. The
    // argument order is title, subtitle, avatar, and each element type is inferred from its
    // constructor parameter, so a view of the wrong type fails with ClassCastException.
    return new ItemSearchItemWithIconBinding((android.widget.LinearLayout) rootView, rootView.requireViewById(R.id.search_item_title), rootView.requireViewById(R.id.search_item_subtitle), rootView.requireViewById(R.id.search_item_avatar));
  }
}
