/*
 * Wraps a Document2 so two documents count as the same key when their id and their desc, threadId,
 * connectionId, client and active values all match, for hash-based lookups.
 */
package t3.eldanex.currentops;

import com.google.common.base.Objects;

import app.utils.document.Document2;

class DocumentKey {
	public Document2 document;
	public DocumentKey(Document2 document) {
		this.document = document;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		final DocumentKey documentKey = (DocumentKey) obj;
		// Guava's Objects.equal treats two nulls as equal, so documents that both lack a field
		// still match on it; this field list must stay in step with hashCode.
		return Objects.equal(document.getIdValue(),documentKey.document.getIdValue()) &&
			   Objects.equal(document.getFieldValue("desc"),documentKey.document.getFieldValue("desc")) && 
			   Objects.equal(document.getFieldValue("threadId"),documentKey.document.getFieldValue("threadId")) && 
			   Objects.equal(document.getFieldValue("connectionId"),documentKey.document.getFieldValue("connectionId")) && 
			   Objects.equal(document.getFieldValue("client"),documentKey.document.getFieldValue("client")) &&
			   Objects.equal(document.getFieldValue("active"),documentKey.document.getFieldValue("active"));
	}
	
	@Override
	public int hashCode() {
		// Hashes exactly the six values that equals compares, so keys that are equal always give
		// equal hashes, as HashMap and HashSet require.
		return Objects.hashCode(document.getIdValue(),
                                document.getFieldValue("desc"),
                                document.getFieldValue("threadId"),
                                document.getFieldValue("connectionId"),
                                document.getFieldValue("client"),
                                document.getFieldValue("active")
                                );
	}
}
