/*
 * Acts as the ViewFactory of the TableViewContainer that DocumentTableView owns; each ViewItem
 * callback only casts to TableView and delegates. Views are stacked in the owner's grid layout.
 * Showing one view excludes and hides every view in the container's history, then includes the
 * chosen one and lays out the owner again.
 */
package app.utils.docsview;

import java.util.List;

import org.eclipse.swt.layout.GridData;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.tableview.DocumentContext;
import t3.utils.docsview.tableview.TableView;
import t3.utils.docsview.tableview.ViewFactory;
import t3.utils.docsview.tableview.ViewItem;
import t3.utils.swt.LayoutDataBuilder;

/**
 * Creates, shows and disposes table views for DocumentTableView, copying its current display options into
 * each new view.
 */
class TableViewFactory implements ViewFactory {
	final DocsViewController source;
	final ValueFormatter context;
	final DocsViewCallback valueSource;
	final boolean embedded;
	final DocumentTableView owner;

	TableViewFactory(DocumentTableView owner, DocsViewController source, ValueFormatter context, DocsViewCallback valueSource,
			boolean embedded) {
		this.owner = owner;
		this.source = source;
		this.context = context;
		this.valueSource = valueSource;

		this.embedded = embedded;

	}

	public TableView createView(DocumentContext context) {
		var tableView = new TableView(owner, context, source, this.context, valueSource, embedded, owner.showMetadata,
				owner.showNames, owner.expandEmbedded);
		tableView.addListener(owner.sorter);
		tableView.setFocusOnLoad(owner.focusOnSelect);
		tableView.setFocusListener(owner.focusListener);

		// Fills and grabs space in both directions; the GridData casts in prepareView and showOnly
		// rely on this layout data.
		tableView.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		return tableView;
	}

	public boolean prepareView(TableView view, DocumentContext context) {

		// A failed model update returns false and leaves the view's visibility untouched, so
		// matches reports no match.
		if (!view.updateModel(context)) {
			return false;
		}

		((GridData) view.getLayoutData()).exclude = false;
		view.setVisible(true);
		if (owner.focusOnSelect) {
			view.setFocus();
		}
		// Layout is redone because a change to exclude only takes effect on the next layout pass.
		owner.layout();
		return true;
	}

	public void disposeView(TableView tableView) {
		tableView.dispose();
	}

	public void showOnly(TableView view) {

		// Every view in the history is excluded first, so only the chosen view takes space
		// afterwards.
		for (TableView v : (List<TableView>) (List) owner.tableView.getHistory()) {
			((GridData) v.getLayoutData()).exclude = true;
			v.setVisible(false);
		}
		((GridData) view.getLayoutData()).exclude = false;
		view.setVisible(true);

		owner.layout();

		if (owner.focusOnSelect) {
			view.setFocus();
		}
	}

	@Override
	public void activate(ViewItem viewItem) {
		showOnly((TableView) viewItem);

	}

	@Override
	public void release(ViewItem viewItem) {
		disposeView((TableView) viewItem);

	}

	@Override
	public boolean matches(ViewItem viewItem, DocumentContext context) {
		return prepareView((TableView) viewItem, context);

	}

	@Override
	public ViewItem create(DocumentContext context) {

		return createView(context);

	}

}
