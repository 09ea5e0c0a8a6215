package app.utils.document;

/**
 * How flat, dot-named values (e.g. SQL columns "address.city", "tags.0") are built into documents.
 */
public interface DocumentReadOptions {

	/**
	 * How fields with numeric names ("tags.0", "tags.1") are turned into arrays.
	 */
	DetectionMode getArrayStrategy();

	/**
	 * Whether dots in names create sub-documents; otherwise names are kept as they are.
	 */
	boolean isAllowSubDocuments();
}
