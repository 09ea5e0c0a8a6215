package t3.utils.gui;

/**
 * Marks a tab panel for the application window.
 */
public interface StateSupport {
}
