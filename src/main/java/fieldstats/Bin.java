/*
 * Holds one histogram bar: its bounds, its own count and the sample total, copied from a stored
 * HistogramEntry or set field by field.
 */
package fieldstats;

import fieldstats.model.HistogramEntry;

public class Bin {
   public long count ;
   public long total ;
   public double lowerBound, upperBound ;

   public Bin(final HistogramEntry se) {
      count = se.count ;
      total = se.total ;
      lowerBound = se.lowerBound ;
      upperBound = se.upperBound ;
   }

   public Bin() {}

   public long getCount() {
      return count ;
   }

   /**
    * Near-whole bounds give an integer midpoint: 3 and 4 give 3, and 3 and 8 give 3 + 5/2 = 5.
    */
   public double getMidpoint() {
      boolean isAllIntegers = Math.abs(Math.round(lowerBound) - lowerBound) < .01 && Math.abs(Math.round(upperBound) - upperBound) < .01;

      if ( isAllIntegers ) {
         long lower = Math.round(lowerBound);
         long upper = Math.round(upperBound);

         if ( upper - lower <= 1 )
            return Math.round(lowerBound);

         return (double) (lower + (upper - lower) / 2);
      }

      return ( lowerBound + upperBound ) / 2 ;
   }

   public double getDensity() {
      // Max(1, total) keeps a zero total from dividing by zero.
      return (double) count / Math.max(1, total);
   }
}
