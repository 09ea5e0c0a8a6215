/*
 * Four kinds of sort key; SortKey starts with FIELD.
 */
package app.utils.docsview;

public enum SortKeyKind {
	FIELD, ID_FIELD, ARRAY_INDEX, ARRAY_ELEMENT_VALUE
}
