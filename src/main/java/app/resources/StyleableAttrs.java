/*
 * Groups attribute identifier arrays under names so they can be read together from a style. Each
 * position in an array matches a position in the typed values read with it. All fields are public,
 * static and non-final, so any code can replace them.
 */
package app.resources;

public abstract class StyleableAttrs {
   /**
    * The first entry here also appears first in lineAttrs, so both groups read that attribute.
    */
   public static int[] stateAttrs = new int[]{
           16843173,
           16843551,
           16844359,
           2130903084,
           2130903601
   };

   public static int[] badgeAttrs = new int[]{2130903407};

   public static int[] colorAttrs = new int[]{
           2130903502,
           2130903503,
           2130903504,
           2130903505,
           2130903506,
           2130903507,
           2130903508
   };

   public static int[] shapeAttrs = new int[]{
           16844082,
           16844083,
           16844095,
           16844143,
           16844144,
           2130903500,
           2130903509,
           2130903510,
           2130903511,
           2130904177
   };

   public static int[] viewAttrs = new int[]{
           16843165,
           16843166,
           16843169,
           16843170,
           16843171,
           16843172,
           16843265,
           16843275,
           16844048,
           16844049,
           16844050,
           16844051
   };

   public static int[] lineAttrs = new int[]{
           16843173,
           16844052
   };

   /**
    * Never assigned here, so it keeps Java's default of 0.
    */
   public static int styleIndex;
}
