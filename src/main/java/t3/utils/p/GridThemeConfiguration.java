/*
 * Sets the look of a NatTable grid by overriding fields of the default theme configuration in its
 * constructor: left-aligned text with five pixels of horizontal padding, white headers and even
 * rows, odd-row and selection colors from ColorUtil, a bold summary row font, and grid lines in
 * the corner, column header and body but not the row header. The only method reads back the column
 * header background.
 */
package t3.utils.p;

import org.eclipse.nebula.widgets.nattable.group.painter.ColumnGroupHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.group.painter.RowGroupHeaderTextPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.BackgroundPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.TextPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.VerticalTextPainter;
import org.eclipse.nebula.widgets.nattable.painter.cell.decorator.PaddingDecorator;
import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;
import org.eclipse.nebula.widgets.nattable.style.theme.DefaultNatTableThemeConfiguration;
import org.eclipse.nebula.widgets.nattable.ui.util.CellEdgeEnum;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.FontData;

import app.utils.gui.ColorUtil;

public class GridThemeConfiguration extends  DefaultNatTableThemeConfiguration
{

    public GridThemeConfiguration()
    {

        defaultHAlign = HorizontalAlignmentEnum.LEFT;

        // PaddingDecorator takes top, right, bottom and left padding, so 0, 5, 0, 5 pads only left
        // and right; the outer BackgroundPainter fills the cell while the inner painters paint no
        // background of their own.
        defaultCellPainter = new BackgroundPainter(new PaddingDecorator(
            new TextPainter(false, false), 0, 5, 0, 5, false));

        // Column header
        cHeaderHAlign = HorizontalAlignmentEnum.LEFT;
        cHeaderFont = GUIHelper.DEFAULT_FONT;
        cHeaderBgColor = GUIHelper.COLOR_WHITE;
        cHeaderCellPainter = new PaddingDecorator(new TextPainter(), 0, 5, 0, 5);

        cHeaderSelectionFont = GUIHelper.DEFAULT_FONT;
        cHeaderSelectionCellPainter = new BackgroundPainter(new PaddingDecorator(new TextPainter(false,
            false), 0, 5, 0, 5, false));

        // Row Header
        rHeaderFont = GUIHelper.DEFAULT_FONT;
        rHeaderSelectionFont = GUIHelper.DEFAULT_FONT;
        rHeaderSelectionCellPainter = new TextPainter();

        // Others
        evenRowBgColor = GUIHelper.COLOR_WHITE;
        oddRowBgColor = ColorUtil.getOddRowColor();

        defaultSelectionBgColor = GUIHelper.COLOR_LIST_SELECTION;
        defaultSelectionFgColor = GUIHelper.COLOR_LIST_SELECTION_TEXT;
        defaultSelectionFont = GUIHelper.DEFAULT_FONT;
        
        selectionAnchorSelectionBgColor = ColorUtil.getSelectionAnchorBackgroundColor();
        selectionAnchorSelectionFgColor = ColorUtil.getSelectionAnchorForegroundColor();

        // Column Group Header
        cGroupHeaderHAlign = HorizontalAlignmentEnum.CENTER;
        cGroupHeaderCellPainter = new ColumnGroupHeaderTextPainter();

        // Row Group Header
        rGroupHeaderCellPainter = new BackgroundPainter(new PaddingDecorator(new RowGroupHeaderTextPainter(new VerticalTextPainter(false, false),
            CellEdgeEnum.BOTTOM, false, 2, true), 0, 0, 2, 0, false));

        // Summary Row
        FontData defaultFontData = GUIHelper.DEFAULT_FONT.getFontData()[0];
        defaultFontData.setStyle(SWT.BOLD);
        summaryRowFont = GUIHelper.getFont(new FontData[] { defaultFontData });
        summaryRowHAlign = HorizontalAlignmentEnum.RIGHT;
        summaryRowBgColor = GUIHelper.COLOR_WIDGET_LIGHT_SHADOW;
        summaryRowSelectionFont = GUIHelper.getFont(new FontData[] { defaultFontData });
        summaryRowSelectionBgColor = GUIHelper.COLOR_WIDGET_DARK_SHADOW;

        // Render Grid Lines
        renderCornerGridLines = true;
        renderColumnHeaderGridLines = true;
        renderBodyGridLines = true;
        renderRowHeaderGridLines = false;
    }

    /**
     * Returns the white set in the constructor unless the field is changed later.
     */
    public Color getColumnHeaderBackgroundColor()
    {
        return cHeaderBgColor;
    }
}
