/*
 * Pages the children of one document node. The page size comes from the settings, where -1 means
 * all children; any result of 0 or less falls back to 100.
 */
package app.utils.docsview;

import com.google.common.base.Preconditions;

import app.utils.document.DocumentField;
import t3.utils.executable.AppSettings;

public class DocumentRow {

	private int pageSize;
	private final DocumentField node;
	private DocumentField lastChild;

	public DocumentRow(DocumentField node) {
		Preconditions.checkNotNull(node);
		this.node = node;
		if (AppSettings.getInstance().getPageSize() == -1) {
			pageSize = node.getChildCount();
		} 
		else {
			pageSize = AppSettings.getInstance().getPageSize();
		}
		if (pageSize <= 0)
			pageSize = 100;
	}

	public void grow() {
		// Adds one settings page, or at least one child when the setting is 0 or negative.
		pageSize = Math.max(pageSize + 1, pageSize + AppSettings.getInstance().getPageSize());
	}
	
	public int getRemaining() {
		return Math.max(0, node.getChildCount() - getVisibleCount());
	}

	public DocumentField getNode() {
		return node;
	}
	
	public int getVisibleCount() {
		// A nearly full page shows everything: page 100 with 120 children gives 130 > 120, so all
		// 120 show, while 200 children show 100.
		if (pageSize * 1.3 > node.getChildCount()) {
			return node.getChildCount();
		}
		return pageSize;
	}

	public DocumentField getLastChild() {
		return lastChild;
	}

	public void setLastChild(DocumentField child) {
		this.lastChild = child;
	}
}
