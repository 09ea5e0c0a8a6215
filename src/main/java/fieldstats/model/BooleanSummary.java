package fieldstats.model;

/**
 * How many values of a field were true and how many false.
 */
public class BooleanSummary {
   /**
    * Primitive counts are never null and start at 0.
    */
   public long trueCount ;
   public long falseCount ;
}
