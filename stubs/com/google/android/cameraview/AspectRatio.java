// Stand-in for the camera library's aspect ratio.
package com.google.android.cameraview;

public final class AspectRatio {
  private final int x;
  private final int y;

  public AspectRatio(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
