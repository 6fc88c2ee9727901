/*
 * Binds the camera capture layout: a ConstraintLayout root with a PreviewView for the camera feed,
 * five ImageButtons (back, capture, flip, gallery, torch), a Group and a loading view. inflate
 * makes the tree and passes it to bind, which finds the eight children by ID in a fixed order. It
 * returns a binding only when all are present and otherwise throws naming the first absent ID.
 */
package com.privovik.squire.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.privovik.squire.R;

/**
 * Holds the views of fragment_capture_photo.
 */
public final class FragmentCapturePhotoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton backButton;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling it
   * shows or hides several views at once.
   */
  public final Group cameraGroup;

  public final PreviewView cameraView;

  public final ImageButton captureButton;

  public final ImageButton flipButton;

  public final ImageButton galleryButton;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  public final View loadingView;

  public final ImageButton torchButton;

  private FragmentCapturePhotoBinding(ConstraintLayout rootView, ImageButton backButton, Group cameraGroup, PreviewView cameraView, ImageButton captureButton, ImageButton flipButton, ImageButton galleryButton, View loadingView, ImageButton torchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraGroup = cameraGroup;
    this.cameraView = cameraView;
    this.captureButton = captureButton;
    this.flipButton = flipButton;
    this.galleryButton = galleryButton;
    this.loadingView = loadingView;
    this.torchButton = torchButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentCapturePhotoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false means parent only supplies layout params; attaching happens in addView, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_capture_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCapturePhotoBinding bind(View rootView) {
    // id starts at 0 but is set to backButton before the first lookup, so the 0 never reaches
    // getResourceName; each later step overwrites id before its lookup for the same reason.
    int id = 0;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }
      id = R.id.cameraGroup;
      Group cameraGroup = ViewBindings.findChildViewById(rootView, id);
      if (cameraGroup == null) {
        break missingId;
      }
      id = R.id.cameraView;
      PreviewView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }
      id = R.id.captureButton;
      ImageButton captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }
      id = R.id.flipButton;
      ImageButton flipButton = ViewBindings.findChildViewById(rootView, id);
      if (flipButton == null) {
        break missingId;
      }
      id = R.id.galleryButton;
      ImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
      if (galleryButton == null) {
        break missingId;
      }
      id = R.id.loadingView;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.torchButton;
      ImageButton torchButton = ViewBindings.findChildViewById(rootView, id);
      if (torchButton == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new FragmentCapturePhotoBinding((ConstraintLayout) rootView, backButton, cameraGroup, cameraView, captureButton, flipButton, galleryButton, loadingView, torchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
