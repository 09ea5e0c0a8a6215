/*
 * Button listener that checks every entry in the owner's editor panel; UncheckAdapter does the
 * opposite.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CheckAdapter
    extends SelectionAdapter {

  final OptionsPanel owner;
  CheckAdapter(OptionsPanel owner) {this.owner = owner;}

  @Override
  public void widgetSelected(
      final SelectionEvent e)
  {
    owner.editorPanel.setAllChecked(true);
  }
}
