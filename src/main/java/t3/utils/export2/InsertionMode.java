/*
 * Ways an import can treat documents whose _id already exists. Each constant carries a readable
 * sentence, and toString returns it, so lists built from these values show that sentence.
 */
package t3.utils.export2;

public enum InsertionMode {
	INSERT_WITH_NEW_ID_ON_CLASH("Insert with new _id if _id exists"),
	OVERWRITE_EXISTING("Overwrite documents with same _id"),
	SKIP("Skip documents with existing _id"),
	ALWAYS_INSERT_WITH_NEW_ID("Always insert with new _id"),
	DROP_EXISTING_COLLECTION("Drop collection first if it already exists"),
	ABORT("Abort if _id already exists");


	final String longDescription;


	InsertionMode(String longDescription) {
		this.longDescription = longDescription;
	}


	public String toLongDescription() {
		return longDescription;
	}

	@Override
	public String toString() {
		return toLongDescription();
	}

}
