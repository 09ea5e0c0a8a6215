/*
 * Holds the count, probability, containing-document count and comments that every report node
 * shares; copyTo writes all four into another node.
 */
package fieldstats.model;

public class NodeBase {
   public long count ;
   public double globalProbability ;
   public long containingDocumentCount ;
   public String comments ;

   final void copyTo(final NodeBase to) {
      to.count = count ;
      to.globalProbability = globalProbability ;
      to.containingDocumentCount = containingDocumentCount ;
      to.comments = comments ;
   }
}
