/*
 * Holds layout resource ids as static fields; the last three alias earlier fields.
 */
package app.di2;

public abstract class LayoutResourceIds {
  public static int activity_licenses = 0x7f0b001c;

  public static int activity_login = 0x7f0b001d;

  public static int activity_main = 0x7f0b001e;

  public static int activity_share_image = 0x7f0b001f;

  public static int activity_sync_directory_list = 0x7f0b0020;

  public static int activity_sync_image_list = 0x7f0b0021;

  public static int activity_sync_required_permission_missing = 0x7f0b0022;

  public static int dialog_sync_settings = 0x7f0b0033;

  public static int item_sync_directory = 0x7f0b0034;

  public static int item_sync_image = 0x7f0b0035;

  public static int view_setting_switch_row = 0x7f0b007b;

  public static int layoutIdL = 0x7f0b007c;

  /**
   * These alias values are copied when the class initializes, so reassigning item_sync_directory
   * later leaves this alias unchanged.
   */
  public static int syncDirectoryItem = item_sync_directory;

  public static int syncSettings = dialog_sync_settings;

  public static int setting_switch_row = view_setting_switch_row;
}
