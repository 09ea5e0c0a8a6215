package fieldstats;

import java.util.LinkedList;
import java.util.List;

/**
 * A node of a schema analysis result: a field name ({@link FieldName}) or one type seen under it
 * ({@link DocumentField}). Counts are numbers of analysed documents.
 */
public abstract class DocumentItem {

	protected final DocumentItem parent;
	protected long count;
	protected double globalProbability;
	/**
	 * Never null: setComment turns null into "", so callers can test isEmpty directly.
	 */
	private String comment = "";

	protected DocumentItem(DocumentItem parent) {
		this.parent = parent;
	}

	public DocumentItem getParent() {
		return parent;
	}

	public abstract String getName();

	public abstract boolean hasChildren();

	public boolean isRoot() {
		return false;
	}

	public long getCount() {
		return count;
	}

	public void incrementCount() {
		count++;
	}

	/**
	 * Share of all analysed documents that hold this item; set when the analysis ends.
	 */
	public double getGlobalProbability() {
		return globalProbability;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment == null ? "" : comment;
	}

	/**
	 * The items from the root document down to this one.
	 */
	public List<DocumentItem> getSourceItems() {
		LinkedList<DocumentItem> items = new LinkedList<>();
		// Walks parent links up to the root, whose parent is null; addFirst puts the root first
		// and this item last.
		for (DocumentItem item = this; item != null; item = item.parent) {
			items.addFirst(item);
		}
		return items;
	}

	/**
	 * Sets the global probability of this item and everything below it.
	 */
	abstract void computeStats(long documentCount);

	static double ratio(long part, long whole) {
		// A zero or negative whole gives 0 instead of NaN or infinity.
		return whole <= 0 ? 0 : (double) part / whole;
	}
}
