/*
 * Clears Picasso's private static singleton field by reflection before App.onCreate runs. If the
 * field is not found, the test fails with an AssertionError instead of quietly skipping the reset.
 */
package com.fenletor.gyazo;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;

/**
 * Robolectric starts this twin of App (named Test + App) for every test; the tests share one JVM,
 * so the Picasso singleton the previous test's App set is cleared before App.onCreate sets it again.
 */
public class TestApp extends App {
  @Override
  public void onCreate() {
    try {
      Field singleton = Picasso.class.getDeclaredField("singleton");
      singleton.setAccessible(true);
      singleton.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    super.onCreate();
  }
}
