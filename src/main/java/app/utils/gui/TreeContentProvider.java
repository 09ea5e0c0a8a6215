/*
 * Tree content provider that filters the flat input first and builds the tree afterwards.
 * getElements passes the input through an ArrayContentProvider wrapped in a
 * NestedFilteringProvider, then hands the surviving elements to the TreeConverter, whose roots
 * become the top level. Children, parent and the child test come from the TreeElement interface,
 * so every element shown must implement it.
 */
package app.utils.gui;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class TreeContentProvider implements ITreeContentProvider {
    protected final FilteringContentProvider contentProvider;
    protected final TreeConverter treeBuilder;
    final TreeWidget filterModel;

    public TreeContentProvider(TreeWidget filterModel, int cacheSize, TreeConverter treeBuilder) {
        // Assigned before the nested provider is built, because that constructor reads this field.
        this.filterModel = filterModel;
        this.contentProvider = new NestedFilteringProvider(this,
                new ArrayContentProvider(),
                cacheSize,
                filterModel);
        this.treeBuilder = treeBuilder;
    }

    public TreeContentProvider(TreeWidget filterModel, TreeConverter treeBuilder) {
        // Defaults to a cache of two results.
        this(filterModel, 2, treeBuilder);
    }

    /**
     * Hook reached through the nested provider, with the full and filtered flat arrays, before the
     * tree is built; returning newElements keeps the filtered list.
     */
    protected Object[] adjustElements(Object[] allElements, Object[] newElements) {return newElements;}

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        //no-op
    }

    @Override
    public Object[] getElements(Object input) {
        List<?> filtered = Arrays.asList(contentProvider.getElements(input));
        return treeBuilder.toTree(filtered);
    }

    @Override
    public Object[] getChildren(Object element) {
        return ((TreeElement)element).getChildren();
    }

    @Override
    public Object getParent(Object element) {
        return ((TreeElement)element).getParent();
    }

    @Override
    public boolean hasChildren(Object element) {
        return ((TreeElement)element).hasChildren();
    }
}
