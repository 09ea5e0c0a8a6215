package fieldstats;

import app.utils.document.FieldType;

/**
 * The plain (non object, non array) values of one type under a field name; its children in the
 * result tree are the most frequent values.
 */
public class LeafNode extends DocumentField {

	static final int TOP_VALUES = 10;

	public LeafNode(Document2 document, FieldType type) {
		super(document, type);
	}

	/**
	 * The most frequent values as entries of display text and count.
	 */
	public Object[] getValues() {
		return getStatistics().getTopValues(TOP_VALUES).toArray();
	}

	@Override
	public boolean hasChildren() {
		return isDistributed();
	}
}
