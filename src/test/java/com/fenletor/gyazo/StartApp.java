/*
 * Starts the stub and points both base-URL properties at it, optionally storing a token the stub
 * issued. It then asks the package manager for the launcher intent and builds that activity,
 * following at most one activity start that it requests. The final activity's decor view is drawn
 * with native graphics into an ARGB bitmap and written as a PNG.
 */
package com.fenletor.gyazo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import app.auth.AccessToken;

import com.fenletor.gyazo.application.pref.DefaultPrefs;

import imagehost.ImageHostServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host: the stub image host on loopback, App (created by Robolectric from the
 * manifest), then the launcher activity and any screen it hands on to. Prints the screen showing and
 * saves its picture as target/start-screen.png. Run: mvn -q test -Dtest=StartApp [-Dsigned.in=true]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
  @Test
  public void start() throws Exception {
    try (ImageHostServer server = new ImageHostServer(0)) {
      // Both properties get a trailing slash. They are set before App is first fetched.
      System.setProperty("api.base.url", server.url() + "/");
      System.setProperty("upload.base.url", server.url() + "/");
      // Boolean.getBoolean reads the Java system property, not an environment variable, so the
      // flag comes from -D.
      if (Boolean.getBoolean("signed.in")) {
        new DefaultPrefs().setAccessToken(new AccessToken(server.issueToken(), null, 2, null));
      }
      App app = ApplicationProvider.getApplicationContext();
      Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
      // The activity class is loaded by name from the launch intent's component.
      Activity activity = Robolectric.buildActivity(app.getClassLoader().loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
      Intent next = shadowOf(activity).getNextStartedActivity();
      // Only one hop is followed; a further start requested by the second activity is not run.
      if (next != null && next.getComponent() != null) {
        activity = Robolectric.buildActivity(app.getClassLoader().loadClass(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
      }
      System.out.println("Showing: " + activity.getClass().getName());
      View root = activity.getWindow().getDecorView();
      // Width and height are kept at least 1 because createBitmap rejects zero, which a view that
      // has not been laid out reports.
      Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      File file = new File("target/start-screen.png");
      try (FileOutputStream out = new FileOutputStream(file)) {
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot: " + file.getAbsolutePath());
    }
  }
}
