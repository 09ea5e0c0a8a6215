/*
 * Mutable sort key holding a direction, a kind, key text and an optional field list, with a copy
 * method that clone returns.
 */
package app.utils.docsview;

import java.util.ArrayList;
import java.util.List;

import app.utils.document.DocumentField;

public class SortKey {

	public int direction = 0;
	public SortKeyKind kind = SortKeyKind.FIELD;
	public String key = "";
	public List fields = null;

	protected SortKey copy() {
		SortKey k = new SortKey();

		k.direction = direction;
		k.kind = kind;
		k.key = new String(key);

		// The field list is copied shallowly: the new list holds the same DocumentField objects,
		// and a null list stays null.
		if (fields != null) {
			k.fields = new ArrayList();
			for (DocumentField f : (List<DocumentField>) fields) {
				k.fields.add(f);
			}
		}
		return k;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return copy();
	}

}
