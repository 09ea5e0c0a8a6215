package fieldstats;

import java.text.DateFormat;
import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import app.utils.document.FieldType;

/**
 * The plain (non object, non array) values of one type under a field name; its children in the
 * result tree are the most frequent values.
 */
public class LeafNode extends DocumentField {

	static final int TOP_VALUES = 10;

	public LeafNode(FieldName document, FieldType type) {
		super(document, type);
	}

	/**
	 * The most frequent values as entries of display text and count.
	 */
	public Object[] getValues() {
		List<Map.Entry<String, Double>> top = getStatistics().getTopValues(TOP_VALUES);
		if (getType() == FieldType.DATE) {
			// dates are sampled as their time in milliseconds
			DateFormat format = DateFormat.getDateTimeInstance();
			// The key is parsed back to a Long so DateFormat can format it as a number; a
			// non-numeric key would throw NumberFormatException.
			return top.stream().map(value -> new AbstractMap.SimpleImmutableEntry<>(
					format.format(Long.valueOf(value.getKey())), value.getValue())).toArray();
		}
		return top.toArray();
	}

	@Override
	public boolean hasChildren() {
		// The top values are listed as children only once values were sampled.
		return isDistributed();
	}
}
