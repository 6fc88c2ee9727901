/*
 * Binds a payment card row: a LinearLayout root with a card icon, the card text and an indicator
 * image. inflate builds item_cards_list_payment_card and passes it to bind, which finds the three
 * children in field order and throws with the name of the first absent id.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/** Holds the views of item_cards_list_payment_card (written by hand, in the form of the generated bindings). */
public final class ItemCardsListPaymentCardBinding implements ViewBinding {
  private final android.widget.LinearLayout rootView;

  public final androidx.appcompat.widget.AppCompatImageView cardIcon;

  public final android.widget.TextView cardText;

  public final androidx.appcompat.widget.AppCompatImageView selectedIndicator;

  public ItemCardsListPaymentCardBinding(android.widget.LinearLayout rootView, androidx.appcompat.widget.AppCompatImageView cardIcon, android.widget.TextView cardText, androidx.appcompat.widget.AppCompatImageView selectedIndicator) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardText = cardText;
    this.selectedIndicator = selectedIndicator;
  }

  @Override
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent lends its layout params to the inflated root even when the root is not attached; when
   * attachToParent is true, parent must be non-null.
   */
  public static ItemCardsListPaymentCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_cards_list_payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemCardsListPaymentCardBinding bind(View rootView) {
    // id is overwritten before every lookup. If cardIcon and cardText are found but
    // selectedIndicator is not, the break leaves R.id.selectedIndicator in id, and its resource
    // name ends up in the message.
    int id = R.id.cardIcon;
    missingId: {
      androidx.appcompat.widget.AppCompatImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }
      id = R.id.cardText;
      android.widget.TextView cardText = ViewBindings.findChildViewById(rootView, id);
      if (cardText == null) {
        break missingId;
      }
      id = R.id.selectedIndicator;
      androidx.appcompat.widget.AppCompatImageView selectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectedIndicator == null) {
        break missingId;
      }
      return new ItemCardsListPaymentCardBinding((android.widget.LinearLayout) rootView, cardIcon, cardText, selectedIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
