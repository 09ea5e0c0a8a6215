package fieldstats.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Histogram of the numeric values of a field, as a list of HistogramEntry.
 */
public class HistogramSummary {
   /**
    * Starts empty rather than null, and unmarshal replaces it with the list it reads.
    */
   public List entries = new ArrayList() ;
}
