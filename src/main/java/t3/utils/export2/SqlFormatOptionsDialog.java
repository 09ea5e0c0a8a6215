/*
 * Wizard page for editing SQL export options held in a SqlFormat built from the property store.
 * createContent builds the controls and seeds each one from the current options. It attaches one
 * small listener per control, and each listener writes changes straight back into the shared
 * options field. tryAdvance saves the options and then defers to the base page.
 */
package t3.utils.export2;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import app.veltavio.DatabaseType;
import app.utils.TextUtils;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export.conflict.SqlFormat;
import t3.utils.gui.wizard.BasePage;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class SqlFormatOptionsDialog extends BasePage {
   
   /**
    * Shared with the listener classes, which read and write it directly through this
    * package-private field. getOptions returns this same instance.
    */
   final SqlFormat options;

   public SqlFormatOptionsDialog(ManagedPropertyStore propStore) {
      super("Choose SQL format options", propStore);
      options = new SqlFormat(propStore);
   }
   
   public SqlFormat getOptions() {
      return options;
   }

   @Override
   protected void createContent(Composite composite) {
      
      Composite outerPanel = new Composite(composite, SWT.NONE);
      // Two columns, each row being a label with a 110 width hint followed by a field that grabs
      // extra horizontal space.
      outerPanel.setLayout(GridLayoutBuilder.defaults().margins(0,0).columns(2).create());
      
      Label tableNameLabel = new Label(outerPanel, SWT.NONE);
      tableNameLabel.setText("SQL Table Name:");
      tableNameLabel.setLayoutData(LayoutDataBuilder.defaults().hint(110, -1).create());

      Text tableNameText = new Text(outerPanel, SWT.BORDER);
      // String.valueOf turns a null table name into the text "null" rather than throwing.
      tableNameText.setText(String.valueOf(options.tableName));
      tableNameText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
      // The listener is added after setText, so seeding the field does not write back into
      // options.tableName.
      tableNameText.addModifyListener(new TableNameTextListener(this, tableNameText));
      
      Label formatLabel = new Label(outerPanel, SWT.NONE);
      formatLabel.setText("SQL Format:");
      formatLabel.setLayoutData(LayoutDataBuilder.defaults().hint(110, -1).create());
      
      final Combo formatCombo = new Combo(outerPanel, SWT.DROP_DOWN | SWT.READ_ONLY);
      // The items are the display names of DatabaseType.values() in declaration order, so a combo
      // index corresponds to a DatabaseType position.
      formatCombo.setItems(Arrays.stream(DatabaseType.values()).map(f -> f.getDisplayName()).collect(Collectors.toList()).toArray(new String[0]));
      // Clamps the stored index into range. With, say, 5 database types, a stored 7 selects index
      // 4 and a stored -1 selects index 0.
      formatCombo.select(Math.max(0, Math.min(options.sqlFormatIndex, DatabaseType.values().length-1)));
      formatCombo.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
      formatCombo.addSelectionListener(new SqlFormatComboListener(this, formatCombo));
      formatCombo.setToolTipText("Select the SQL format that is closest to the database server you are targeting.\nFormats with a minimal server version will enable additional export features, but are less compatible.");
      
      // SQL FORMAT OPTIONS ///////////////////////////////////////
      final Button createTableCheck = new Button(composite, SWT.CHECK);
      // These three checkboxes sit directly on the page composite, below the two-column panel.
      final Button dropTableCheck = new Button(composite, SWT.CHECK);
      final Button primaryKeyCheck = new Button(composite, SWT.CHECK);

      createTableCheck.setText("Add 'CREATE TABLE' statement");
      // CreateTableToggleListener receives both dependent boxes so that it can enable or disable
      // them as the user toggles this one.
      createTableCheck.addSelectionListener(new CreateTableToggleListener(this, createTableCheck, dropTableCheck, primaryKeyCheck));
      createTableCheck.setSelection(options.createTable);
      dropTableCheck.setText("Add 'DROP TABLE IF EXISTS' statement");
      dropTableCheck.setSelection(options.dropIfExists);
      dropTableCheck.addSelectionListener(new DropTableToggleListener(this, dropTableCheck));
      
      primaryKeyCheck.setText("Use an extra, automatically incremented column as primary key, instead of MongoDB's _id field");
      primaryKeyCheck.setSelection(options.autoPrimaryKey);
      primaryKeyCheck.addSelectionListener(new PrimaryKeyToggleListener(this, primaryKeyCheck));
      primaryKeyCheck.setToolTipText("Select this if your _id field causes collision when importing the generated SQL file.");
      
      Composite schemaPanel = new Composite(composite, SWT.NONE);
      schemaPanel.setLayout(GridLayoutBuilder.defaults().margins(0,0).columns(2).create());
      schemaPanel.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
      
      final Button schemaCheck = new Button(schemaPanel, SWT.CHECK);
      Text schemaText = new Text(schemaPanel, SWT.BORDER);
      // The text width hint goes through SwtUtils.scale, unlike the fixed 110 label hints above.
      schemaText.setLayoutData(LayoutDataBuilder.defaults().hint(SwtUtils.scale(200), -1).create());
      
      schemaCheck.setText("Target a specific schema/database:");
      schemaCheck.setToolTipText("Uses fully qualified identifiers to make the script independent of the selected/active database or schema.");
      schemaCheck.addSelectionListener(new SchemaToggleListener(this, schemaText, schemaCheck));
      // The stored schema name sets the initial state. When nullToEmpty of it is empty, the box
      // starts unchecked and the text field starts disabled.
      boolean hasSchema = !TextUtils.nullToEmpty(options.schemaName).isEmpty();
      schemaCheck.setSelection(hasSchema);
      schemaText.setEnabled(hasSchema);
      schemaText.setText(TextUtils.nullToEmpty(options.schemaName));
      // Added after setText, so seeding the field does not write options.schemaName. Each later
      // edit replaces it.
      schemaText.addModifyListener(new SchemaTextListener(this, schemaText));
   }
   
   @Override
   public boolean tryAdvance() {
      // Options are saved before the base class decides whether to advance, so they are stored
      // even when super.tryAdvance returns false.
      options.save();
      return super.tryAdvance();
   }
}
