/*
 * Checkbox listener that copies the checkbox state into the panel's enabled flag and enables or
 * disables the path field to match. The stored settings are left unchanged.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ScriptEnableAdapter
    extends SelectionAdapter
{

  final ScriptPathPanel owner;

  final Button button;

  ScriptEnableAdapter(ScriptPathPanel owner, Button button) {
    this.owner = owner;
    this.button = button;
  }

  @Override
  public void widgetSelected(
      final SelectionEvent e)
  {
    owner.enabled = this.button.getSelection();
    owner.textField.setEnabled(owner.enabled);
  }
}
