/*
 * Key listener for the owner's table. Delete removes the selected entries, and the primary
 * modifier plus A (Ctrl, or Command on macOS) selects all rows.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class KeyShortcutHandler
    extends KeyAdapter {

  final EditorPanel owner;

  KeyShortcutHandler(EditorPanel owner) {this.owner = owner;}

  @Override
  public void keyPressed(
      final KeyEvent e)
  {
    if (e.keyCode == SWT.DEL) {
      owner.deleteSelected();
      // Clearing doit stops the widget's default handling of the key.
      e.doit = false;
    }
    else if (e.keyCode == 'a' && (e.stateMask & SWT.MOD1) > 0) {
      // select all trigger
      owner.table.selectAll();
      e.doit = false;
    }
  }
}
