// Stand-in for the camera library's picture size chooser (x1.g_2, as MinSizeSelector names it).
package x1;

import java.util.SortedSet;

public interface g_2 {
  f_2 a(a_2 aspectRatio, SortedSet candidates);
}
