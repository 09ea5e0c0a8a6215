/*
 * Wizard connection page that lists the tables of a SQL connection in a filterable tree and
 * records the table the user picks. setValue receives the connection, and loadTables clears the
 * previous choice before reloading the tree. TableSelectionListener keeps selectedTable in step
 * with the tree, and getErrorMessage blocks the page while it is null. commitInput then turns the
 * selected table into a SqlTableSource, which getSchema and getSelectedSchema return.
 */
package t3.utils.importwizard.pages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import app.veltavio.SqlConnection;
import app.veltavio.TableMeta;
import app.utils.connman.JdbcConnectionManager;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.importwizard.ConnectionPage;
import t3.utils.export2.DataSource;
import t3.utils.export2.SqlTableSource;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class SqlTableDialog extends ConnectionPage {

	
    /**
     * Tree of the connection's tables; TableSelectionListener reads its selection.
     */
    SqlTableTree tableTree;
    /**
     * Source built for the chosen table; it is null until commitInput succeeds and again after a
     * commit that fails.
     */
    private SqlTableSource tableSchema;
    /**
     * Table picked in the tree; it is null when nothing is picked or a grouping node is selected.
     */
    TableMeta selectedTable = null;
        
    protected SqlTableDialog(String string, JdbcConnectionManager connectionManager, ManagedPropertyStore settings) {
		super(connectionManager, string, settings);
    }


    @Override
    protected void createContent(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayoutData(LayoutDataBuilder.newBuilder().align(4, 4).grab(true, true).span(2, 1).create());
        composite.setLayout(GridLayoutBuilder.newBuilder().numColumns(2).spacing(0,0).margins(0,0,0,0).equalWidth(false).create());
        
        Composite filters = new Composite(composite, SWT.NONE);
        filters.setLayoutData(LayoutDataBuilder.newBuilder().align(4, 4).grab(true, false).span(2, 1).create());
        filters.setLayout(GridLayoutBuilder.newBuilder().numColumns(3).spacing(0,0).margins(0,0,0,0).equalWidth(false).create());
        this.addFilterControls(filters);

        addTableTree(composite);
        
        // The button bar is added to parent, not composite, so it sits below the filter and tree
        // area.
        Composite buttons = new Composite(parent, SWT.NONE);
        buttons.setLayout(GridLayoutBuilder.defaults().numColumns(2).create());
        buttons.setLayoutData(LayoutDataBuilder.defaults().grab(true,false).create());
        addButtonBar(buttons);
        
    }


	protected void addTableTree(Composite composite) {
		this.tableTree = new SqlTableTree(composite);
        this.tableTree.setLayoutData(LayoutDataBuilder.defaults().grab(true, true).create());
        this.tableTree.getTree().addSelectionListener(new TableSelectionListener(this));
        
	}

	
	   protected void loadTables(SqlConnection connection) {
	        // The choice is cleared first so a table from the previous connection cannot stay
	        // selected while the new list loads.
	        resetSelection();
	        tableTree.loadTables(connection);	        
	    }
	   
	   @Override
	   public String getErrorMessage() {
		   // This check comes before the inherited message, so picking a table is required ahead
		   // of any other problem.
		   if(this.selectedTable == null) {
			   return "Please select a table"; 
		   }
		   return super.getErrorMessage();
	   }

	   
	   private void resetSelection() {
		   selectedTable = null;
	   }

	   protected SqlTableSource buildSchema() {
		    return SqlTableSource.fromTable(selectedTable);
	    }

	
	@Override
	public boolean commitInput() {
		boolean valid = super.commitInput();
		// A failed commit sets the schema back to null so that an old schema is not returned.
		this.tableSchema = valid ?  buildSchema() : null;
		return valid;
	}
	
	public SqlTableSource getSchema() {
		return tableSchema;
	}

	@Override
	protected void setValue(Object value) {
		// The wizard passes the connection as the value, and it triggers a table reload.
		loadTables((SqlConnection) value);
	}

	@Override
	public DataSource getSelectedSchema() {
		return getSchema();
	}
}
