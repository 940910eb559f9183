/*
 * Holds a single raw resource id as a static field.
 */
package app.di2;

public abstract class RawResourceIds {
  public static int rawIdA = 0x7f0d0001;
}
