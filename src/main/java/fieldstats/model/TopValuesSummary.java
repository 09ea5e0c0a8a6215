package fieldstats.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Most frequent values of a field with how often each was seen.
 */
public class TopValuesSummary {
   /**
    * Both lists start empty, and the converter replaces each one with the list it reads.
    */
   public List values = new ArrayList() ;
   public List counts = new ArrayList() ;
}
