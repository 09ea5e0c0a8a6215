package fieldstats.model;

/**
 * Smallest and largest 64-bit integer value of a field.
 */
public class BigIntSummary {
   /**
    * Both bounds stay 0 until assigned, as for any unset long field.
    */
   public long min ;
   public long max ;
}
