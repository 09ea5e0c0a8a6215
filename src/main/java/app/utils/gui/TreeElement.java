package app.utils.gui;

/**
 * Parent and child navigation that TreeContentProvider uses to walk any displayed tree element.
 */
public interface TreeElement {
    TreeElement getParent();

    TreeElement[] getChildren();

    boolean hasChildren();
}
