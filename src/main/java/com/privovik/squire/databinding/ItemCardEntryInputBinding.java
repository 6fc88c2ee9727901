/*
 * Binds the card entry row: a LinearLayout root holding the card input and a logo image. inflate
 * builds item_card_entry_input and passes it to bind, which looks up cardInput before
 * mastercardLogo and stops at the first one that is absent.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** View binding of layout/item_card_entry_input, written in the generated form. */
public final class ItemCardEntryInputBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;
  public final com.privovik.squireui.inputs.SquireCardInput cardInput;
  public final android.widget.ImageView mastercardLogo;

  public ItemCardEntryInputBinding(android.widget.LinearLayout rootView, com.privovik.squireui.inputs.SquireCardInput cardInput, android.widget.ImageView mastercardLogo) {
    this.rootView = rootView;
    this.cardInput = cardInput;
    this.mastercardLogo = mastercardLogo;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  public static ItemCardEntryInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.item_card_entry_input, parent, false);
    if (attachToParent) parent.addView(view);
    return bind(view);
  }

  /**
   * Each failed lookup throws directly through missing, which receives the id it was looking for,
   * so the message names that id and later lookups are skipped.
   */
  public static ItemCardEntryInputBinding bind(View view) {
    com.privovik.squireui.inputs.SquireCardInput cardInput = ViewBindings.findChildViewById(view, R.id.cardInput);
    if (cardInput == null) throw missing(view, R.id.cardInput);
    android.widget.ImageView mastercardLogo = ViewBindings.findChildViewById(view, R.id.mastercardLogo);
    if (mastercardLogo == null) throw missing(view, R.id.mastercardLogo);
    return new ItemCardEntryInputBinding((android.widget.LinearLayout) view, cardInput, mastercardLogo);
  }

  /**
   * Returns the exception rather than throwing it, so the caller's throw statement lets the
   * compiler see that control ends there.
   */
  private static NullPointerException missing(View view, int id) {
    return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
  }
}
