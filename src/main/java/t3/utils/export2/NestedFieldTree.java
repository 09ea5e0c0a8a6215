/*
 * Wraps an SWT tree of import nodes in a JFace viewer, with a label column plus an optional
 * import-name column and an optional source column. When the style includes SWT.CHECK it uses a
 * checkbox viewer: TreeCheckStateProvider reads each node's TriState mode, and onCheckStateChanged
 * writes the new mode back. That mode is pushed down from a database to its collections, or a
 * collection's parent recomputes its mode; the touched rows are then redrawn and registered
 * NodeCheckListeners notified. The static factories build the widget and set its input in one
 * step.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.jface.viewers.TreeViewerEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

import app.utils.gui.EditorActivationSupport;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import app.utils.TriState;

/**
 * Tree listing databases and collections in a nested fashion, optionally with checkboxes,
 * an import name column and a source column.
 */

public final class NestedFieldTree extends Composite {

	/**
	 * Notified in registration order after each check change, once the affected rows have been
	 * updated.
	 */
	final List<NodeCheckListener> listeners = new ArrayList<>(1);


	final TreeViewer viewer;
	private final Tree tree;
	private final TreeViewerColumn labelColumn;
	private final TreeViewerColumn importColumn;
	private final TreeViewerColumn sourceColumn;
	private final ITreeContentProvider contentProvider = new NodeContentProvider();



	/**
	 * Label column only; the collection goes to viewer.setInput and is read by
	 * NodeContentProvider.
	 */
	public static NestedFieldTree create(Composite parent, int flags, Collection   input) {
		NestedFieldTree t = new NestedFieldTree(parent, flags, false, false);
		t.setInput(input);
		return t;
	}


	public static NestedFieldTree createWithImportColumn(Composite parent, int flags, Collection   input) {
		NestedFieldTree t = new NestedFieldTree(parent, flags, true, false);
		t.setInput(input);
		return t;
	}


	public static NestedFieldTree createWithSourceColumn(Composite parent, int flags, Collection   input) {
		NestedFieldTree t = new NestedFieldTree(parent, flags, false, true);
		t.setInput(input);
		return t;
	}



