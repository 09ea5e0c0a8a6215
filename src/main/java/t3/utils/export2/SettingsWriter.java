/*
 * Contract for an object that exposes its DataFormat and appends text to a StringBuilder the
 * caller supplies.
 */
package t3.utils.export2;

public interface SettingsWriter {

	public DataFormat getFormatter();
	
	public void appendTo(StringBuilder builder);
	
}
