package app.di2;

/**
 * Values must match the app's built resource table. The fields are not final, so callers read them
 * at run time.
 */
public abstract class ColorResourceIds {
  public static int colorIdA = 0x7f050022;

  public static int colorIdB = 0x7f050024;

  public static int colorIdC = 0x7f050066;
}
