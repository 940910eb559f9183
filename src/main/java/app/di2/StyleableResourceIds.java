/*
 * Holds the SettingSwitchRow attribute array and the index of each attribute within it.
 */
package app.di2;

public abstract class StyleableResourceIds {
  /**
   * When styled attributes are obtained with this array, index 0 reads the first array entry.
   */
  public static int SettingSwitchRow_subtitle = 0;

  public static int SettingSwitchRow_title = 0x00000001;

  public static int[] SettingSwitchRow = {
    0x7f010373, 0x7f010374
  };
}
