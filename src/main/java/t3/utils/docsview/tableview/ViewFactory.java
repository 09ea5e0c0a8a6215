/*
 * Callbacks the container uses to create, match, activate and release views.
 */
package t3.utils.docsview.tableview;

public interface ViewFactory {
    ViewItem create(DocumentContext model);
    boolean matches(ViewItem item, DocumentContext model);
    void release(ViewItem item);
    void activate(ViewItem item);
}
