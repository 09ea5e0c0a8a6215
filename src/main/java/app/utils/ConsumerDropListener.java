/*
 * Handles text drops by treating the dropped string as a key into DropTargetSupport.dragPayloads
 * and handing the stored object to the consumer.
 */
package app.utils;

import java.util.function.Consumer;

import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TextTransfer;

public class ConsumerDropListener extends DropTargetAdapter {

  protected Consumer consumer;

  public ConsumerDropListener(Consumer consumer) {
    this.consumer = consumer;
  }

  public void drop(DropTargetEvent e) {
    if (TextTransfer.getInstance().isSupportedType(e.currentDataType)) {
      Object payload = e.data;
      dispatch(payload);
    }
  }

  public void dispatch(Object payload) {
    if (payload instanceof String) {
      String key = (String) payload;
      // remove, not get, so a payload is delivered at most once; text with no matching key is
      // ignored.
      Object dragPayload = DropTargetSupport.dragPayloads.remove(key);
      if (dragPayload != null) {
        consumer.accept(dragPayload);
      }
    }
  }
}
