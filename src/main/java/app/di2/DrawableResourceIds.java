package app.di2;

public abstract class DrawableResourceIds {
  /**
   * Values must equal entries in the app's built resource table. The fields are not final, so
   * callers read them at run time and any code can reassign them. These are view ids; names and
   * values both ascend, and fields still named by letter are read by no code.
   */
  public static int cameraFrame = 0x7f080066;

  public static int cameraView = 0x7f080067;

  public static int firstButton = 0x7f080068;

  public static int frameLayout = 0x7f08006a;

  public static int loginLayout = 0x7f08006d;

  public static int messageView = 0x7f080116;

  public static int navigationView = 0x7f080139;

  public static int recyclerView = 0x7f08013a;

  public static int secondButton = 0x7f08013b;

  public static int shutterButton = 0x7f08013c;

  public static int subtitleView = 0x7f080144;

  public static int switchView = 0x7f08016c;

  public static int drawableIdM = 0x7f08018d;

  public static int drawableIdN = 0x7f08018e;

  public static int drawableIdO = 0x7f08018f;

  public static int drawableIdP = 0x7f080190;

  public static int thirdButton = 0x7f080197;

  public static int titleView = 0x7f0801bb;

  public static int webView = 0x7f0801d2;

  public static int drawableIdT = 0x7f0801f3;

  public static int drawableIdU = 0x7f0801fe;

  public static int drawableIdV = 0x7f0801ff;
}
