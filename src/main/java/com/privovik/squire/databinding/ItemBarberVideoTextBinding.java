package com.privovik.squire.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.privovik.squire.widgets.BackgroundExoPlayerView;

/** Holds the views of item_barber_video_text (written by hand, in the form of the generated bindings). */
public final class ItemBarberVideoTextBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView title;

  public final BackgroundExoPlayerView video;

  public ItemBarberVideoTextBinding(RelativeLayout rootView, TextView title, BackgroundExoPlayerView video) {
    this.rootView = rootView;
    this.title = title;
    this.video = video;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

}
