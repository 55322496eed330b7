package com.d.a;

import android.widget.ImageView;

class k {
  public float a;
  public float b;
  public float c;
  public ImageView.ScaleType d;

  final a_2 e;

  public k(final a_2 owner,  float focusX, float focusY, float zoom, ImageView.ScaleType scaleType) {
    this.e = owner;
    this.a = focusX;
    this.b = focusY;
    this.c = zoom;
    this.d = scaleType;
  }
}
