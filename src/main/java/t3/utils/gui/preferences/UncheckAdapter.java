/*
 * Button listener that unchecks every entry in the owner's editor panel; CheckAdapter does the
 * opposite.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UncheckAdapter
    extends SelectionAdapter {

  final OptionsPanel owner;
  UncheckAdapter(OptionsPanel owner) {this.owner = owner;}

  @Override
  public void widgetSelected(
      final SelectionEvent e)
  {
    owner.editorPanel.setAllChecked(false);
  }
}
