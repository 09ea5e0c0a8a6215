package app.utils.docsview;

public enum LogLevel {
   
   /**
    * Value indicating that no logging is to be performed
    */
   NOLOG(0),
   
   /**
    * Value indicating normal logging priority
    */
    NORMAL(1),
    
    /**
     * Value indicating that the event represents a warning condition
     */
    WARNING(5),
    
    /**
     * Value indicating that the event represents an error condition
     */
    ERROR(10);
   
   /**
    * Higher numbers are more severe; NOLOG is 0 and ERROR is 10, with gaps left between the
    * levels.
    */
   public final int severity;
   
   private LogLevel(int n) {
       this.severity = n;
   }
}
