/*
 * Holds a schema analysis result: a tree of field names and types under one root, plus the
 * collection, query, sort, limit, selection mode and timing that produced it. The analysis fills
 * the tree and the setters, then computeStats turns counts into shares of the root count. saveTo
 * copies everything into a ReportRoot with a FieldNode tree and writes XML. load reads such XML
 * back and rebuilds the tree through the same lazy getField, getChild, getEntry and getElement
 * calls that create nodes during analysis. mergeWith copies comments from an earlier result onto
 * matching nodes of this one.
 */
package fieldstats;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;

import com.google.common.base.Strings;
import com.mongodb.BasicDBObject;
import com.thoughtworks.xstream.XStreamException;

import app.utils.document.FieldType;
import fieldstats.model.FieldNode;
import fieldstats.model.ReportBase;
import fieldstats.model.ReportRoot;
import t3.schema.AnalysisSettings;
import t3.schema.DocSelectionMode;

/**
 * The result of a schema analysis of one collection: the root document with every field name and
 * type found, and how the documents were selected. Saved to and loaded from report files.
 */
public class RootDocument {

	/**
	 * Every node hangs below this root; its count serves as the document total in computeStats.
	 */
	public final FieldName root = new FieldName("Document", null);

	private String connectionName;
	private String database;
	private String collection;
	private boolean view;
	private BasicDBObject query = new BasicDBObject();
	private BasicDBObject sort = new BasicDBObject();
	private int limit;
	private DocSelectionMode selectionMode;
	private boolean flatten;
	private Date startTime;
	private Date endTime;
	private long totalCount;
	private boolean aborted;
	private boolean failed;
	private String path = "";
	private String file = "";
	private AnalysisSettings settings;

	/**
	 * Takes the names and the view flag from the settings; the connection name is null when the
	 * settings give no description.
	 */
	public RootDocument(AnalysisSettings settings) {
		this.settings = settings;
		this.connectionName = settings.getDescription().orElse(null);
		this.database = settings.getDatabaseName();
		this.collection = settings.getCollectionName();
		this.view = settings.isView();
	}

	/**
	 * Used only by load, which sets the fields directly; settings stays null until getSettings
	 * builds it.
	 */
	private RootDocument() {
	}

