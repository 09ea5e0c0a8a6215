package fieldstats;

import app.utils.document.FieldType;

/**
 * The values of one type found under a field name, e.g. the Int32 values of "age".
 */
public class DocumentField extends DocumentItem {

	private final FieldType type;
	private final ValueStatistics statistics = new ValueStatistics();

	public DocumentField(Document2 document, FieldType type) {
		super(document);
		this.type = type;
	}

	public Document2 getDocument() {
		return (Document2) parent;
	}

	public FieldType getType() {
		return type;
	}

	public String getTypeName() {
		return type.toString();
	}

	@Override
	public String getName() {
		return getTypeName();
	}

	/**
	 * Share of the documents holding the field name whose value has this type.
	 */
	public double getProbability() {
		return ratio(count, parent.getCount());
	}

	public ValueStatistics getStatistics() {
		return statistics;
	}

	/**
	 * True once values were sampled, so that their distribution can be shown.
	 */
	public boolean isDistributed() {
		return statistics.getValueCount() > 0;
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@Override
	void computeStats(long documentCount) {
		globalProbability = ratio(count, documentCount);
	}
}
