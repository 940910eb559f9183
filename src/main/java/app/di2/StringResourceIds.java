package app.di2;

public abstract class StringResourceIds {
  /**
   * Values must equal entries in the app's built resource table. The fields are not final, so they
   * are read at run time and can be reassigned. The first run of fields holds higher values than
   * the second; within each run, names and values both ascend. Fields still named by letter are
   * read by no code.
   */
  public static int sync_permission_partially_granted = 0x7f1000cc;

  public static int unexpectedError = 0x7f1000d3;

  public static int upload_canceled = 0x7f1000d4;

  public static int upload_error = 0x7f1000d5;

  public static int upload_error_upload_one_image = 0x7f1000d6;

  public static int upload_errors_upload_images = 0x7f1000d7;

  public static int upload_image_success = 0x7f1000d8;

  public static int upload_upload_images = 0x7f1000d9;

  public static int upload_upload_one_image = 0x7f1000da;

  public static int upload_uploading = 0x7f1000db;

  public static int stringIdAK = 0x7f1000dc;

  public static int stringIdAL = 0x7f1000e0;

  public static int stringIdAM = 0x7f1000e1;

  public static int stringIdAN = 0x7f1000e3;

  public static int cancel = 0x7f100024;

  public static int copied_to_clipboard = 0x7f100038;

  public static int error_network = 0x7f10003e;

  public static int error_unexpected = 0x7f100040;

  public static int error_unsupported_image = 0x7f10004d;

  public static int error_upload_auth = 0x7f10004f;

  public static int error_upload_network = 0x7f100050;

  public static int error_upload_unexpected = 0x7f100051;

  public static int error_upload_unsupported_image = 0x7f100052;

  public static int failed_to_save_picture = 0x7f100053;

  public static int image_picker_not_found = 0x7f100054;

  public static int loginRequiredForOldUser = 0x7f100055;

  public static int logout_confirmation = 0x7f1000a8;

  public static int networkError = 0x7f1000a9;

  public static int noDirectoriesFound = 0x7f1000aa;

  public static int ok = 0x7f1000ab;

  public static int permissionRequired = 0x7f1000ac;

  public static int reLoginRequired = 0x7f1000ad;

  public static int reset_complete = 0x7f1000b5;

  public static int retry = 0x7f1000c0;

  public static int sync_error_login_required_main_text = 0x7f1000c1;

  public static int sync_error_notification_title = 0x7f1000c2;

  public static int sync_error_relogin_required_main_text = 0x7f1000c3;

  public static int sync_missing_permission_error_main_text = 0x7f1000c4;

  public static int sync_permission_granted = 0x7f1000c9;

  public static int stringIdZ = 0x7f1000cb;
}
