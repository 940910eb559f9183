/*
 * Holds three color resource ids as static fields read at run time.
 */
package app.di2;

public abstract class ColorResourceIds {
  public static int disabled_text = 0x7f050022;

  public static int subtitle_text = 0x7f050024;

  public static int title_text = 0x7f050066;
}
