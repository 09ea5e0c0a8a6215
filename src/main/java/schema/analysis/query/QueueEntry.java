/*
 * Pairs a BSON value that is still to be walked with the schema field its contents are recorded
 * under.
 */
package schema.analysis.query;

import org.bson.BSONObject;

import fieldstats.DocumentField;

class QueueEntry {

	public final BSONObject value;
	public final DocumentField field;
	final SchemaAnalysis owner;

	QueueEntry( SchemaAnalysis parent, BSONObject inner, DocumentField outer ) {
		owner = parent;
		value = inner;
		field = outer;
	}
}
