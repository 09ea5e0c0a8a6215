package fieldstats;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Multiset;
import com.google.common.collect.Multisets;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.math3.random.EmpiricalDistribution;
import org.apache.commons.math3.stat.descriptive.SummaryStatistics;

import app.utils.NumberUtils;

/**
 * Collects running numeric figures (min, max, mean, zero count) over every parsed number, plus a
 * capped sample of value keys used for histograms and top values.
 */
public class ValueStatistics {
   public static final int DEFAULT_CAPACITY = 5000 ;
   /**
    * Holds at most DEFAULT_CAPACITY keys; the running figures above are not bounded by this cap.
    */
   private Collection<ValueKey> values = new BoundedList(DEFAULT_CAPACITY) ;
   private Multiset<ValueKey> countCache = null ;
   /**
    * Starts at the extremes so the first number replaces both; with no numbers these sentinels are
    * returned as they stand.
    */
   private double minValue = Double.MAX_VALUE ;
   private double maxValue = -Double.MAX_VALUE ;
   private double mean = 0 ;
   private long zeroCount = 0 ;
   private long count = 0 ;

   public ValueStatistics() {
   }

   public long getValueCount() {
      return values.size() ;
   }

   public double getAverage () {
      return mean ;
   }

   private void clearCache() {
      countCache = null ;
   }

   public double getMaxValue() {
      return maxValue ;
   }

   public double getMinValue() {
      return minValue ;
   }

   /**
    * Sets the range of the numbers, as a saved report holds it without the values.
    */
   public void setRange(double min, double max) {
      minValue = min ;
      maxValue = max ;
   }

   public long getZeroCount() {
      return zeroCount ;
   }

   /**
    * Non-numbers only skip the running figures; strings still become keys, and values that give no
    * key are dropped after the figures are updated.
    */
   public void add(Object value) {
      Optional<Number> result = NumberUtils.toNumber(value) ;
      Number num = result.orElse(null);
      if ( num != null ) {
         double dval = num.doubleValue();
         count++ ;
         if ( dval > maxValue )
            maxValue = dval ;
         if ( dval < minValue )
            minValue = dval ;
         if ( dval == 0 )
            zeroCount++ ;

         // Always true after the increment, so the else branch never runs. Example: mean 2 over 2
         // values, add 5, n = 3, gives (2*2+5)/3 = 3.
         if ( count > 0 ) {
            final double n = count;
            // incrementally update the mean
            // m(k + 1) = m(k) + (x(k + 1) - m(k)) / (k + 1)
            mean = (mean * (n - 1) + dval) / n;
         }
         else {
            mean = dval;
         }
      }

      Optional<ValueKey> maybeKey = ValueKey.fromValue(value);

      if ( ! maybeKey.isPresent() )
         return;

      ValueKey key = maybeKey.get() ;
      values.add(key) ;
      // Any change to the key sample invalidates the cached top-value counts.
      clearCache();
   }

   /**
    * Only the first sampled key decides whether the data is numeric; returns an unmodifiable list
    * of Bin, or empty when nothing numeric was sampled.
    */
   public Optional getHistogram(int bins) {
      boolean isNumber = values.stream().findFirst().map(val -> val.value instanceof Number).orElse(false);
      if ( ! isNumber  || values.isEmpty() )
         return Optional.empty();

      // orElse evaluates its argument eagerly, so binnedHistogram always runs even when the
      // integer histogram is used.
      List<Bin> histogram = (List<Bin>) integerHistogram(bins).orElse(binnedHistogram(bins));
      histogram = Collections.unmodifiableList(histogram);

      return Optional.of(histogram);
   }

