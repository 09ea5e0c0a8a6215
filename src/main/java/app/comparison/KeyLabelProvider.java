/*
 * Column label provider that shows each ComparedField's key; any element that is not a
 * ComparedField fails the cast.
 */
package app.comparison;

import org.eclipse.jface.viewers.ColumnLabelProvider;

import t3.view.tree.ComparedField;

class KeyLabelProvider extends ColumnLabelProvider {
    final ComparisonResultView owner;

    KeyLabelProvider(final ComparisonResultView owner) {
        super();
        this.owner = owner;
    }

    public String getText(final Object o) {
        return ((ComparedField)o).getKey();
    }
}
