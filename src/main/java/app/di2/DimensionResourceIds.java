/*
 * Holds four dimension resource ids as static fields read at run time.
 */
package app.di2;

public abstract class DimensionResourceIds {
  public static int dimenIdA = 0x7f070077;

  public static int dimenIdB = 0x7f070097;

  public static int dimenIdC = 0x7f0700df;

  public static int dimenIdD = 0x7f0700e0;
}
