// Stand-in for the camera library's picture size.
package com.google.android.cameraview;

/**
 * Orders sizes by area; unlike the library's Size, this stub lacks equals and hashCode.
 */
public final class Size implements Comparable<Size> {
  private final int width;
  private final int height;

  public Size(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  @Override
  public int compareTo(Size other) {
    return width * height - other.width * other.height;
  }
}
