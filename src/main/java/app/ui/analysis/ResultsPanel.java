/*
 * Shows one analysis result as a tree of fields and types beside a DocumentView of the selected
 * item. Choosing a row in the tree shows it in the view, and the view calls back through
 * DocumentCallback to select rows, refresh them or explore documents through the controller. Each
 * panel adds itself to the controller's list of open panels, under the list's lock, and removes
 * itself on disposal, so the controller can find the panel that shows an item. setResult must come
 * before exploring or writing documentation, which use the result.
 */
package app.ui.analysis;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;

import app.schema.view.DocumentCallback;
import app.schema.view.DocumentView;
import fieldstats.ArrayField;
import fieldstats.FieldName;
import fieldstats.DocumentField;
import fieldstats.DocumentItem;
import fieldstats.RootDocument;
import t3.utils.gui.preferences.Dialogs;

/**
 * Shows an analysis result: the tree of fields with their types and shares on the left, the
 * charts, statistics and comments of the selected item on the right.
 */
public class ResultsPanel extends SashForm implements DocumentCallback {
	final AnalysisResultsPanel owner;
	final AnalysisController controller;

	/** The result shown; null until one is set. */
	RootDocument result;

	final TreeViewer viewer;
	final Tree tree;
	final Menu popupMenu;
	final DocumentView documentView;

