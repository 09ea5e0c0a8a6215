package app.utils.gui;

import java.util.Deque;
import java.util.LinkedList;

import org.eclipse.swt.widgets.Text;

/**
 * Keeps undo and redo history for one Text widget. The listeners registered in initialize hold the
 * manager, so install needs no returned reference.
 */
public class TextUndoManager {

  private final int mergeWindowMillis = 1000;
  private final int maxHistorySize = 100;
  private Text text = null;
  private Deque undoStack = new LinkedList();
  private Deque redoStack = new LinkedList();
  /**
   * True only inside setTextSilently, so the verify listener does not record the manager's own
   * restores.
   */
  private boolean restoring = false;

  public static void install(Text text) {
    new TextUndoManager(text);
  }

  private TextUndoManager(Text t) {
    this.text = t;
    initialize();
  }

  private void initialize() {
    listenForEdits();
    attachKeyListener();
  }

  /* Captures all changes to the text field before they occur */
  private void listenForEdits() {
    text.addVerifyListener(event -> {
        /* Stop us from recording our own, undo change-related edits */
        if (!restoring) {
          recordSnapshot();
        }
      });
  }

  /* Takes a snapshot of the text field. */
  private void recordSnapshot() {
    // Verify events fire before the change applies, so each entry holds the text and caret as they
    // were before the edit.
    undoStack.addLast(snapshot(true));
    trimHistory();
    // Any new edit discards the redo history.
    redoStack.clear();
  }

  private void trimHistory() {
    // Drops the oldest entries so that at most 100 remain.
    while (undoStack.size() > maxHistorySize) {
      undoStack.removeFirst();
    }
  }

  /* ctrl+Z & ctrl+Y are keystrokes bound to undo & redo state changes. */
  private void attachKeyListener() {
    text.addKeyListener(new UndoKeyListener(this));
  }

  final void performUndo() {
    if (undoStack.isEmpty()) {
      return;
    }

    // The current state goes to redo before restoring, so redo can return to it.
    redoStack.addLast(snapshot(false));
    restoreSnapshot(popUndoGroup());
  }

  final void performRedo() {
    if (redoStack.isEmpty()) {
      return;
    }

    /* Move current situation to undo stack... */
    undoStack.addLast(snapshot(false));
    restoreSnapshot((UndoSnapshot)redoStack.removeLast());
  }

  private void setTextSilently(String newText) {
    restoring = true;
    try {
      text.setText(newText);
    } finally {
      restoring = false;
    }
  }

  /* Clears the undo & redo stacks and replaces the text without recording it. */
  public void resetText(String newText) {
    undoStack.clear();
    redoStack.clear();
    setTextSilently(newText);
  }
  /**
   * @return the oldest of the undo events merged together based on their timing proximity
   * to the most recent one.
   */
  UndoSnapshot popUndoGroup() {
    // Callers must make sure the stack is not empty. Entries are compared with the newest one, not
    // chained: at 0, 600 and 1200 ms, undo reaches back to 600 only.
    UndoSnapshot lastSnapshot = (UndoSnapshot) undoStack.removeLast();
    UndoSnapshot result = lastSnapshot;
    while (!undoStack.isEmpty() && lastSnapshot.canMergeWith(
            (UndoSnapshot) undoStack.getLast())) {
      result = (UndoSnapshot) undoStack.removeLast();
    }

    return result;
  }

  private UndoSnapshot snapshot(boolean forUndo) {
    return new UndoSnapshot(this, text.getText(), text.getCaretPosition(), forUndo);
  }

  /**
   * Text is set before the caret so the caret index falls inside the new text.
   */
  private void restoreSnapshot(UndoSnapshot snapshot) {
    setTextSilently(snapshot.text);
    text.setSelection(snapshot.caretPosition);
  }
}
