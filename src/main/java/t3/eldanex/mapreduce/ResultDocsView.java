package t3.eldanex.mapreduce;

import org.eclipse.swt.widgets.Composite;

import app.utils.docsview.DocumentsView;
import app.utils.query.ActionHost;
import t3.utils.executable.ViewType;

/**
 * Documents view in a result tab of the map-reduce editor; the window's menus follow each refresh of
 * its contents.
 */
class ResultDocsView extends DocumentsView {
	final MapReduceTab tab;

	ResultDocsView(MapReduceTab tab, Composite parent, ActionHost host, ViewType viewType) {
		super(parent, host, viewType);
		// Set after super(), so refreshTree relies on it being set by then.
		this.tab = tab;
	}

	@Override
	public void refreshTree() {
		super.refreshTree();
		// Runs after the tree is rebuilt so the menus see the new contents.
		tab.refreshShell();
	}
}
