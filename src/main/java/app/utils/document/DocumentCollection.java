package app.utils.document;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import app.utils.TextUtils;
import app.utils.ValueFormatter;
import app.utils.connman.Connection3;

/**
 * Document collection contains a list of documents.
 */
public class DocumentCollection {

	/**
	 * List of documents for this collection
	 */
	protected List<Document2> documents = new ArrayList<>();

	/**
	 * This collection name
	 */
	protected String name;

	/**
	 * Additional field for storing hash value, if needed
	 */
	private final String hash;

	protected boolean visible = false;

	private DocumentCollection(String name, String hash) {
		this.name = name;
		this.hash = hash;
		this.documents = new ArrayList<>();
	}

	public List<Document2> getDocuments() {
		return documents;
	}

	public void setDocuments(List documents) {
		this.documents = documents;
	}

	public void addDocument(Document2 document) {
		this.documents.add(document);
	}

	public void addDocuments(List documents) {
		this.documents.addAll(documents);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int size() {
		return documents.size();
	}

	public Document2 getFirstDocument() {
		if (documents.size() == 0) {
			return null;
		}
		return (Document2) documents.get(0);
	}

	public int indexOfDocument(Document2 document) {
		int size = documents.size();
		for (int i = 0; i < size; i++) {
			if (documents.get(i) == document) {
				return i;
			}
		}
		return -1;
	}

	public void setDocument(int position, Document2 document) {
		this.documents.set(position, document);
	}

	public Document2 getDocument(int position) {
		if (position >= documents.size()) {
			return null;
		}
		return (Document2) documents.get(position);
	}

	/**
	 * @param id expected to be non-decoded document _id value
	 * @return the matching document, or null if there is none
	 */
	@Deprecated
	public Document2 findById(Object id) {
		if (id == null) {
			return null;
		}
		Document2 doc;
		int size = documents.size();
		for (int i = 0; i < size; i++) {
			doc = (Document2) documents.get(i);
			if (id.equals(doc.getIdValue())) {
				return doc;
			}
		}
		return null;
	}

	public Document2 findByKey(Object id, ValueFormatter formatter) {
		if (id == null) {
			return null;
		}
		Document2 doc;
		int size = documents.size();
		for (int i = 0; i < size; i++) {
			doc = (Document2) documents.get(i);
			if (id.equals(doc.getIdValueAs(formatter))) {
				return doc;
			}
		}
		return null;
	}

	public boolean removeDocument(Document2 document) {
		return documents.remove(document);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Object[] toArray() {
		return documents.toArray();
	}

	/**
	 * Find out fieldType by the fieldName, by iterating through the whole collection.
	 * The type by which the number of occurrences is biggest is then returned.
	 * Note that there is no checking for document structure - so different document structure could make the same value type vary.
	 * @param fieldName
	 * @return FieldType
	 */
	public FieldType getFieldType(String fieldName) {
		HashMap typeMap = new HashMap();
		typeMap.put(FieldType.STRING, 0);
		FieldType bestFit = FieldType.STRING;
		Integer count;
		DocumentField docField;
		for (Document2 document : (List<Document2>) documents) {
			docField = document.getFieldByPath(fieldName);
			if (docField != null) {
				count = (Integer) typeMap.get(docField.getType());
				count = count == null ? 1 : count + 1;
				typeMap.put(docField.getType(), count);
				if (count > (Integer) typeMap.get(bestFit)) {
					bestFit = docField.getType();
				}
			}
		}
		return bestFit;
	}

	public void clear() {
		documents.clear();
	}

	/**
	 * Key under which view settings of this collection are stored, if it has one.
	 */
	public Optional<String> getFileKey() {
		return Optional.ofNullable(hash);
	}

	public static DocumentCollection createEmpty() {
		return create("");
	}

	public static DocumentCollection create(String text) {
		return new DocumentCollection(text, null);
	}

	public static DocumentCollection createHashed(Connection3 connection, String database, String collection) {
		// Concatenate and hash relevant data. Need to use a separator to distinct between
		// values of the same total length (foo,bar and foob,ar have the same concatenated value).
		String connectionPart = Optional.ofNullable(connection).map(conn -> conn.getUuid().toString()).orElse("");
		String text = connectionPart + '\u0000' + TextUtils.normalize(database) + '\u0000' + TextUtils.normalize(collection);
		String hash = Hashing.md5().hashString(text, StandardCharsets.UTF_8).toString();
		return new DocumentCollection(collection, hash);
	}
}
