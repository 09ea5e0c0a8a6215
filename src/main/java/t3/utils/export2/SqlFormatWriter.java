/*
 * Contract for an object that supplies its DataFormat and appends its output to a given
 * StringBuilder.
 */
package t3.utils.export2;

public interface SqlFormatWriter {
   
   DataFormat getFormatter();

   void appendTo2(StringBuilder sb);
   
}
