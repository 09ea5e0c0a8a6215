/*
 * Node information for an array: an element-type summary plus two lists of summaries.
 */
package fieldstats.model;

import java.util.ArrayList;
import java.util.List;

public class ArrayInfo extends NodeInfo {
   public FieldNode elementTypeSummaries ;
   public List elementsAtIndex = new ArrayList() ;
   public List arraySummaries = new ArrayList() ;
}
