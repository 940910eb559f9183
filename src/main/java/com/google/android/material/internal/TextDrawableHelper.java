/*
 * Measures and styles text for a drawable through one shared TextPaint, and caches the measured
 * width until something marks it dirty. setTextAppearance applies an appearance to the paint,
 * using the delegate's drawable state, then marks the width dirty and notifies the delegate. The
 * font callback does the same when a font arrives late or fails to load. The delegate is held
 * through a WeakReference, so every notification first checks whether it still exists.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.google.android.material.resources.TextAppearance;
import com.google.android.material.resources.TextAppearanceFontCallback;

import java.lang.ref.WeakReference;

public class TextDrawableHelper {
   private final TextPaint textPaint = new TextPaint(1);
   private final TextAppearanceFontCallback fontCallback = new TextAppearanceFontCallback() {
      @Override
      public void onFontRetrievalFailed(int reason) {
         // A failed font load still marks the width dirty and notifies the delegate.
         TextDrawableHelper.this.textWidthDirty = true;
         TextDrawableHelper.TextDrawableDelegate textDrawableDelegate = (TextDrawableHelper.TextDrawableDelegate)TextDrawableHelper.this.delegate.get();
         if (textDrawableDelegate != null) {
            textDrawableDelegate.onTextSizeChange();
         }

      }

      @Override
      public void onFontRetrieved(Typeface typeface, boolean synchronous) {
         // A synchronous font result arrives while setTextAppearance is running, and that method
         // already marks the width dirty and notifies. Only asynchronous results need to do it
         // here.
         if (!synchronous) {
            TextDrawableHelper.this.textWidthDirty = true;
            TextDrawableHelper.TextDrawableDelegate textDrawableDelegate = (TextDrawableHelper.TextDrawableDelegate)TextDrawableHelper.this.delegate.get();
            if (textDrawableDelegate != null) {
               textDrawableDelegate.onTextSizeChange();
            }

         }
      }
   };
   private WeakReference delegate;
   private TextAppearance textAppearance;
   private float textWidth;
   private boolean textWidthDirty = true;

   public TextDrawableHelper(TextDrawableHelper.TextDrawableDelegate textDrawableDelegate) {
      // Starts as an empty reference, and setDelegate then replaces it.
      this.delegate = new WeakReference(null);
      this.setDelegate(textDrawableDelegate);
   }

   private float c(CharSequence text) {
      // A null text measures as width 0.
      return text == null ? 0.0F : this.textPaint.measureText(text, 0, text.length());
   }

   public TextAppearance getTextAppearance() {
      return this.textAppearance;
   }

   public TextPaint getTextPaint() {
      return this.textPaint;
   }

   public float getTextWidth(String text) {
      // The cached width does not depend on the text argument. For example, after
      // getTextWidth("ab"), a call with "abcdef" returns the "ab" width until
      // setTextWidthDirty(true) or an appearance or font change marks it dirty.
      if (!this.textWidthDirty) {
         return this.textWidth;
      } else {
         float width = this.c(text);
         this.textWidth = width;
         this.textWidthDirty = false;
         return width;
      }
   }

   public void setDelegate(TextDrawableHelper.TextDrawableDelegate textDrawableDelegate) {
      this.delegate = new WeakReference(textDrawableDelegate);
   }

   public void setTextAppearance(TextAppearance appearance, Context context) {
      // Passing the same appearance object again changes nothing and sends no notification.
      if (this.textAppearance != appearance) {
         this.textAppearance = appearance;
         // With a null appearance, the paint keeps its previous settings and the width stays as it
         // was, but the delegate is still notified below.
         if (appearance != null) {
            appearance.updateMeasureState(context, this.textPaint, this.fontCallback);
            TextDrawableHelper.TextDrawableDelegate textDrawableDelegate = (TextDrawableHelper.TextDrawableDelegate)this.delegate.get();
            if (textDrawableDelegate != null) {
               // The delegate's drawable state is copied onto the paint before updateDrawState, so
               // the draw-state update sees the current state.
               this.textPaint.drawableState = textDrawableDelegate.getState();
            }

            appearance.updateDrawState(context, this.textPaint, this.fontCallback);
            this.textWidthDirty = true;
         }

         TextDrawableHelper.TextDrawableDelegate currentDelegate = (TextDrawableHelper.TextDrawableDelegate)this.delegate.get();
         if (currentDelegate != null) {
            currentDelegate.onTextSizeChange();
            currentDelegate.onStateChange(currentDelegate.getState());
         }
      }

   }

   public void setTextWidthDirty(boolean dirty) {
      this.textWidthDirty = dirty;
   }

   public void updateTextPaintDrawState(Context context) {
      // Calls updateDrawState on the stored appearance, so setTextAppearance must have set a
      // non-null appearance first, or this throws NullPointerException.
      this.textAppearance.updateDrawState(context, this.textPaint, this.fontCallback);
   }

   public interface TextDrawableDelegate {
      // Called whenever the text may need to be measured again.
      void onTextSizeChange();

      /**
       * Gives the drawable state that setTextAppearance copies onto the paint.
       */
      int[] getState();

      /**
       * Called after each appearance change, with the state from getState.
       */
      boolean onStateChange(int[] state);
   }
}
