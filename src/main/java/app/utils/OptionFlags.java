/*
 * Translates between single-letter regex option characters and java.util.regex.Pattern flag bits
 * in both directions, using the shared FLAG_BITS table.
 */
package app.utils;

import java.io.StringWriter;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class OptionFlags
{
  static Map FLAG_BITS;
  
  static
  {
    FLAG_BITS = new LinkedHashMap();
    FLAG_BITS.put('c', Pattern.CANON_EQ);
    FLAG_BITS.put('d', Pattern.UNIX_LINES);
    FLAG_BITS.put('i', Pattern.CASE_INSENSITIVE);
    FLAG_BITS.put('m', Pattern.MULTILINE);
    FLAG_BITS.put('s', Pattern.DOTALL);
    FLAG_BITS.put('t', Pattern.LITERAL);
    FLAG_BITS.put('u', Pattern.UNICODE_CASE);
    FLAG_BITS.put('x', Pattern.COMMENTS);
  }
  
  /**
   * Answers the flag bit from the specified option character.
   * 
   * @return int bits
   */
  public static int getFlag(char c)
  {
    // Letters not in the table give 0, so they add no flag when OR-ed into a mask.
    return (int)FLAG_BITS.getOrDefault(c, 0);
  }
  
  /**
   * Answers a String representing a flags bit.
   */
  public static String toFlagString(int value)
  {
    final StringWriter writer = new StringWriter(8);
    // The LinkedHashMap keeps insertion order, so letters come out in table order; for example,
    // CASE_INSENSITIVE|MULTILINE gives "im".
    FLAG_BITS.forEach((k, v) -> { 
      Character c = (Character)k;
      Integer i = (Integer)v;
      if ((value & i.intValue()) != 0)
        writer.write(c.charValue());
    });
    
    return writer.toString();
  }

}
