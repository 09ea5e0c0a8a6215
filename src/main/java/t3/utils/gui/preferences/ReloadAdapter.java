/*
 * Button listener that calls reload on the owning editor panel.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ReloadAdapter
    extends SelectionAdapter {

  final EditorPanel owner;

  ReloadAdapter(EditorPanel owner) {this.owner = owner;}

  @Override
  public void widgetSelected(
      final SelectionEvent e)
  {
    owner.reload();
  }
}
