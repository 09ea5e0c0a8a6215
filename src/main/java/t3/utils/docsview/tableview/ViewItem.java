/*
 * A stacked view with its key context and savable state.
 */
package t3.utils.docsview.tableview;

import java.util.List;

public interface ViewItem {
    public DocumentContext getKey();
    void setState(List<Object> state);
    List<Object> getState();
}
