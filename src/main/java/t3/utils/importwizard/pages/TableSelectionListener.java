/*
 * Keeps SqlTableDialog's selectedTable in step with the tree selection. Picking a new table
 * records it and fetches its columns only for logging. An empty selection or a grouping node
 * clears the choice.
 */
package t3.utils.importwizard.pages;

import java.util.Objects;
import java.util.stream.Collectors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;
import org.pmw.tinylog.Logger;

import app.veltavio.TableMeta;
import t3.veltavio.schema.Column;
import app.utils.gui.TreeNode;

class TableSelectionListener extends SelectionAdapter{
	final SqlTableDialog owner;

	TableSelectionListener(SqlTableDialog owner) {
		this.owner = owner;
	}

	@Override
    public void widgetSelected(SelectionEvent e) {

        TreeItem[] selection = owner.tableTree.getTree().getSelection();

        // An empty selection clears the choice, so the dialog shows its "select a table" message
        // again.
        if (selection == null || selection.length == 0) {
            owner.selectedTable = null;
            return;
        }
        // Only the first selected item counts, and its TreeNode data tells tables apart from
        // grouping nodes.
        Object data = ((TreeNode)selection[0].getData()).getData();
        if (data instanceof TableMeta) {
           TableMeta node = (TableMeta) data;
           // Picking the same table again skips the column fetch.
           if (!Objects.equals(node, owner.selectedTable)) {
        	   owner.selectedTable = node;
        	   // The column list is only logged: failures become warnings and success writes one
        	   // line per column.
        	   owner.tableTree.loadTableSchema(node).whenComplete( (c,e2) -> {									
        		if(e2!=null) {
        			Logger.warn(e2);
        		} else {		 
        			Logger.debug("SQL Table Schema:\n{0}",
        				     String.join("\t\n", c.getColumns().stream().map(Column::toString).collect(Collectors.toList()))
        				    );
                }
        	 });
           }
        } else {
            // Connection, type and schema nodes are not tables, so selecting them clears the
            // choice.
            owner.selectedTable = null;
        }
    }
}
