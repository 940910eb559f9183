/*
 * Chooses a picture size for the camera view from a sorted set of candidates. Candidates at least
 * 1000 pixels in both dimensions are collected in the set's own order. The first of these wins; if
 * none qualifies, the set's last element is used. The aspect ratio is checked for null but plays
 * no part in the choice.
 */
package app.main;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.PictureSizeSelector;
import com.google.android.cameraview.Size;

public final class MinSizeSelector implements PictureSizeSelector {
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   // Picks the first candidate of at least 1000 in both dimensions, else the last candidate.
   @Override
   public Size select(AspectRatio aspectRatio, SortedSet candidates) {
      Intrinsics.checkNotNullParameter(aspectRatio, "aspectRatio");
      Intrinsics.checkNotNullParameter(candidates, "candidates");
      Iterable source = (Iterable)candidates;
      // The filtered list keeps the sorted set's iteration order, so "first" means first in that
      // ordering.
      Collection destination = (Collection)(new ArrayList());
      Iterator iterator = source.iterator();

      while(iterator.hasNext()) {
         Object element = iterator.next();
         Size size = (Size)element;
         boolean isLarge;
         // Width and height must reach 1000. For example, 1920 and 1080 qualifies, but 1280 and
         // 720 does not.
         if (size.getWidth() >= 1000 && size.getHeight() >= 1000) {
            isLarge = true;
         } else {
            isLarge = false;
         }

         if (isLarge) {
            destination.add(element);
         }
      }

      // firstOrNull yields null when no candidate passed the filter, which triggers the fallback.
      Size result = (Size)CollectionsKt.firstOrNull((List)destination);
      if (result == null) {
         // For example, if the candidates are 640x480 and 1280x720, neither qualifies and the last
         // one in the set's ordering is returned. An empty set makes last() throw
         // NoSuchElementException.
         Object last = candidates.last();
         Intrinsics.checkNotNullExpressionValue(last, "candidates.last()");
         result = (Size)last;
      }

      return result;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
