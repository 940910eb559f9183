package app.di2;

public abstract class StyleableResourceIds {
  public static int defaultIdOffset = 0;

  public static int versionCode = 0x00000001;

  /**
   * Neither the field nor its elements are final, so any caller can replace the array or change
   * its two entries.
   */
  public static int[] themeStyleableIds = {
    0x7f030373, 0x7f030374
  };
}
