package app.utils.docsview;

/**
 * Tells whether something is read-only or writable.
 * 
 */

@FunctionalInterface
public interface Writable {

   /**
    * The single abstract method, so lambdas can implement this interface.
    */
   public boolean isReadOnly();

   /**
    * Always the negation of isReadOnly.
    */
   default public boolean canWrite() {
      return !isReadOnly();
   }
}
