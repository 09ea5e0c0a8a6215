/*
 * Browse-button listener that lets the user pick a startup script file. On confirmation it writes
 * the path into the panel's field and state and turns the use-script checkbox on. Any throwable
 * raised here is shown in an error dialog and logged instead of being passed on to the event loop.
 */
package t3.utils.gui.preferences;

import com.google.common.base.Strings;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.swt.SwtUtils;

class ScriptBrowseAdapter
    extends SelectionAdapter
{

  final ScriptPathPanel owner;

  final Button button;

  ScriptBrowseAdapter(ScriptPathPanel owner, Button button) {
    this.owner = owner;
    this.button = button;
  }

  @Override
  public void widgetSelected(final SelectionEvent e)
  {
    try {
      // open file chooser to pick a file
      final FileDialog fileDialog = new FileDialog(this.owner.owner.tabFolder.getShell(), SWT.OPEN);
      fileDialog.setText("Select mongorc.js Path");
      // Extensions and names are matched by index, so "*.js" goes with the JavaScript entry and
      // "*" with All Files.
      fileDialog.setFilterExtensions(new String[]{"*.js", "*"});
      fileDialog.setFilterNames(new String[]{"JavaScript File (*.js)", "All Files (*.*)"});

      // When the field is empty, browsing starts from the user's home directory; otherwise it
      // starts from the path already entered.
      if (Strings.isNullOrEmpty(owner.textField.getText())) {
        SwtUtils.setFilterPath(fileDialog, System.getProperty("user.home"));
      }
      else {
        SwtUtils.setFilterPath(fileDialog, owner.textField.getText());
      }

      final String filename = fileDialog.open();
      // A null result means the user cancelled, and nothing changes.
      if (filename != null) {
        // set filename
        this.button.setSelection(true);
        this.owner.scriptPath = filename;
        // setText also fires the field's modify listener, which writes the same value back into
        // scriptPath.
        this.owner.textField.setText(filename);
        // Places the caret at the end of the new path.
        this.owner.textField.setSelection(filename.length());
        // The flag is set here directly because setting the checkbox selection from code doesn't
        // fire ScriptEnableAdapter.
        this.owner.enabled = true;
        this.owner.textField.setEnabled(true);
        this.button.setSelection(true);
        this.owner.textField.setFocus();
      }
    }
    catch (Throwable ex) {
      Dialogs.showError(
          this.owner.owner.tabFolder.getShell(),
          "Execution Error",
          "Could not execute the operation. Please try again.",
          ex);


      Logger.error(ex, "Could not execute the operation. Please try again.");
    }

  }
}
