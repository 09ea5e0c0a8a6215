/*
 * Builds a document from another through the Document2 copy constructor and stamps it with the
 * time of construction. The setter rejects null, so getTimestamp never returns null.
 */
package app.utils.document;

import java.util.Date;

/**
 * A document that carries a timestamp.
 */
public class TimestampDocument extends Document2 {

	private Date timestamp;

	public TimestampDocument(Document2 rootObject) {
		super(rootObject);
		this.timestamp = new Date();
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		if (timestamp == null) {
			throw new IllegalArgumentException("Timestamp can't be null");
		}
		this.timestamp = timestamp;
	}
}
