/*
 * A named report field that adds attributes kept in insertion order, a score range and a type to
 * the shared node counts; copyFrom pulls those counts from another node.
 */
package fieldstats.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class FieldNode extends NodeBase {
   public String name ;
   public Map attributes = new LinkedHashMap();
   public double minScore ;
   public double maxScore ;
   public String type ;

   final void copyFrom(final NodeBase from) {
      count = from.count ;
      globalProbability = from.globalProbability ;
      containingDocumentCount = from.containingDocumentCount ;
      comments = from.comments ;
   }
}
