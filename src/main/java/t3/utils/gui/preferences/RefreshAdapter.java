/*
 * Button listener that makes the owner's editor panel refresh itself.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshAdapter
    extends SelectionAdapter {

  final OptionsPanel owner;

  RefreshAdapter(OptionsPanel owner) {this.owner = owner;}

  @Override
  public void widgetSelected(
      final SelectionEvent e)
  {
    owner.editorPanel.refresh();
  }
}
