/*
 * Holds the date and increment parsed from timestamp text; either may be null.
 */
package t3.utils.docsview.editors;

import org.joda.time.DateTime;

class TimestampParts {
	
	final TimestampEditor editor;
	
	TimestampParts(TimestampEditor editor) {
		this.editor = editor;
		
		this.date = null;
		this.increment = null;
	}
	public DateTime date;
	public Integer increment; 
}
