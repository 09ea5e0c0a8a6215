/*
 * Filterable tree of SQL tables, grouped under their connection, then table type, then schema.
 * loadTables asks the connection for its table list and sets the tree input on the UI thread.
 * toTree turns that flat list into connection root nodes with nested group nodes. loadTableSchema
 * fetches one table's columns and cancels any earlier fetch. TreeNameLabelProvider supplies the
 * visible text of each node.
 */
package t3.utils.importwizard.pages;

import com.google.common.base.Strings;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Function;

import org.eclipse.jface.layout.TreeColumnLayout;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.pmw.tinylog.Logger;

import app.veltavio.SqlConnection;
import app.veltavio.TableMeta;
import t3.veltavio.schema.TableSchema;
import app.utils.LoadingMap;
import app.utils.Platform;
import app.utils.gui.FilterableTreeComposite;
import app.utils.gui.TreeNode;
import t3.utils.gui.preferences.Dialogs;

public class SqlTableTree extends FilterableTreeComposite {
	private CompletableFuture tableFuture;

	private CompletableFuture itemFuture=null;

	public SqlTableTree(Composite parent) {
		super(parent, SWT.V_SCROLL|SWT.H_SCROLL|SWT.FULL_SELECTION|SWT.BORDER,"Click here to filter SQL Tables");

	}

	/**
	 * Returns the table's schema, or "(...)" when it is null or empty, so every table gets a
	 * schema level.
	 */
	protected String getTableName(TableMeta t) {
		final String d = Strings.nullToEmpty(t.getSchema());
		return d.isEmpty()?"(...)":d;
	}

	/**
	 * Returns the table type, or "(unknown)" when it is null or empty, so every table gets a type
	 * level.
	 */
	protected String getTableType(TableMeta t) {
		final String d = Strings.nullToEmpty(t.getType());
		return d.isEmpty()?"(unknown)":d;
	}

	@Override
	protected TreeNode[] toTree(List nodes) {
		// The LoadingMap creates one connection node on the first lookup of each connection and
		// reuses it for later tables.
		Map byConnection=new LoadingMap((Function<SqlConnection, TreeNode>) c -> new TreeNode(c, null, c.getConnectionConfig().getName()));
		nodes.forEach(createTableConsumer(
				t -> (TreeNode) byConnection.get(t.getConnection()),
				this::getTableName, this::getTableType));

		// Each connection that owns at least one table becomes one root node.
		return (TreeNode[]) byConnection.values().toArray(new TreeNode[byConnection.size()]);
	}

	// groups each table under its connection node, then its type and schema nodes
	private Consumer<TableMeta> createTableConsumer(Function<TableMeta, TreeNode> byConnection, Function<TableMeta, String> getTableName, Function<TableMeta, String> getTableType) {
		return n -> {
			// With the providers above, the type and schema strings are never empty, so both
			// levels below are always added.
			TreeNode node = byConnection.apply(n);
			String tableSchema = getTableName.apply(n);
			String tableType = getTableType.apply(n);
			if(!tableType.isEmpty()) {
				TreeNode t1 = node;
				// An existing child is reused, so tables that share a type share one node; two
				// tables of type TABLE in schema dbo become connection > TABLE > dbo > both
				// tables.
				node = (TreeNode) t1.findChild(tableType).orElseGet(() -> t1.addChild(tableType, tableType, tableType));
			}
			if(!tableSchema.isEmpty()) {
				TreeNode t = node;
				node = (TreeNode) t.findChild(tableSchema).orElseGet(() -> t.addChild(tableSchema, tableSchema, tableSchema));
			}
			// The leaf keeps the TableMeta as its data, and TableSelectionListener reads it back
			// to tell tables from grouping nodes.
			node.addChild(n, n.getName(), n.getName());

		};
	}
	
    @Override
    protected void buildContent(Composite parent, int style) {
    	// Builds a tree with a single name column; its weight of 100 lets it fill the full width.
    	this.tree = new Tree(parent, style);
        this.tree.setHeaderVisible(true);
        if(Platform.isWindows()) {
        	this.tree.setLinesVisible(false);
        }else {
        	this.tree.setLinesVisible(true);
        }
        TreeColumn nameColumn = new TreeColumn(tree, SWT.NONE);
        nameColumn.setText("Table Name");

        TreeColumnLayout tableColumnLayout = new TreeColumnLayout();
        tableColumnLayout.setColumnData(nameColumn, new ColumnWeightData(100));

        this.treeViewer = new TreeViewer(tree);
        final TreeViewerColumn viewerColumn = new TreeViewerColumn(treeViewer, nameColumn);
        viewerColumn.setLabelProvider(new TreeNameLabelProvider(this));

        parent.setLayout(tableColumnLayout);
    }

	public CompletableFuture loadTables(SqlConnection c) {
		if(tableFuture!=null) {
			// The earlier load is cancelled so a slower, older request is less likely to replace
			// the newer list.
			tableFuture.cancel(true);
			tableFuture=null;
		}
		tableFuture = c.getCompletion().whenComplete(
				(l,e)-> {
					// syncExec makes the completing thread wait until the tree is updated on the
					// UI thread.
					getDisplay().syncExec(() -> {
						// The widget may be disposed if the dialog closed while the load was
						// running.
						if( !tree.isDisposed()) {
							if(l!=null) {
								setTreeInput((List<?>) l);
							} else if(!(e instanceof CancellationException)) {
								Logger.warn(e);
								Dialogs.showError(getShell(), "SQL Server", "Error getting tables from SQL Server", (Throwable) e);
							} else {
								setTreeInput(Collections.emptyList());
							}
						}
					});
				}
				);
		return tableFuture;
	}


	/**
	 * Cancels any pending column fetch and returns the future for this table's columns.
	 */
	public CompletableFuture<TableSchema> loadTableSchema(TableMeta n) {
		if(itemFuture!=null) {
			itemFuture.cancel(true);
			itemFuture=null;
		}

		return itemFuture  =n.getColumnsAsync();
	}

	public Tree getTree() {
		return tree;
	}

}