   /**
    * Returns empty when any key is not Integer or Long, on overflow while widening, or when a
    * value falls outside every bin.
    */
   Optional integerHistogram(int bins) {
      // Only values that are all Integer or Long get an integer histogram.
      if ( values.stream().anyMatch( v ->  ! ( v.original instanceof Integer || v.original instanceof Long )))
         return Optional.empty();

      long[] arr = values.stream().filter(v -> v.original instanceof Number).mapToLong(v->((Number)v.original).longValue()).sorted().toArray();

      if ( arr.length == 0 )
         return Optional.empty();

      // Bounds come from both the running min/max over all values and the capped sample, so the
      // span covers values that were dropped from the sample.
      long high = Math.max((long) maxValue, arr[arr.length - 1]);
      long low = Math.min((long) minValue, arr[0]);
      long range = high - low;
      long binSize;

      List<Bin> list = new ArrayList<>();

      // Small spans get one bin per integer. Example: 3..10 gives range 7, so 8 bins of size 1.
      if ( range <= 15 ) {
         bins = (int) range + 1;
         binSize = 1;
         range = bins;
      } else {
         // Rounds the span up to a multiple of bins. Example: range 100, 10 bins gives (10+1)*10 =
         // 110, bin size 11.
         final long rangeGoal = (range / bins + 1) * bins;
         binSize = rangeGoal / bins;
         range = rangeGoal;
      }

      int targetCount = 0;

      // Stops when the span reaches the target, or once low and high have reached the long limits.
      while ( high - low < range && ( low != Long.MIN_VALUE || high != Long.MAX_VALUE )) {
         // Widen the range until it covers the target, alternating between the ends. The lower
         // end is only extended when there are negative values or it stays non-negative.
         if ( targetCount % 2 == 1 && ( minValue < 0 || low > 0 )) {
            // Detects wraparound at Long.MIN_VALUE; the high-side check below does the same at
            // Long.MAX_VALUE.
            if ( low-1 > low )
               return Optional.empty() ;
            low-- ;
         }
         else if ( high+1 < high )
            return Optional.empty();
         else
            high++ ;

         targetCount++ ;
      }

      long from;

      // Create the bins covering the range from the low end to the high end.
      for ( from = low; from < high; from += binSize) {
         long to = from + binSize;
         Bin b = new Bin();
         b.lowerBound = from ;
         b.upperBound = to;
         // Every bin carries the sample size so Bin.getDensity can divide by it.
         b.total = arr.length;
         list.add(b);
      }

      // This is done using linear time complexity. It should be OK in most cases.
      int currentIndex = 0;
      Bin minLoc = null, maxLoc = null;

      for ( Bin bin : list  ) {
         // arr is sorted, so one forward pass fills the bins in order; a value equal to a bin's
         // upper bound goes to the next bin.
         while ( currentIndex < arr.length  && ! ( arr[currentIndex] >= bin.upperBound )){
            currentIndex++;
            bin.count++;
            if ( minLoc == null )
               minLoc = bin ;

            maxLoc = bin ;
         }
      }

      // The counts at both ends are part of ranges. Scale the counts on the ends
      // by the area that is included relative to the bin size.
      if ( currentIndex != arr.length || maxLoc == null || minLoc == null )
         return Optional.empty();

      // binSize and the divisor are doubles in effect, and *= narrows back to long, truncating the
      // scaled count.
      if ( minValue > minLoc.lowerBound )
         minLoc.count *= (binSize / Math.abs(minLoc.upperBound - minValue));

      if ( maxValue < ( maxLoc.upperBound - 1 ))
         maxLoc.count *= (binSize / Math.abs(maxLoc.lowerBound - 1 - maxValue));

      return Optional.of(list);
   }

   /**
    * Falls back to equal-width bins from commons-math over the sampled numbers.
    */
   public List binnedHistogram(final int bins) {
      final EmpiricalDistribution distribution = new EmpiricalDistribution(bins);

      final double[] arr = values.stream().filter(v -> v.original instanceof Number).mapToDouble(v -> ((Number)v.original).doubleValue()).toArray();
      distribution.load(arr);

      final double supportLowerBound = distribution.getSupportLowerBound();
      final double[] upperBounds = distribution.getUpperBounds();
      final List<SummaryStatistics> summaries = distribution.getBinStats();

      final List<Bin> histogram = new ArrayList<>() ;

      double currentLowerBound;

      // This happens if all values are identical.
      if ( Arrays.stream(upperBounds).allMatch(v -> v == upperBounds[0 ])) {

         // With identical values the bins get a made-up width so the single value sits in the
         // middle bin.
         currentLowerBound = upperBounds[0] - 1 ;
         // Example: value 5 with 10 bins gives width (6-4)/9, about 0.222.
         double width = (upperBounds[0] + 1 - currentLowerBound) / (distribution.getBinCount()-1);
         int centerIndex = distribution.getBinCount()/2 ;
         // Fake bins around the single value and put all the values in the center one.
         for ( int i = 0; i < distribution.getBinCount() ; i++ ) {
            Bin bin = new Bin();
            bin.lowerBound = currentLowerBound - width ;
            bin.upperBound = currentLowerBound ;
            bin.total = arr.length;

            if ( i == centerIndex )
               bin.count = (long)summaries.get(0).getN() ;

            currentLowerBound += width ;
            histogram.add(bin);
         }
      }

      else {
         // The bins form a continuous histogram; each bin ends at its upper bound.
         currentLowerBound = supportLowerBound;

         for (int i = 0; i < distribution.getBinCount(); i++) {
            Bin bin = new Bin();
            bin.lowerBound = currentLowerBound;
            bin.upperBound = upperBounds[i];
            bin.total = arr.length;
            bin.count = (long) summaries.get(i).getN();
            currentLowerBound = upperBounds[i];

            histogram.add(bin);
         }
      }

      return histogram ;
   }

   /**
    * Rebuilds the count cache only after add cleared it; the cache lists the most frequent keys
    * first.
    */
   public List getTopValues(final int count) {
      if ( countCache == null )
         countCache = Multisets.copyHighestCountFirst(HashMultiset.create(values));

      /*
       * Sort by the value if there is a tie in the count. This guarantees stable ordering and avoids
       * a big reordering on refresh.
       */

      Stream<Map.Entry<String, Double>> stream = countCache.entrySet().stream()
         .limit(count + 1)
         .map(e -> new AbstractMap.SimpleImmutableEntry<>(e.getElement().getDisplayString(), Double.valueOf(e.getCount())));

      return stream
         .sorted((b,a) -> {
            int cmp = Double.compare(a.getValue(), b.getValue());

            if (cmp != 0)
               return cmp;

            return a.getKey().compareTo(b.getKey());
         })
         .limit(count).collect(Collectors.toList());
   }

}
