package t3.utils.executable;

/**
 * The view a collection is shown in: a result view mode (tree, table, JSON) or the kind of tab
 * that opens for it (collection view, IntelliShell, SQL, aggregation).
 */
public enum ViewType {
	/**
	 * Lookup in fromString is exact and case-sensitive, and accepts either the label or the
	 * constant name. So fromString(t.toString()) and fromString(t.name()) both give t back.
	 */
	TREE_VIEW("Tree View"),
	TABLE_VIEW("Table View"),
	JSON_VIEW("JSON View"),
	COLLECTION_VIEW("Collection View"),
	INTELLISHELL("IntelliShell"),
	SQL("SQL Query"),
	AGGREGATION_BUILDER("Aggregation Editor");

	private final String label;

	ViewType(String label) {
		this.label = label;
	}

	@Override
	public String toString() {
		return label;
	}

	/** The type shown under the given label or named so; null if there is none. */
	public static ViewType fromString(String text) {
		for (ViewType type : values()) {
			if (type.label.equals(text) || type.name().equals(text)) return type;
		}
		return null;
	}
}