	/**
	 * flags are tree style bits; SWT.BORDER, FULL_SELECTION and both scroll bars are always added,
	 * and SWT.CHECK decides which viewer is built. Columns appear in creation order: label, import
	 * name, source.
	 */
	public NestedFieldTree(Composite parent, int flags, boolean createImportNameColumn, boolean createSourceColumn) {
		super(parent, SWT.NONE);

		this.setLayout(GridLayoutBuilder.fillDefaults().margins(5, 5).create());


		tree = new Tree(this, flags | SWT.BORDER | SWT.FULL_SELECTION | SWT.H_SCROLL | SWT.V_SCROLL);
		tree.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, true).create());
		tree.setHeaderVisible(true);


		if ((flags & SWT.CHECK) != 0) {
			CheckboxTreeViewer v = new CheckboxTreeViewer(tree);
			v.setCheckStateProvider(new TreeCheckStateProvider(this));
			v.addCheckStateListener(this::onCheckStateChanged);
			viewer = v;
		} else {
			viewer = new TreeViewer(tree);
		}

		labelColumn = new TreeViewerColumn(viewer, SWT.LEFT);
		// Columns that are not requested stay null, and hasImportColumn, hasSourceColumn and the
		// label provider setters test for that.
		importColumn = createImportNameColumn ? new TreeViewerColumn(viewer, SWT.LEFT) : null;
		sourceColumn = createSourceColumn ? new TreeViewerColumn(viewer, SWT.LEFT) : null;
		configureColumns();

	}

	public void setLabelColumnTitle(String title) {
		this.labelColumn.getColumn().setText(title);
	}


	/**
	 * Must run after all three column fields are assigned, since it tests importColumn and
	 * sourceColumn for null.
	 */
	private void configureColumns() {
		viewer.setContentProvider(contentProvider);
		setLabelProvider(new NodeImageLabelProvider());
		labelColumn.getColumn().setWidth(300);

		if (importColumn != null) {
			setImportLabelProvider(new ImportNameLabelProvider());
			importColumn.setEditingSupport(new NameEditingSupport(this));
			importColumn.getColumn().setText("Import as");
			importColumn.getColumn().setWidth(250);

			ColumnViewerToolTipSupport.enableFor(importColumn.getViewer());
		}

		if (sourceColumn != null) {
			setSourceLabelProvider(new SourcesLabelProvider());
			sourceColumn.getColumn().setText("Source");
			sourceColumn.getColumn().setWidth(350);

			ColumnViewerToolTipSupport.enableFor(sourceColumn.getViewer());
		}

		// Allow cell editor activation with any sort of input.
		EditorActivationSupport editorActivationSupport = new EditorActivationSupport(viewer);

		TreeViewerEditor.create(viewer, editorActivationSupport, 40);

	}


	@SuppressWarnings("unchecked")
	private void onCheckStateChanged(CheckStateChangedEvent e) {
		ImportNode node = (ImportNode) e.getElement();
		// Room for the node and all its children, and at least 2 so that a collection and its
		// parent fit without growing.
		List    changedNodes = new ArrayList (Math.max(2, node.getChildren().size() + 1));
		changedNodes.add(node);

		// A database forces its new mode onto every child. A collection instead has its parent
		// database recompute its mode through updateMode.
		node.setMode(TriState.fromBoolean(e.getChecked()));
		if (node instanceof DatabaseNode) {
			changedNodes.addAll(node.getChildren());
			node.getChildren().forEach(c -> c.setMode(node.getMode()));
		} else if (node instanceof CollectionNode) {
			// Assumes a collection's parent is a DatabaseNode; the cast below fails otherwise.
			changedNodes.add(node.getParent());
			((DatabaseNode) node.getParent()).updateMode();
		}

		// Only the changed rows are redrawn; null properties tells the viewer to update their
		// labels fully.
		viewer.update(changedNodes.toArray(), null);
		listeners.forEach(s -> s.onNodeChanged(node));
	}



	/**
	 * Replaces the roots and refreshes every row; the factories call this right after
	 * construction.
	 */
	public void setInput(Collection   input) {
		viewer.setInput(input);
		viewer.refresh();
	}



	/**
	 * level counts tree levels below the node; expandNode passes -1, which JFace treats as all
	 * levels.
	 */
	public void expandNodeToLevel(ImportNode node, int level) {
		viewer.expandToLevel(node, level);
	}


	public void expandNode(ImportNode node) {
		expandNodeToLevel(node, -1);
	}

	public void expandAll() {
		viewer.expandAll();
	}

	public void refresh() {
		viewer.refresh();
	}


	/**
	 * Sizes every present column to its content, overriding the fixed widths of 300, 250 and 350
	 * set in configureColumns.
	 */
	public void packColumns() {
		Stream.of(tree.getColumns()).forEach(TreeColumn::pack);
	}


	/**
	 * Reports the inner tree's font rather than this composite's.
	 */
	@Override
	public Font getFont() {
		return tree.getFont();
	}


	public boolean hasImportColumn() {
		return importColumn != null;
	}


	public boolean hasSourceColumn() {
		return sourceColumn != null;
	}


	public void addListener(NodeCheckListener s) {
		this.listeners.add(s);
	}


	/**
	 * The null checks make these setters do nothing for a column that was not created.
	 */
	public void setLabelProvider(ColumnLabelProvider labelProvider) {
		if (this.labelColumn != null) {
			this.labelColumn.setLabelProvider(labelProvider);
		}
	}


	public void setImportLabelProvider(ColumnLabelProvider labelProvider) {
		if (this.importColumn != null) {
			this.importColumn.setLabelProvider(labelProvider);
		}
	}


	public void setSourceLabelProvider(ColumnLabelProvider labelProvider) {
		if (this.sourceColumn != null) {
			this.sourceColumn.setLabelProvider(labelProvider);
		}
	}


}