	/** The settings the analysis ran with; for a report read from a file, those the report names. */
	public AnalysisSettings getSettings() {
		if (settings == null) {
			// A loaded report has no settings object, so one is built from the stored names with a
			// null first argument and then cached.
			settings = new AnalysisSettings(null, connectionName, database, collection, view);
		}
		return settings;
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getDatabase() {
		return database;
	}

	public String getCollection() {
		return collection;
	}

	public BasicDBObject getQuery() {
		return query;
	}

	public void setQuery(BasicDBObject query) {
		this.query = query;
	}

	public void setSort(BasicDBObject sort) {
		this.sort = sort;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setSelectionMode(DocSelectionMode selectionMode) {
		this.selectionMode = selectionMode;
	}

	public void setFlatten(boolean flatten) {
		this.flatten = flatten;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}

	public void setAborted(boolean aborted) {
		this.aborted = aborted;
	}

	public void setFailed(boolean failed) {
		this.failed = failed;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * Sets the global probabilities of all fields from the number of analysed documents.
	 */
	public void computeStats() {
		// Each node's global probability becomes its count divided by the root count, e.g. 30 of
		// 120 documents gives 0.25; with a root count of zero every share is 0.
		root.computeStats(root.getCount());
	}

	/**
	 * Keeps the comments that an earlier report of the same collection had on the same fields.
	 */
	public void mergeWith(RootDocument earlier) {
		mergeComments(earlier.root, root);
	}

	private static void mergeComments(DocumentItem from, DocumentItem to) {
		// An existing comment wins; only empty ones take the earlier text.
		if (to.getComment().isEmpty()) {
			to.setComment(from.getComment());
		}
		// Both trees are walked in step: types under a field name, child names under an object,
		// and the shared element entry under an array; position entries are not merged, and nodes
		// found in only one tree are skipped.
		if (from instanceof FieldName) {
			for (DocumentField field : ((FieldName) from).getFields()) {
				for (DocumentField other : ((FieldName) to).getFields()) {
					if (other.getType() == field.getType()) {
						mergeComments(field, other);
					}
				}
			}
		} else if (from instanceof ObjectScope) {
			for (FieldName child : ((ObjectScope) from).getFields()) {
				for (FieldName other : ((ObjectScope) to).getFields()) {
					if (other.getName().equals(child.getName())) {
						mergeComments(child, other);
					}
				}
			}
		} else if (from instanceof ArrayField) {
			mergeComments(((ArrayField) from).getElement(), ((ArrayField) to).getElement());
		}
	}

	/**
	 * Writes this report as XML to the given file.
	 */
	public void saveTo(String fileName) throws IOException {
		ReportRoot report = new ReportRoot();
		// The whole tree is converted before the file is opened.
		report.topLevelDoc = toNode(root);
		// the report format holds no missing texts
		report.connectionInfoId = "";
		report.connectionInfo = Strings.nullToEmpty(connectionName);
		report.userName = "";
		report.database = Strings.nullToEmpty(database);
		report.collection = Strings.nullToEmpty(collection);
		report.startTimestamp = startTime;
		report.endTimestamp = endTime;
		report.path = Strings.nullToEmpty(path);
		report.file = Strings.nullToEmpty(file);
		report.queryBase = query == null ? "" : query.toJson();
		report.sortBase = sort == null ? "" : sort.toJson();
		report.isSaved = true;
		// The report's limit text carries the selection mode name, while docLimit carries the
		// numeric limit; load reverses this.
		report.limit = selectionMode == null ? "" : selectionMode.name();
		report.docLimit = limit;
		report.isOmitArrayElements = flatten;
		report.isAborted = aborted;
		report.isError = failed;
		report.totalDocs = totalCount;
		report.isView = view;
		// Try-with-resources closes the stream even when writing fails; FileOutputStream creates
		// or truncates the file.
		try (OutputStream out = new FileOutputStream(fileName)) {
			report.writeXml(out);
		}
	}

	/**
	 * Reads a report written by {@link #saveTo}.
	 *
	 * @throws IllegalArgumentException if the file cannot be read or is no report
	 */
	public static RootDocument load(String fileName) {
		ReportRoot report;
		try (InputStream in = new FileInputStream(fileName)) {
			// Read failures, XML errors and a root of another class all become one
			// IllegalArgumentException naming the file.
			report = ReportBase.readXml(in);
		} catch (IOException | XStreamException | ClassCastException e) {
			throw new IllegalArgumentException("Cannot read the report '" + fileName + "': " + e.getMessage(), e);
		}
		RootDocument result = new RootDocument();
		result.connectionName = report.connectionInfo;
		result.database = report.database;
		result.collection = report.collection;
		result.startTime = report.startTimestamp;
		result.endTime = report.endTimestamp;
		result.path = report.path;
		result.file = report.file;
		// Empty or missing query and sort texts load as empty objects, matching what saveTo writes
		// for null ones.
		result.query = Strings.isNullOrEmpty(report.queryBase) ? new BasicDBObject() : BasicDBObject.parse(report.queryBase);
		result.sort = Strings.isNullOrEmpty(report.sortBase) ? new BasicDBObject() : BasicDBObject.parse(report.sortBase);
		// An empty limit text means no selection mode was recorded; any other text must be an
		// exact constant name, or valueOf throws.
		result.selectionMode = Strings.isNullOrEmpty(report.limit) ? null : DocSelectionMode.valueOf(report.limit);
		result.limit = report.docLimit;
		result.flatten = report.isOmitArrayElements;
		result.aborted = report.isAborted;
		result.failed = report.isError;
		result.totalCount = report.totalDocs;
		result.view = report.isView;
		// Without a stored tree the root stays empty, with count zero.
		if (report.topLevelDoc != null) {
			fromNode(report.topLevelDoc, result.root);
		}
		return result;
	}

	/**
	 * The recursion mirrors the tree: a field name's children are keyed by the enum string of
	 * their type, an object's children by name, and an array's by "[]" for the element entry and
	 * by each position name. When an array has no position entries, getEntries yields the element
	 * itself, so the "[]" key is written twice with the same node.
	 */
	private static FieldNode toNode(DocumentItem item) {
		FieldNode node = new FieldNode();
		node.name = item.getName();
		node.count = item.getCount();
		node.globalProbability = item.getGlobalProbability();
		node.comments = item.getComment();
		if (item instanceof DocumentField) {
			DocumentField field = (DocumentField) item;
			// Only type nodes carry a type and the minimum and maximum of their sampled values.
			node.type = field.getType().toEnumString();
			node.minScore = field.getStatistics().getMinValue();
			node.maxScore = field.getStatistics().getMaxValue();
		}
		if (item instanceof FieldName) {
			for (DocumentField field : ((FieldName) item).getFields()) {
				node.attributes.put(field.getType().toEnumString(), toNode(field));
			}
		} else if (item instanceof ObjectScope) {
			for (FieldName child : ((ObjectScope) item).getFields()) {
				node.attributes.put(child.getName(), toNode(child));
			}
		} else if (item instanceof ArrayField) {
			node.attributes.put("[]", toNode(((ArrayField) item).getElement()));
			for (FieldName entry : ((ArrayField) item).getEntries()) {
				node.attributes.put(entry.getName(), toNode(entry));
			}
		}
		return node;
	}

	/**
	 * Counts and probabilities are restored as stored rather than recomputed.
	 */
	private static void fromNode(FieldNode node, DocumentItem item) {
		item.count = node.count;
		item.globalProbability = node.globalProbability;
		item.setComment(node.comments);
		if (item instanceof DocumentField) {
			((DocumentField) item).getStatistics().setRange(node.minScore, node.maxScore);
		}
		// Each child is created by the same lazy getters the analysis uses, so its class follows
		// from the parent's class and the child's type: OBJECT gives an ObjectScope, ARRAY an
		// ArrayField, anything else a LeafNode.
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) node.attributes).entrySet()) {
			FieldNode child = (FieldNode) entry.getValue();
			if (item instanceof FieldName) {
				fromNode(child, ((FieldName) item).getField(FieldType.valueOf(child.type)));
			} else if (item instanceof ObjectScope) {
				fromNode(child, ((ObjectScope) item).getChild(child.name));
			} else if (child.name.equals("[]")) {
				fromNode(child, ((ArrayField) item).getElement());
			} else if (item instanceof ArrayField) {
				// the entry of a position, e.g. "[2]"
				fromNode(child, ((ArrayField) item).getEntry(Integer.parseInt(child.name.substring(1, child.name.length() - 1))));
			}
		}
	}
}
