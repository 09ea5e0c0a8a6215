/*
 * Holds the shared key-to-object map that links drag sources to drop targets: ObjectDragSource
 * stores a payload under a random key, and ConsumerDropListener removes it on drop. enableDrop
 * makes a control accept text drops with highlighting.
 */
package app.utils;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.commons.collections.map.HashedMap;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Control;

public class DropTargetSupport {

  static Map dragPayloads = new HashedMap();

  public static void enableDrop(Control control, Consumer<List> dropConsumer) {
    DropTarget dropTarget = new DropTarget(control, 19);
    dropTarget.setTransfer(new Transfer[]{TextTransfer.getInstance()});
    dropTarget.addDropListener(new HighlightingDropListener(control, dropConsumer));
  }


}
