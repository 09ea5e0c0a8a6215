package t3.utils.export2;

import java.nio.file.Path;

/**
 * Target of an import with a duplicate handling mode, and an append flag used by the path
 * constructor.
 */
public class OutputJob extends ImportTarget {

	/**
	 * OVERWRITE_EXISTING applies when the path constructor is used, which does not take a mode.
	 */
	protected InsertionMode mode2 = InsertionMode.OVERWRITE_EXISTING;
	protected boolean appendMode = false;

	public OutputJob(String db, String collection, Path file, boolean appendMode) {
		super(db, collection, PathSource.fromPath(file));
		this.appendMode = appendMode;
	}


	public OutputJob(String db, String collection, DataSource source, InsertionMode mode2) {
		super(db, collection, source);
		this.mode2 = mode2;
	}


	public InsertionMode getMode2() {
		return mode2;
	}

	public void setMode(InsertionMode mode2) {
		this.mode2 = mode2;
	}
	
	
	public boolean isAppendMode() {
		return appendMode;
	}

	public void setAppendMode(boolean appendMode) {
		this.appendMode = appendMode;
	}

	@Override
	public void appendTo(StringBuilder b) {
		// Adds the duplicate handling mode to the description; the append flag is not included.
		super.appendTo(b);
		b.append("\t\tand '");
		b.append(getMode2());
		b.append("'\n");
	}

}
