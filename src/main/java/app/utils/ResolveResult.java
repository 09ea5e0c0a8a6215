/*
 * Plain holder with public mutable fields: a match list and text.
 */
package app.utils;

import java.util.ArrayList;

public class ResolveResult {

  public ArrayList matches;
  public String text;

}
