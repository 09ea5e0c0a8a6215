/*
 * Content provider that narrows a delegate's elements to those matching the words typed in a
 * filter field. Filtering only happens when every element is an ItemsSupplier; the suppliers key a
 * small ResultCache of HistoryStore objects, and the store narrowed by the typed terms gives the
 * result. getElements hands both the full and the filtered arrays to adjustElements, a hook that
 * subclasses override to report or reshape them.
 */
package app.utils.gui;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

import app.utils.ItemsSupplier;
import t3.utils.search.HistoryStore;
import t3.utils.search.ResultCache;

public class FilteringContentProvider implements IStructuredContentProvider {
    private final ResultCache filterCache;
    protected final IStructuredContentProvider delegate;
    final TreeWidget filterModel;

    public FilteringContentProvider(TreeWidget filterModel, IStructuredContentProvider delegate) {
        // Defaults to a cache of five results.
        this(filterModel, delegate, 5);
    }

    public FilteringContentProvider(TreeWidget filterModel, IStructuredContentProvider delegate, int cacheSize) {
        this.filterModel = filterModel;
        this.delegate = Objects.requireNonNull(delegate);
        this.filterCache = new ResultCache(cacheSize, () -> new HistoryStore(true));
    }

    protected Object[] filter(Object[] elements) {
        // Null or empty input gives a new empty array, never null.
        if (elements == null || elements.length == 0) return new Object[0];
        // if there is no filter or the filter is empty, return original array
        if (!filterModel.getFilterText().isPresent()) return elements;
        // Example: typed " Prod  DB" becomes " prod  db", splits into "", "prod" and "db", and the
        // empty token is dropped, leaving the terms {"prod", "db"}; as a set, their order and
        // repeats do not matter.
        final String filter = ((String) filterModel.getFilterText().get()).toLowerCase();
        if (filter.isEmpty()) return elements;

        // check that we have ItemsSuppliers - if not return elements
        final List<ItemsSupplier> suppliers = Arrays.stream(elements)
                .filter(ItemsSupplier.class::isInstance)
                .map(ItemsSupplier.class::cast)
                .collect(Collectors.toList());
        // If even one element is not an ItemsSupplier, all elements come back unfiltered.
        if (suppliers.size() != elements.length) return elements;

        HistoryStore store = filterCache.lookup(suppliers.toArray(new ItemsSupplier[]{}));
        HistoryStore store2 = store.withTerms(Stream.of(filter.split("\\s+"))
                .filter(e -> !e.isEmpty())
                .map(String::toLowerCase).collect(Collectors.toSet()));
        return store2.toArray();
    }

    /**
     * Receives the delegate's full array and the filtered one; this base version keeps the
     * filtered one.
     */
    protected Object[] adjustElements(Object[] allElements, Object[] newElements) {
        return newElements;
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldinput, Object newInput) {
        delegate.inputChanged(viewer, oldinput, newInput);
    }

    @Override
    public Object[] getElements(Object input) {
        return adjustElements(delegate.getElements(input), filter(delegate.getElements(input)));
    }
}
