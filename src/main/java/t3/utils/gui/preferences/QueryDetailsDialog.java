package t3.utils.gui.preferences;

import org.eclipse.swt.widgets.Shell;

import com.mongodb.BasicDBObject;

import app.utils.QueryParams;

/**
 * Shows the parameters of the query behind a result view: namespace, filter, projection, sort,
 * skip and limit. The text can be copied.
 */
public class QueryDetailsDialog {

	private final Shell shell;
	private final QueryParams params;

	public QueryDetailsDialog(Shell shell, QueryParams params) {
		this.shell = shell;
		this.params = params;
	}

	public int open() {
		return CopyableMessageDialog.show(shell, "Query Details", describe(params),
				CopyableMessageDialog.builder().setMessageType(MessageType.INFORMATION));
	}

	static String describe(QueryParams params) {
		if (params == null) {
			return "No query has run in this view yet.";
		}
		return "Database: " + params.getDatabase()
				+ "\nCollection: " + params.getCollection()
				+ "\nQuery: " + json(params.getQuery())
				+ "\nProjection: " + json(params.getProjection())
				+ "\nSort: " + json(params.getSort())
				+ "\nSkip: " + params.getSkip()
				+ "\nLimit: " + params.getLimit();
	}

	private static String json(BasicDBObject doc) {
		return doc == null ? "{}" : doc.toJson();
	}
}
