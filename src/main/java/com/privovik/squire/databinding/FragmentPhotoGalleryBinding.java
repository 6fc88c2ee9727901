/*
 * Binds the photo gallery layout, whose root is a ConstraintLayout. inflate builds
 * R.layout.fragment_photo_gallery and calls bind, which finds six views: the confirm button, a
 * constraint Group, an empty-state text, a loading indicator, a zoomable TouchImageView preview
 * and the image RecyclerView. bind walks these in that order and throws a NullPointerException
 * naming the first missing one, so a returned binding holds all six.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.ortiz.touchview.TouchImageView;
import com.privovik.squire.R;
import com.privovik.squireui.buttons.SquareButton;
import com.privovik.squireui.indicators.ProcessingIndicator;

/**
 * Holds the views of fragment_photo_gallery.
 */
public final class FragmentPhotoGalleryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SquareButton confirmButton;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so toggling it
   * shows or hides them together.
   */
  public final Group galleryReadyGroup;

  public final MaterialTextView imageEmptyView;

  public final ProcessingIndicator imageLoadingView;

  public final TouchImageView imagePreview;

  public final RecyclerView imagesList;

  private FragmentPhotoGalleryBinding(ConstraintLayout rootView, SquareButton confirmButton, Group galleryReadyGroup, MaterialTextView imageEmptyView, ProcessingIndicator imageLoadingView, TouchImageView imagePreview, RecyclerView imagesList) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.galleryReadyGroup = galleryReadyGroup;
    this.imageEmptyView = imageEmptyView;
    this.imageLoadingView = imageLoadingView;
    this.imagePreview = imagePreview;
    this.imagesList = imagesList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentPhotoGalleryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps parent's layout params while leaving attachment to the flag
    // below. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_photo_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentPhotoGalleryBinding bind(View rootView) {
    // The 0 is a placeholder overwritten before the first lookup, so it never reaches
    // getResourceName.
    int id = 0;
    // Each failed lookup breaks out of this block with id still holding the id just tried. For
    // example, a missing imagePreview leaves id at R.id.imagePreview.
    missingId: {
      id = R.id.confirmButton;
      SquareButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.galleryReadyGroup;
      Group galleryReadyGroup = ViewBindings.findChildViewById(rootView, id);
      if (galleryReadyGroup == null) {
        break missingId;
      }
      id = R.id.imageEmptyView;
      MaterialTextView imageEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (imageEmptyView == null) {
        break missingId;
      }
      id = R.id.imageLoadingView;
      ProcessingIndicator imageLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (imageLoadingView == null) {
        break missingId;
      }
      id = R.id.imagePreview;
      TouchImageView imagePreview = ViewBindings.findChildViewById(rootView, id);
      if (imagePreview == null) {
        break missingId;
      }
      id = R.id.imagesList;
      RecyclerView imagesList = ViewBindings.findChildViewById(rootView, id);
      if (imagesList == null) {
        break missingId;
      }
      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException.
      return new FragmentPhotoGalleryBinding((ConstraintLayout) rootView, confirmButton, galleryReadyGroup, imageEmptyView, imageLoadingView, imagePreview, imagesList);
    }
    // The message carries the full resource name of the missing id, not the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
