// Stand-in for the camera library's picture size chooser.
package com.google.android.cameraview;

import java.util.SortedSet;

public interface PictureSizeSelector {
  Size select(AspectRatio aspectRatio, SortedSet candidates);
}
