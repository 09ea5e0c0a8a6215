/*
 * Identifies a column by its field path and its sort column, so column state can be kept in hash
 * maps; both parts must be non-null, and both take part in equality and hashing.
 */
package app.utils.docsview;

import com.google.common.base.Preconditions;

import t3.utils.docsview.tableview.SortColumn;
import t3.utils.docsview.tableview.DocsTableColumn;

class ColumnKey {
	final FieldPath path;
	final SortColumn column;

	public ColumnKey(DocsTableColumn column) {
		this(column.getDefinition().getPath(), column.getSortColumn());
	}

	public ColumnKey(FieldPath path, SortColumn column) {
		Preconditions.checkNotNull(path);
		Preconditions.checkNotNull(column);

		this.column = column;
		this.path = path;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// The class check means an instance of a subclass never equals a ColumnKey.
		if (o == null || getClass() != o.getClass()) return false;

		ColumnKey key = (ColumnKey) o;

		if (!path.equals(key.path)) return false;
		// Sort columns are compared by reference, consistent with the hash built from both parts.
		return column == key.column;
	}

	@Override
	public int hashCode() {
		int result = path.hashCode();
		result = 31 * result + column.hashCode();
		return result;
	}
}
