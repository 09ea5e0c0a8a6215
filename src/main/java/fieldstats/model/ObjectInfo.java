/*
 * Node information for an object, holding its child fields in a map.
 */
package fieldstats.model;

import java.util.HashMap;
import java.util.Map;

public class ObjectInfo extends NodeInfo {
   public Map fields = new HashMap();
}
