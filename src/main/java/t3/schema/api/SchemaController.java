package t3.schema.api;

/**
 * The schema part of the main window: it is told how to bring the window's menus up to date when
 * its own state changes.
 */
public interface SchemaController {

    /**
     * The runnable brings the window's menus up to date; implementations decide when it runs.
     */
    void setMenuUpdater(Runnable menuUpdater);
}