	public ResultsPanel(AnalysisResultsPanel owner) {
		super(owner.resultsContainer, SWT.HORIZONTAL);
		this.owner = owner;
		this.controller = owner.controller;

		// Single selection, so the first selected element is the only one.
		viewer = new TreeViewer(this, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		tree = viewer.getTree();
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		viewer.setContentProvider(new ResultTreeContentProvider());
		addColumn("Field", 220, ResultsPanel::nameOf);
		addColumn("Type", 110, item -> item instanceof DocumentField ? ((DocumentField) item).getType().toString() : "");
		addColumn("Share", 80, ResultsPanel::shareOf);
		addColumn("Comment", 200, item -> item instanceof DocumentItem ? ((DocumentItem) item).getComment() : "")
				.setEditingSupport(new CommentEditingSupport(viewer, controller.createDocsRenderer()));

		popupMenu = new Menu(tree);
		// GTK opens no empty menu, so the items are built when the menu is asked for, before it opens.
		PopupMenuHandler menuHandler = new PopupMenuHandler(this);
		tree.addListener(SWT.MenuDetect, e -> menuHandler.menuShown(null));
		tree.setMenu(popupMenu);
		tree.addFocusListener(owner.focusListener);

		documentView = new DocumentView(this, SWT.NONE, this);
		// The tree takes 55 parts of the width and the document view 45.
		setWeights(new int[] {55, 45});

		viewer.addSelectionChangedListener(event -> {
			Object selected = ((IStructuredSelection) event.getSelection()).getFirstElement();
			// An empty selection gives null and is ignored, so the view keeps the item it showed.
			if (selected instanceof DocumentItem) {
				documentView.showItem((DocumentItem) selected);
			}
		});

		synchronized (controller.resultsPanels) {
			controller.resultsPanels.add(this);
		}
		addDisposeListener(e -> {
			synchronized (controller.resultsPanels) {
				controller.resultsPanels.remove(this);
			}
		});
	}

	private TreeViewerColumn addColumn(String title, int width, java.util.function.Function<Object, String> text) {
		TreeViewerColumn column = new TreeViewerColumn(viewer, SWT.NONE);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@Override
			public String getText(Object element) {
				String value = text.apply(element);
				// A null text from a getter shows as an empty cell.
				return value == null ? "" : value;
			}
		});
		return column;
	}

	static String nameOf(Object item) {
		if (item instanceof FieldName) {
			return ((FieldName) item).getName();
		}
		if (item instanceof DocumentItem) {
			return ((DocumentItem) item).getName();
		}
		return String.valueOf(item);
	}

	/** The share of the documents holding the item, e.g. "75.0%". */
	static String shareOf(Object item) {
		// A type shows its share among the field's occurrences, any other item except the root its
		// share of all documents; String.format uses the default locale, so 0.1234 may show as
		// "12.3%" or "12,3%".
		if (item instanceof DocumentField) {
			return String.format("%.1f%%", ((DocumentField) item).getProbability() * 100);
		}
		if (item instanceof DocumentItem && !((DocumentItem) item).isRoot()) {
			return String.format("%.1f%%", ((DocumentItem) item).getGlobalProbability() * 100);
		}
		return "";
	}

	public void setResult(RootDocument result) {
		this.result = result;
		synchronized (controller.getResultStore()) {
			// Records the settings of the shown result in the controller's store, under the
			// store's lock.
			controller.getResultStore().add(result.getSettings());
		}
		viewer.setInput(result);
		// Opens the root and its first level of fields.
		viewer.expandToLevel(2);
		documentView.setRootDocument(result);
	}

	public void reset() {
		result = null;
		viewer.setInput(null);
	}

	boolean shows(DocumentItem item) {
		if (result == null) {
			return false;
		}
		// Climbs the parents to the top item and compares it by identity with the shown result's
		// root.
		DocumentItem top = item;
		while (top.getParent() != null) {
			top = top.getParent();
		}
		return top == result.root;
	}

	/** Selects the item and opens its comment on the right. */
	void editComment(DocumentItem item) {
		viewer.reveal(item);
		// Selecting fires the selection listener, which shows the item before its comments are
		// opened.
		viewer.setSelection(new org.eclipse.jface.viewers.StructuredSelection(item), true);
		documentView.showComments(item);
	}

	/** Opens the documents holding the item, or matching the given details. */
	void explore(DocumentItem item, Optional instance) {
		controller.publishResult(result, item, instance);
	}

	/** Opens the documents lacking the field. */
	void excludeField(FieldName doc) {
		controller.publishMissingField(result, doc);
	}

	/** Writes a text documentation of the schema: every field with its types, shares and comment. */
	void generateDocumentation() {
		if (result == null) {
			return;
		}
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
		// The dialog asks before an existing file is replaced.
		dialog.setOverwrite(true);
		dialog.setText("Generate documentation");
		dialog.setFilterExtensions(new String[] {"*.txt", "*"});
		dialog.setFileName(result.getDatabase() + "_" + result.getCollection() + ".txt");
		String file = dialog.open();
		// Null means the dialog was cancelled, so nothing is written.
		if (file == null) {
			return;
		}
		StringBuilder text = new StringBuilder();
		text.append("Schema of ").append(result.getDatabase()).append('.').append(result.getCollection()).append("\n\n");
		describe(result.root, text);
		try {
			Files.write(Paths.get(file), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			Dialogs.showError(getShell(), "Generate documentation", "Couldn't write " + file, e);
		}
	}

	/**
	 * Writes one line per type of each field, depth first in the tree's order, as "path : type
	 * (share) - comment"; the root writes no line but its types' children are described.
	 */
	private static void describe(FieldName doc, StringBuilder text) {
		for (DocumentField field : doc.getFields()) {
			if (!doc.isRoot()) {
				text.append(pathOf(doc)).append(" : ").append(field.getType()).append(" (")
						.append(shareOf(field)).append(")");
				// a type's own comment, else the field's
				String comment = field.getComment() != null && !field.getComment().isEmpty() ? field.getComment() : doc.getComment();
				if (comment != null && !comment.isEmpty()) {
					text.append(" - ").append(comment);
				}
				text.append('\n');
			}
			// Children come from the tree's content provider, so the text lists fields as the tree
			// does.
			for (Object child : new ResultTreeContentProvider().getChildren(field)) {
				if (child instanceof FieldName) {
					describe((FieldName) child, text);
				}
			}
		}
	}

	/** The path as the documentation shows it: array positions keep their index, e.g. "tags[0].name". */
	private static String pathOf(FieldName doc) {
		if (doc.isRoot()) {
			return "";
		}
		// The parent of a non-root name is a field type; its name is joined without a dot at the
		// top level or under an array.
		String owner = pathOf(((DocumentField) doc.getParent()).getFieldName());
		return doc.getParent() instanceof ArrayField || owner.isEmpty() ? owner + doc.getName() : owner + "." + doc.getName();
	}

	@Override
	public void onItemSelected(DocumentItem selected) {
		viewer.reveal(selected);
		// The second argument reveals the newly selected row.
		viewer.setSelection(new org.eclipse.jface.viewers.StructuredSelection(selected), true);
	}

	@Override
	public void onFieldSelected(DocumentField field, FieldDetails details) {
		// No details gives an empty Optional, which explores every document holding the field.
		explore(field, Optional.ofNullable(details));
	}

	@Override
	public void onItemUpdated(DocumentItem selected) {
		// Refreshes only the labels of that row, e.g. after its comment changed.
		viewer.update(selected, null);
	}
}
