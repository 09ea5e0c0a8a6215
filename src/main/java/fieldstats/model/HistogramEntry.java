package fieldstats.model;

/**
 * One bucket of a value histogram: count values in [lowerBound, upperBound) out of total.
 */
public class HistogramEntry {
   public long count ;
   public long total ;
   /**
    * Buckets are half-open, so a value equal to upperBound falls in the next bucket.
    */
   public double lowerBound ;
   public double upperBound ;
}
