/*
 * Supplies text, icon, background, font and tooltip for the cells of one document table column.
 * Each Object-typed getter casts its argument to TableRow and delegates to a cell method, so
 * callers must pass a TableRow or null. The shared view state decides which columns are hidden,
 * and hidden columns show no text or icon.
 */
package t3.utils.docsview.tableview;

import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

import app.utils.Platform;
import app.utils.TextUtils;
import app.utils.docsview.DocsTableViewState;
import app.utils.docsview.Icons;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.SyncState;
import t3.utils.pagedtable.CellLabels;

class TableCellLabelProvider implements CellLabels {

    final DocsTableViewState state;
    final DocsTableColumn column;
    final TableView view;

    TableCellLabelProvider(TableView view, DocsTableViewState state, DocsTableColumn column) {
        this.view = view;
        this.state = state;
        this.column = column;
    }

    public String cellText(TableRow row) {
        if (row == null)
            return "";

        if (state.isHidden(this.column))
            return "";

        // Rows in either of these two sync states show empty cells even when a field exists.
        if (EnumSet.of(SyncState.SOURCE_ONLY_TARGET_SIDE, SyncState.TARGET_ONLY_SOURCE_SIDE).contains(row.getSyncInfo().getSyncState()))
            return "";

        DocumentField field = column.getField(row).orElse(null);
        // When the row has no field for this column, the column supplies its own fallback text.
        if (field == null)
            return column.getFallbackText(row);

        // The formatted value is abbreviated by TextUtils with a limit of 256 characters.
        return TextUtils.abbreviate(this.view.provider.format(field), 256);
    }

    public Image cellImage(TableRow row) {
        // Type icons appear only in an editable view.
        if (!this.view.editable)
            return null;

        if (row == null)
            return null;
        if (state.isHidden(this.column))
            return null;

        // The type comes from the row's field if there is one, otherwise from the column's field
        // type for that row; no type means no icon.
        FieldType type = column.getField(row).map(f -> f.getType()).orElseGet(() -> column.getFieldType(row).orElse(null));
        if (type == null)
            return null;

        return Icons.getFieldTypeImage(type);
    }

    public org.eclipse.swt.graphics.Color cellBackground(TableRow row) {
        if (row == null)
            return null;
        // Highlighting takes precedence over the sync-state colour, and a null return keeps the
        // default background.
        if (row.getSyncInfo().isHighlighted()) {
            return view.getDisplay().getSystemColor(SWT.COLOR_YELLOW);
        }
        org.eclipse.swt.graphics.Color bg = null;
        if (row.getSyncInfo().getSyncState() != null) {
            bg = row.getSyncInfo().getSyncState().getSyncColour();
        }
        if (bg == null)
            return null;
        
        return bg;

    }

    public org.eclipse.swt.graphics.Font cellFont(TableRow row) {
        if (row == null)
            return null;

        // Data and array-value columns keep the default font unless emphasized. All other columns
        // use the view's bold font, except on macOS, where the default is kept.
        if (this.column.getSortColumn().isDataColumn() && !this.column.isEmphasized()) {
            return null;
        }

        if (Platform.isMac())
            return null;
        
        return this.view.boldFont;
    }

    public String cellToolTip(TableRow row) {
        if (row == null)
            return null;

        DocumentField field = column.getField(row).orElse(null);
        if (field == null)
            return null;

        // Only ObjectId fields get a tooltip, which the view's provider builds from the raw value.
        if (field.getType() == FieldType.OBJECT_ID) {
            return this.view.provider.getObjectIdTooltip(field.getValue());
        }

        return null;
    }

    @Override
    public String getToolTipText(Object o) {
        return cellToolTip((TableRow) o);
    }

    @Override
    public Font getFont(Object o) {
        return cellFont((TableRow) o);
    }

    @Override
    public Color getBackground(Object o) {
        return cellBackground((TableRow) o);
    }

    @Override
    public Image getImage(Object o) {
        return cellImage((TableRow) o);
    }

    @Override
    public String getText(Object o) {
        return cellText((TableRow) o);
    }
}
