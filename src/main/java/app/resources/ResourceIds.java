/*
 * Holds one resource identifier in a public static field that any code can read or reassign.
 */
package app.resources;

public abstract class ResourceIds {
   public static int resourceId = 2131099741;
}
