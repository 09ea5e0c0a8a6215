package app.utils.gui;

import java.util.Date;

/* Represents a moment in the text field's history */
class UndoSnapshot {
  private long timestamp;
  public String text;
  public int caretPosition;
  private boolean typing;
  final TextUndoManager owner;
  public UndoSnapshot(TextUndoManager owner, String text, int caretPosition,
          boolean typing) {
    this.owner = owner;
    Date date = new Date();
    // Wall-clock milliseconds at creation; only the merge window reads it.
    timestamp = date.getTime();
    this.text = text;
    this.caretPosition = caretPosition;
    this.typing = typing;
  }

  /* True if this snapshot was recorded while typing and lies within a second of the other */
  public boolean canMergeWith(UndoSnapshot last) {
    // Redo pushes its entries with typing false, so undo never merges across them.
    if (!typing) {
      // Only merge textual keypresses.
      return false;
    }
    // Order does not matter. Entries exactly 1000 ms apart do not merge.
    if (Math.abs(timestamp - last.timestamp) < 1000L) {
      return true;
    }
    return false;
  }
}
