/*
 * Table variant of the filtering provider that rewrites the count label after each filtering pass.
 */
package app.utils.gui;

import org.eclipse.jface.viewers.IStructuredContentProvider;

class TableFilteringProvider extends FilteringContentProvider {
    final FilterableTableComposite owner;

    TableFilteringProvider(FilterableTableComposite filterableTableComposite, TreeWidget filterModel, IStructuredContentProvider delegate) {
        super(filterModel, delegate);
        this.owner = filterableTableComposite;
    }

    @Override
    protected Object[] filter(Object[] elements) {
        // The total is taken before filtering; e.g. 10 rows with 3 matches reads "Showing 3 of
        // 10", and null input reads "Showing 0 of 0".
        int allLength = elements != null ? elements.length : 0;
        Object[] ret = super.filter(elements);
        owner.countLabel.setText("Showing " + ret.length + " of " + allLength);
        // Lays the composite out again so the label is resized to its new text.
        owner.layout(true, true);
        return ret;
    }
}
