package app.di2;

public abstract class LayoutResourceIds {
  /**
   * Values must match the built resource table. Names follow ascending value, with gaps after G
   * and J.
   */
  public static int layoutIdA = 0x7f0b001c;

  public static int layoutIdB = 0x7f0b001d;

  public static int layoutIdC = 0x7f0b001e;

  public static int layoutIdD = 0x7f0b001f;

  public static int layoutIdE = 0x7f0b0020;

  public static int layoutIdF = 0x7f0b0021;

  public static int layoutIdG = 0x7f0b0022;

  public static int layoutIdH = 0x7f0b0033;

  public static int layoutIdI = 0x7f0b0034;

  public static int layoutIdJ = 0x7f0b0035;

  public static int layoutIdK = 0x7f0b007b;

  public static int layoutIdL = 0x7f0b007c;
}
