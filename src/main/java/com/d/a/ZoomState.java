/*
 * Holds a ZoomableImageView's pinch zoom: the scale factor and the pivot it scales about. The
 * view's gesture listener writes these values and its onDraw reads them.
 */
package com.d.a;

import android.widget.ImageView;

class ZoomState {
  public float focusX;
  public float focusY;
  public float zoom;
  public ImageView.ScaleType scaleType;

  final ZoomableImageView owner;

  public ZoomState(final ZoomableImageView owner,  float focusX, float focusY, float zoom, ImageView.ScaleType scaleType) {
    this.owner = owner;
    this.focusX = focusX;
    this.focusY = focusY;
    this.zoom = zoom;
    this.scaleType = scaleType;
  }
}
