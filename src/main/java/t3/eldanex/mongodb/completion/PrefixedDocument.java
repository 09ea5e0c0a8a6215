/*
 * Pairs a BSON document with the dotted key path that leads to it during key extraction.
 */
package t3.eldanex.mongodb.completion;

import org.bson.BSONObject;

class PrefixedDocument {

	public final BSONObject document;
	public final String prefix;

	public PrefixedDocument(final BSONObject document, final String prefix) {
		this.document = document;
		this.prefix = prefix;
	}

}
