package fieldstats;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Feeds the values met by the analysis into the statistics of their fields.
 */
public class StatsCollector {

	private final Set<DocumentField> fields = new LinkedHashSet<>();
	private boolean finished = false;

	public void collect(DocumentField field, Object value) {
		// Values passed after finish are refused with IllegalStateException.
		if (finished) {
			throw new IllegalStateException("statistics already finished");
		}
		// Only leaf values are sampled; object and array fields are neither sampled nor counted.
		if (field instanceof LeafNode) {
			// the statistics count numbers and strings: dates by their time, booleans by their text
			field.getStatistics().add(value instanceof Date ? (Object) ((Date) value).getTime()
					: value instanceof Boolean ? value.toString() : value);
			// The set holds each field once, however many values it got, and finish returns its
			// size.
			fields.add(field);
		}
	}

	/**
	 * Ends the collection; returns how many fields received values.
	 */
	public int finish() {
		finished = true;
		return fields.size();
	}
}
