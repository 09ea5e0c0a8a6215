package fieldstats.model;

import java.util.Date;

/**
 * Earliest and latest date value of a field.
 */
public class DateSummary {
   /**
    * Both are null until assigned, unlike the numeric summaries' zero defaults.
    */
   public Date min ;
   public Date max ;
}
