package fieldstats.model;

/**
 * Shortest and longest string length of a field.
 */
public class StringSummary {
   /**
    * Both lengths start at 0 until assigned.
    */
   public int minLength ;
   public int maxLength ;
}
