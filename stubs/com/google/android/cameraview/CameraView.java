// Stand-in for the camera device view (com.google.android.cameraview.CameraView, members as its callers name them): "takes" a picture by encoding a small JPEG.
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import x1.a_2;
import x1.f_2;
import x1.g_2;

public class CameraView extends FrameLayout {
  private final List<b_2> callbacks = new ArrayList<>();
  private g_2 pictureSizeSelector;
  private boolean opened;

  public CameraView(Context context) {
    this(context, null);
  }

  public CameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Starts the camera. */
  public void d() {
    if (opened) return;
    opened = true;
    for (b_2 callback : callbacks) callback.b(this);
  }

  /** Stops the camera. */
  public void e() {
    if (!opened) return;
    opened = false;
    for (b_2 callback : callbacks) callback.a(this);
  }

  /** Adds a callback. */
  public void a(b_2 callback) {
    callbacks.add(callback);
  }

  public void setPictureSizeSelector(g_2 selector) {
    pictureSizeSelector = selector;
  }

  /** Takes a picture: a JPEG of the chosen picture size, scaled down by 8. */
  public void f() {
    if (!opened) return;
    SortedSet<f_2> sizes = new TreeSet<>();
    sizes.add(new f_2(640, 480));
    sizes.add(new f_2(1280, 1024));
    f_2 size = pictureSizeSelector != null ? pictureSizeSelector.a(new a_2(4, 3), sizes) : sizes.last();
    Bitmap bitmap = Bitmap.createBitmap(size.c() / 8, size.b() / 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.GRAY);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
    byte[] data = out.toByteArray();
    for (b_2 callback : callbacks) callback.c(this, data);
  }

  /** Camera callback: a closed, b opened, c picture taken. */
  public abstract static class b_2 {
    public void a(CameraView cameraView) {
    }

    public void b(CameraView cameraView) {
    }

    public void c(CameraView cameraView, byte[] data) {
    }
  }
}
