/*
 * Wizard page that shows a FieldMappingTable for the SqlFormat options passed in by the caller and
 * shares that same instance with it. refresh delegates to the table, so createContent must run
 * first; until then mappingPanel is null.
 */
package t3.utils.export2;

import org.eclipse.swt.widgets.Composite;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export.conflict.SqlFormat;
import t3.utils.gui.wizard.BasePage;

public class SqlMappingDialog extends BasePage {
   
   private final SqlFormat options;
   private FieldMappingTable mappingPanel;

   public SqlMappingDialog(SqlFormat options, ManagedPropertyStore propStore) {
      super("Customize SQL Mapping", propStore);
      this.options = options;
      setTitle("Customize SQL Mapping");
   }

   @Override
   protected void createContent(Composite composite) {
      mappingPanel = new FieldMappingTable(composite, options);
   }
   
   @Override
   public void refresh() {
      mappingPanel.refresh();
   }
}
