package com.privovik.squire.databinding;

import android.view.View;

import u4.a_2;

/**
 * Holds no views. a() always returns null, so callers get no root view.
 */
public final class WidgetServiceBinding implements a_2 {
  @Override
  public View a() {
    return null;
  }
}
