/*
 * Holds the imageDimension resource id as a static field read at run time.
 */
package app.di2;

public abstract class IntegerResourceIds {
  public static int imageDimension = 0x7f060271;
}
