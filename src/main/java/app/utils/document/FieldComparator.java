package app.utils.document;

import java.util.Comparator;

/**
 * Orders fields by name, ignoring case first so that "a" and "B" sort naturally.
 */
public class FieldComparator implements Comparator<DocumentField> {

	@Override
	public int compare(DocumentField first, DocumentField second) {
		int result = String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
		// Ties are broken case-sensitively so "A" and "a" never compare equal; "A" sorts first.
		return result != 0 ? result : first.getName().compareTo(second.getName());
	}
}
