// Stand-in for the camera library's picture size chooser (com.google.android.cameraview.SizeSelector).
package com.google.android.cameraview;

import java.util.SortedSet;

public interface SizeSelector {
  Size select(AspectRatio aspectRatio, SortedSet<Size> candidates);
}
