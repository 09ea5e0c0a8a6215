/*
 * Filtering provider built inside a TreeContentProvider: it filters with that provider's filter
 * field and sends adjustElements back to it, so a subclass such as TreeStatusContentProvider sees
 * the full and filtered flat arrays.
 */
package app.utils.gui;

import org.eclipse.jface.viewers.IStructuredContentProvider;

class NestedFilteringProvider extends FilteringContentProvider {
    final TreeWidget filterModel2;
    final TreeContentProvider outer;

    NestedFilteringProvider(TreeContentProvider treeContentProvider,
                            IStructuredContentProvider tProvider,
                            int cacheSize,
                            TreeWidget filterModel) {
        // Reads filterModel from the tree provider, which must have assigned it before building
        // this object.
        super(treeContentProvider.filterModel, tProvider, cacheSize);
        this.outer = treeContentProvider;
        this.filterModel2 = filterModel;
    }

    @Override
    protected Object[] adjustElements(Object[] allElements, Object[] newElements) {
        return outer.adjustElements(allElements, newElements);
    }
}
