/*
 * Tracks the latest request id for each sender. increment issues ids 1, 2, 3 and so on, and
 * isCurrent reports whether a given id is still that sender's newest one.
 */
package app.utils;

import java.util.HashMap;
import java.util.Map;

import org.pmw.tinylog.Logger;

public class RequestCounter 
{
  Map counts = new HashMap();
  
  public int increment(Object sender)
  {
    if (!counts.containsKey(sender))
      counts.put(sender, Integer.valueOf(0));
        
    int id = ((Integer)counts.get(sender)).intValue() + 1;
    counts.put(sender, id);
    
    return id;
  }
  
  public boolean isCurrent(Object sender, int id)
  {
    Integer current = (Integer)counts.get(sender);
    
    if (current == null)
    {
      Logger.debug("Unrecorded request: " + sender + " id:" + id);
      return false;
    }
    else if (id == current)
      return true;
    return false;
  }
}
