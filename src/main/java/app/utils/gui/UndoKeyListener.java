/*
 * Maps MOD1+Z to undo and MOD1+Y to redo on a TextUndoManager.
 */
package app.utils.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class UndoKeyListener extends KeyAdapter {
  final TextUndoManager owner;
  UndoKeyListener(TextUndoManager owner) {
    this.owner = owner;
  }

  @Override
  public void keyPressed(KeyEvent e) {
    if ((e.stateMask&SWT.MOD1)>0 && e.keyCode == 'z') {
      // Setting doit to false stops the key's default handling, so the text does not also change.
      e.doit = false;
      owner.performUndo();
    } else if ((e.stateMask&SWT.MOD1)>0 && e.keyCode == 'y') {
      e.doit = false;
      owner.performRedo();
    }
  }
}
