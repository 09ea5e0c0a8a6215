package fieldstats.model;

/**
 * Numeric values of a field split by their BSON number type.
 */
public class NumericGroup extends NodeInfo {
   /**
    * All four start as empty NodeInfo objects, so none is null after construction.
    */
   public NodeInfo longInstance = new NodeInfo() ;
   public NodeInfo intInstance = new NodeInfo() ;
   public NodeInfo doubleInstance = new NodeInfo() ;
   public NodeInfo decimalInstance = new NodeInfo() ;
}
