/*
 * Tree content provider that also writes the composite's "Showing n of m" label after each
 * filtering pass.
 */
package app.utils.gui;

class TreeStatusContentProvider extends TreeContentProvider {
    final FilterableTreeComposite owner;

    TreeStatusContentProvider(FilterableTreeComposite owner, TreeWidget filterModel, TreeConverter treeBuilder) {
        super(filterModel, treeBuilder);
        this.owner = owner;
    }

    @Override
    protected Object[] adjustElements(Object[] allElements, Object[] newElements) {
        Object[] supe = super.adjustElements(allElements, newElements);
        // Counts are of flat elements before the tree is built, not of tree nodes; e.g. 12 inputs
        // with 4 matches reads "Showing 4 of 12".
        owner.countLabel.setText(new StringBuilder("Showing ")
                .append(newElements != null ? newElements.length : 0)
                .append(" of ")
                .append(allElements != null ? allElements.length : 0)
                .toString());
        // Lays out the filter bar again so the label width follows its new text.
        owner.countLabel.getParent().layout();
        return supe;
    }
}
