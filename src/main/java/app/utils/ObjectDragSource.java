/*
 * Supplies drag data by registering the supplied object in DropTargetSupport.dragPayloads under a
 * random UUID and sending only that key as text.
 */
package app.utils;

import java.util.UUID;
import java.util.function.Supplier;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;

public class ObjectDragSource extends DragSourceAdapter {

  protected Supplier dataSupplier;

  public ObjectDragSource(Supplier dataSupplier) {
    this.dataSupplier = dataSupplier;
  }

  @Override
  public void dragSetData(DragSourceEvent event) {
    String key = registerPayload();
    if (key != null) {
      event.data = key;
    } else {
      // A null payload cancels the drag, since no key was registered.
      event.doit = false;
    }
  }

  public String registerPayload() {
    Object payload = dataSupplier.get();
    String key = null;
    if (payload != null) {
      key = UUID.randomUUID().toString();
      DropTargetSupport.dragPayloads.put(key, payload);
    }
    return key;
  }
}
