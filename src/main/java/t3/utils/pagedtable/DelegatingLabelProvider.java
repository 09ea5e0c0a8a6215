/*
 * Resolves text, image, font, tooltip and colours for one table column by asking CellLabels first,
 * separately for each element and each attribute. A CellLabels that supplies only text therefore
 * still gets the inherited defaults for image, font and colours. SwtTableView builds a new
 * instance every time it updates a column.
 */
package t3.utils.pagedtable;

import java.util.Optional;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * Takes labels from the supplied {@link CellLabels} instance and falls back to the
 * implementation inherited from {@link ColumnLabelProvider} where it returns null.
 */
class DelegatingLabelProvider extends ColumnLabelProvider {
    final CellLabels cellLabels;
    final SwtTableView owner;

    DelegatingLabelProvider(SwtTableView owner, CellLabels cellLabels) {
        super();
        this.owner = owner;
        this.cellLabels = cellLabels;
    }

    @Override
    public String getText(Object element) {
        // Example: if cellLabels gives null for an element, the inherited getText is used, which
        // returns the element's toString, or an empty string for a null element.
        return Optional.ofNullable(cellLabels.getText(element)).orElseGet(() -> super.getText(element));
    }

    @Override
    public Image getImage(Object element) {
        return Optional.ofNullable(cellLabels.getImage(element)).orElseGet(() -> super.getImage(element));
    }

    @Override
    public Font getFont(Object element) {
        return Optional.ofNullable(cellLabels.getFont(element)).orElseGet(() -> super.getFont(element));
    }

    @Override
    public String getToolTipText(Object element) {
        return Optional.ofNullable(cellLabels.getToolTipText(element)).orElseGet(() -> super.getToolTipText(element));
    }

    @Override
    public Color getBackground(Object element) {
        return Optional.ofNullable(cellLabels.getBackground(element)).orElseGet(() -> super.getBackground(element));
    }


    @Override
    public Color getForeground(Object element) {
        return Optional.ofNullable(cellLabels.getForeground(element)).orElseGet(() -> super.getForeground(element));
    }
}
