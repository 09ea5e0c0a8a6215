/*
 * Holds a mutable begin/end text span. Ordering compares begin offsets only, so ranges that start
 * together compare equal whatever their ends.
 */
package app.utils;

/** Description of linear text range. */
public class TextRange implements Comparable
{
  public int begin;
  public int end;
  
  public TextRange(int begin, int end)
  {
    this.begin = begin;
    this.end = end;
  }
  
  public int compareStart(TextRange right)
  {
    return begin - right.begin;
  }
  
  @Override
  public int compareTo(Object obj)
  {
    TextRange right = (TextRange)obj;
    return compareStart(right);
  }

}
