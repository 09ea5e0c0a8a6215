/*
 * A tool path tab extended with a checkbox, a text field and a browse button for choosing a
 * startup script. The path and the enabled flag live in package fields shared with
 * ScriptBrowseAdapter and ScriptEnableAdapter. They start from AppSettings and are written back
 * only in applySelection. addExtraControls must have created textField before refreshStatus runs,
 * because refreshStatus writes to it.
 */
package t3.utils.gui.preferences;

import com.google.common.base.Strings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import t3.utils.executable.AppSettings;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

class ScriptPathPanel
    extends ToolPathTab
{

  Text textField;

  String scriptPath = AppSettings.getInstance().getMongorcPath();

  /**
   * The panel starts enabled only when the setting is on and a path is stored, so an empty stored
   * path always starts unchecked.
   */
  boolean enabled = AppSettings.getInstance().isMongorcEnabled() && !Strings.isNullOrEmpty(this.scriptPath);

  final PreferencesDialog owner;

  ScriptPathPanel(
      PreferencesDialog owner,
      String toolName,
      String defaultPathHint,
      String versionParameter
  )
  {
    super(toolName, defaultPathHint, versionParameter);

    this.owner = owner;
  }

  @Override
  public void refreshStatus() {
    super.refreshStatus();

    // Writing the field fires its modify listener, which sets scriptPath to the same value again.
    this.textField.setText(this.scriptPath);
  }

  @Override
  protected void addExtraControls(
      final Composite group
  )
  {
    Composite content = new Composite(group, SWT.NONE);
    // The content spans three columns of the group's grid, with the checkbox on its own row above
    // the field and the browse button.
    content.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).span(3, 1).create());
    content.setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).create());

    Button fileCheckbox = new Button(content, SWT.CHECK);
    fileCheckbox.setLayoutData(LayoutDataBuilder.swtDefaults().span(2, 1).create());
    fileCheckbox.setText("Use the following mongorc.js file");

    this.textField = new Text(content, SWT.BORDER);
    this.textField.setLayoutData(LayoutDataBuilder.swtDefaults().grab(true, false).hint(36, 0).create());
    // Keeps scriptPath in step with every change to the field, whether made by typing or by
    // setText.
    this.textField.addModifyListener(
        e -> this.scriptPath = this.textField.getText()
    );

    final ToolBar toolBar = new ToolBar(content, SWT.FLAT);
    toolBar.setLayoutData(LayoutDataBuilder.swtDefaults().create());

    final ToolItem browse = new ToolItem(toolBar, SWT.PUSH);
    browse.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/folder_explore.png"));
    browse.addSelectionListener(new ScriptBrowseAdapter(this, fileCheckbox));

    // The initial state is applied in code, which doesn't fire ScriptEnableAdapter, so the field's
    // enabled state is set just below by hand.
    fileCheckbox.setSelection(this.enabled);
    fileCheckbox.addSelectionListener(new ScriptEnableAdapter(this, fileCheckbox));
    this.textField.setEnabled(this.enabled);
  }


  @Override
  public void applySelection()
  {
    super.applySelection();

    // A checked box with a blank path is saved as disabled; for example, enabled true with path ""
    // stores false.
    AppSettings.getInstance().setMongorcEnabled(this.enabled && !Strings.isNullOrEmpty(this.scriptPath));

    // The path is saved even when the script is disabled, so it is kept for later.
    AppSettings.getInstance().setMongorcPath(this.scriptPath);
  }
}
