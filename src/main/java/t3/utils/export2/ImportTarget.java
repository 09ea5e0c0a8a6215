package t3.utils.export2;

import com.google.common.base.Strings;

import app.utils.TriState;

class ImportTarget implements ImportSource2 {

	private final String originalDatabase;
	private final String originalCollection;

	// Name currently set by user
	private String collectionName;
	private String databaseName;

	protected final DataSource source;

	private TriState mode = TriState.TRUE;

	/**
	 * A null or empty collection name makes this a database target; the current names start as the
	 * original names.
	 */
	public ImportTarget(String originalDatabase, String originalCollection, DataSource source) {
		this.originalDatabase = originalDatabase;
		this.originalCollection = originalCollection;
		this.source = source;

		this.databaseName = originalDatabase;
		this.collectionName = originalCollection;
	}

	/**
	 * @return the mode
	 */
	public TriState getMode() {
		return mode;
	}

	public void setModeFromBoolean(Boolean value) {
		// The Boolean is handed to TriState.fromBoolean unchanged, null included.
		mode = TriState.fromBoolean(value);
	}

	public void setMode(TriState value) {
		mode = value;
	}

	/**
	 * Whether this source object represents a database
	 * 
	 * @return Whether is database
	 */
	public boolean isDatabase() {

		// A database must not be a collection, and have a database name !
		return !isCollection() && !Strings.isNullOrEmpty(getOriginalDatabase());
	}

	/**
	 * @return Whether this represents a collection
	 */
	public boolean isCollection() {
		// The original collection name decides the kind, so renaming never turns a collection
		// target into a database target.
		return !Strings.isNullOrEmpty(getOriginalCollection());
	}

	public boolean isDropped() {
		return false;
	}

	@Override
	public DataSource getLocation() {
		return source;
	}

	/**
	 * @return the collection name currently set
	 */
	@Override
	public String getCollectionName() {
		return collectionName;
	}

	/**
	 * @return the database name currently set
	 */
	@Override
	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(String name) {
		// Null becomes an empty string, unlike setCollectionName, which keeps null.
		this.databaseName = Strings.nullToEmpty(name);
	}

	public void setCollectionName(String name) {
		this.collectionName = name;
	}

	@Override
	public String toString() {
		// Uses the original names, not the names the user has set.
		return isDatabase() ? getOriginalDatabase() : getOriginalCollection();
	}

	public boolean isIgnored() {
		return false;
	}

	public String getOriginalDatabase() {
		return originalDatabase;
	}

	public String getOriginalCollection() {
		return originalCollection;
	}

	@Override
	public void appendTo(StringBuilder sb) {
		// The location must not be null; a node without sources gives a null source here.
		getLocation().appendImportTo(sb);

		// Collections are checked first; a target that is neither kind gets only the closing quote
		// and newline.
		if (isCollection()) {
			sb.append("\t\tinto collection '");
			sb.append(getDatabaseName());
			sb.append(".");
			sb.append(getCollectionName());
		} else if (isDatabase()) {
			sb.append("\t\tinto database '");
			sb.append(getDatabaseName());
		}
		// Closes the quote opened by either branch above.
		sb.append("'\n");
	}
}
