/*
 * Holds string resource ids as static int fields that callers read at run time. The fields are not
 * final, so any code can reassign them.
 */
package app.di2;

public abstract class StringResourceIds {
  /**
   * The fields are not listed in value order. Only each field's value is read, so the order in
   * which they are declared has no effect.
   */
  public static int stringIdAA = 0x7f1000cc;

  public static int unexpectedError = 0x7f1000d3;

  public static int stringIdAC = 0x7f1000d4;

  public static int stringIdAD = 0x7f1000d5;

  public static int stringIdAE = 0x7f1000d6;

  public static int stringIdAF = 0x7f1000d7;

  public static int stringIdAG = 0x7f1000d8;

  public static int stringIdAH = 0x7f1000d9;

  public static int stringIdAI = 0x7f1000da;

  public static int stringIdAJ = 0x7f1000db;

  public static int stringIdAK = 0x7f1000dc;

  public static int stringIdAL = 0x7f1000e0;

  public static int stringIdAM = 0x7f1000e1;

  public static int stringIdAN = 0x7f1000e3;

  /**
   * The single-letter-suffixed group starts here; its values are lower than those of the AA to AN
   * group above.
   */
  public static int stringIdA = 0x7f100024;

  public static int stringIdB = 0x7f100038;

  public static int stringIdC = 0x7f10003e;

  public static int stringIdD = 0x7f100040;

  public static int stringIdE = 0x7f10004d;

  public static int stringIdF = 0x7f10004f;

  public static int stringIdG = 0x7f100050;

  public static int stringIdH = 0x7f100051;

  public static int stringIdI = 0x7f100052;

  public static int stringIdJ = 0x7f100053;

  public static int stringIdK = 0x7f100054;

  public static int loginRequiredForOldUser = 0x7f100055;

  public static int stringIdM = 0x7f1000a8;

  public static int networkError = 0x7f1000a9;

  public static int noDirectoriesFound = 0x7f1000aa;

  public static int stringIdP = 0x7f1000ab;

  public static int permissionRequired = 0x7f1000ac;

  public static int reLoginRequired = 0x7f1000ad;

  public static int stringIdS = 0x7f1000b5;

  public static int stringIdT = 0x7f1000c0;

  public static int stringIdU = 0x7f1000c1;

  public static int stringIdV = 0x7f1000c2;

  public static int stringIdW = 0x7f1000c3;

  public static int stringIdX = 0x7f1000c4;

  public static int stringIdY = 0x7f1000c9;

  public static int stringIdZ = 0x7f1000cb;
}
