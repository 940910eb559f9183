// Stand-in for the camera device view (com.google.android.cameraview.CameraView): "takes" a picture by encoding a small JPEG.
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

public class CameraView extends FrameLayout {
  private final List<Callback> callbacks = new ArrayList<>();
  private PictureSizeSelector pictureSizeSelector;
  private boolean opened;

  public CameraView(Context context) {
    this(context, null);
  }

  public CameraView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Starts the camera. */
  public void start() {
    if (opened) return;
    opened = true;
    for (Callback callback : callbacks) callback.onCameraOpened(this);
  }

  /** Stops the camera. */
  public void stop() {
    if (!opened) return;
    opened = false;
    for (Callback callback : callbacks) callback.onCameraClosed(this);
  }

  /** Adds a callback. */
  public void addCallback(Callback callback) {
    callbacks.add(callback);
  }

  public void setPictureSizeSelector(PictureSizeSelector selector) {
    pictureSizeSelector = selector;
  }

  /** Takes a picture: a JPEG of the chosen picture size, scaled down by 8. */
  public void takePicture() {
    if (!opened) return;
    SortedSet<Size> sizes = new TreeSet<>();
    sizes.add(new Size(640, 480));
    sizes.add(new Size(1280, 1024));
    Size size = pictureSizeSelector != null ? pictureSizeSelector.select(new AspectRatio(4, 3), sizes) : sizes.last();
    // Unlike the library, which delivers a frame captured by the camera device, this stub encodes
    // a plain gray bitmap at one eighth of the chosen size, for example 160x128 for 1280x1024.
    Bitmap bitmap = Bitmap.createBitmap(size.getWidth() / 8, size.getHeight() / 8, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.GRAY);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
    byte[] data = out.toByteArray();
    for (Callback callback : callbacks) callback.onPictureTaken(this, data);
  }

  /** Camera callback. */
  public abstract static class Callback {
    public void onCameraOpened(CameraView cameraView) {
    }

    public void onCameraClosed(CameraView cameraView) {
    }

    public void onPictureTaken(CameraView cameraView, byte[] data) {
    }
  }
}
