/*
 * Describes one import target with an insertion mode and an append flag. The Path constructor
 * keeps the default OVERWRITE_EXISTING mode and sets the append flag. The DataSource constructor
 * sets the mode and leaves append off. appendTo adds the mode's long description after the
 * parent's text.
 */
package t3.utils.export2;

import java.nio.file.Path;

public class OutputJob extends ImportTarget {

	protected InsertionMode insertionMode = InsertionMode.OVERWRITE_EXISTING;
	protected boolean appendMode = false;

	public OutputJob(String db, String collection, Path file, boolean appendMode) {
		super(db, collection, PathSource.fromPath(file));
		this.appendMode = appendMode;
	}


	public OutputJob(String db, String collection, DataSource source, InsertionMode insertionMode) {
		super(db, collection, source);
		this.insertionMode = insertionMode;
	}


	public InsertionMode getInsertionMode() {
		return insertionMode;
	}

	public void setMode(InsertionMode insertionMode) {
		this.insertionMode = insertionMode;
	}
	
	
	public boolean isAppendMode() {
		return appendMode;
	}

	public void setAppendMode(boolean appendMode) {
		this.appendMode = appendMode;
	}

	@Override
	public void appendTo(StringBuilder b) {
		super.appendTo(b);
		b.append("\t\tand '");
		b.append(getInsertionMode());
		b.append("'\n");
	}

}
