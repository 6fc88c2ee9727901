/*
 * Binds the photo preview layout. inflate builds R.layout.fragment_photo_preview and calls bind,
 * which looks up five views under the ConstraintLayout root: the back button, the cancel button,
 * the preview image, the use button and the ViewFinderView. The lookups stop at the first null,
 * and bind throws a NullPointerException naming that id. Otherwise all five views and the root go
 * to the private constructor.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.PrimaryButton;
import com.privovik.squireui.buttons.SecondaryButton;
import com.privovik.take_photo.capture_photo.ViewFinderView;

/**
 * Holds the views of fragment_photo_preview.
 */
public final class FragmentPhotoPreviewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  public final SecondaryButton cancelButton;

  public final ImageView previewView;

  public final PrimaryButton useButton;

  public final ViewFinderView viewFinderView;

  private FragmentPhotoPreviewBinding(ConstraintLayout rootView, ImageButton backButton, SecondaryButton cancelButton, ImageView previewView, PrimaryButton useButton, ViewFinderView viewFinderView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cancelButton = cancelButton;
    this.previewView = previewView;
    this.useButton = useButton;
    this.viewFinderView = viewFinderView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPhotoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only when attachToParent is true, which then requires a non-null
    // parent. Inflating unattached still takes layout params from parent.
    View root = inflater.inflate(R.layout.fragment_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPhotoPreviewBinding bind(View rootView) {
    // The initial 0 is overwritten before any lookup, so the error path always sees a real layout
    // id.
    int id = 0;
    // Lookups run in this order: backButton, cancelButton, previewView, useButton, viewFinderView.
    // If cancelButton and useButton are both absent, the break at cancelButton comes first and
    // that id is reported.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.cancelButton;
      SecondaryButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }
      id = R.id.previewView;
      ImageView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }
      id = R.id.useButton;
      PrimaryButton useButton = ViewBindings.findChildViewById(rootView, id);
      if (useButton == null) {
        break missingId;
      }
      id = R.id.viewFinderView;
      ViewFinderView viewFinderView = ViewBindings.findChildViewById(rootView, id);
      if (viewFinderView == null) {
        break missingId;
      }
      // The cast requires a ConstraintLayout root; any other type throws ClassCastException.
      return new FragmentPhotoPreviewBinding((ConstraintLayout) rootView, backButton, cancelButton, previewView, useButton, viewFinderView);
    }
    // getResourceName yields the package, type and entry for the message, for example the name of
    // R.id.useButton when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
