package app.di2;

public abstract class DrawableResourceIds {
  /**
   * Values must equal entries in the app's built resource table. The fields are not final, so
   * callers read them at run time and any code can reassign them. Names run A to V in ascending
   * value order.
   */
  public static int drawableIdA = 0x7f080066;

  public static int drawableIdB = 0x7f080067;

  public static int drawableIdC = 0x7f080068;

  public static int drawableIdD = 0x7f08006a;

  public static int drawableIdE = 0x7f08006d;

  public static int drawableIdF = 0x7f080116;

  public static int drawableIdG = 0x7f080139;

  public static int drawableIdH = 0x7f08013a;

  public static int drawableIdI = 0x7f08013b;

  public static int drawableIdJ = 0x7f08013c;

  public static int drawableIdK = 0x7f080144;

  public static int drawableIdL = 0x7f08016c;

  public static int drawableIdM = 0x7f08018d;

  public static int drawableIdN = 0x7f08018e;

  public static int drawableIdO = 0x7f08018f;

  public static int drawableIdP = 0x7f080190;

  public static int drawableIdQ = 0x7f080197;

  public static int drawableIdR = 0x7f0801bb;

  public static int drawableIdS = 0x7f0801d2;

  public static int drawableIdT = 0x7f0801f3;

  public static int drawableIdU = 0x7f0801fe;

  public static int drawableIdV = 0x7f0801ff;
}
