/*
 * Supplies objects for the appointment-reviews headless screen through the javax.inject Provider
 * interface; the kind fixed at construction decides what every get call returns.
 */
package com.privovik.squire.screens.appt_reviews.headless;

import javax.inject.Provider;

import shared.SharedBinding;

public final class ApptReviewsHeadlessProvider implements Provider {
  public final int kind;

  public ApptReviewsHeadlessProvider(int kind) {
    this.kind = kind;
  }

  // Supplies one of the headless module's bindings, chosen by kind.
  @Override
  public final Object get(){
    // Kind 0 builds a fresh ApptReviewsParentListener on each call; any other value, such as 1 or
    // -3, returns the one SharedBinding.INSTANCE object.
    switch (this.kind) {
      case 0: {
        return new ApptReviewsParentListener();
      }
      default: {
        return SharedBinding.INSTANCE;
      }
    }
  }
}
