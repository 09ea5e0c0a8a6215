/*
 * Builds the root elements of a tree from a flat list of already filtered elements.
 */
package app.utils.gui;

import java.util.List;

@FunctionalInterface
public interface TreeConverter {
    TreeElement[] toTree(List elements);
}
