package t3.utils.p;

import org.eclipse.nebula.widgets.nattable.NatTable;
import org.eclipse.nebula.widgets.nattable.config.CellConfigAttributes;
import org.eclipse.nebula.widgets.nattable.config.IConfigRegistry;
import org.eclipse.nebula.widgets.nattable.layer.ILayer;
import org.eclipse.nebula.widgets.nattable.painter.layer.NatLayerPainter;
import org.eclipse.nebula.widgets.nattable.util.GUIHelper;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

import app.utils.Platform;
import app.utils.gui.ColorUtil;

/**
 * Used to paint alternating rows for a table.(Zebra) Also configures grid line
 * colors of a table
 */
public class AlternatingRowPainter extends NatLayerPainter
{
    /**
     * Fallback used when no grid line color is configured; it also colors the header and column
     * lines.
     */
    private final Color lineColor;

    // Default row height used to paint the rows after the last row, 0 if not set
    private int defaultRowHeight = 0;
    
    private boolean columnLinesEnabled = true;
    
    /**
     * Defaults to true, so only the three-argument constructor checks for Mac; the other
     * constructors keep non-Mac behavior.
     */
    private boolean isNotMac = true;
        Color evenRowColor = GUIHelper.COLOR_WHITE;
        Color oddRowColor = ColorUtil.getOddRowColor();
        
        Color rowLineColor = GUIHelper.COLOR_GRAY;
        Color spareLineColor = GUIHelper.COLOR_GRAY;
        
    /**
     * Constructor for this alternating row painter setting the lineColor to be
     * {@link GUIHelper#COLOR_GRAY} as default.
     * 
     * @param nattable
     *            The NatTable instance.
     */
    public AlternatingRowPainter(NatTable nattable)
    {
        this(nattable, GUIHelper.COLOR_GRAY);
    }

    /**
     * Constructor for this alternating row painter.
     * 
     * @param nattable
     *            The NatTable instance.
     * @param lineColor
     *            The line color to use.
     */
    public AlternatingRowPainter(NatTable nattable, Color lineColor)
    {
        super(nattable);
        this.lineColor = lineColor;
    }

    /**
     * Constructor for this alternating row painter setting the lineColor to be
     * {@link GUIHelper#COLOR_GRAY} as default.
     * 
     * @param nattable
     *            The NatTable instance.
     * @param defaultRowHeight
     *            Default row height used to paint the extra rows, if no default
     *            row height is set only the rows existing in the underlying
     *            model will be rendered
     */
    public AlternatingRowPainter(NatTable nattable, int defaultRowHeight)
    {
        this(nattable, GUIHelper.COLOR_GRAY, defaultRowHeight);
    }

    /**
     * Constructor for this alternating row painter.
     * 
     * @param nattable
     *            The NatTable instance.
     * @param lineColor
     *            The line color to use.
     * @param defaultRowHeight
     *            Default row height used to paint the extra rows, if no default
     *            row height is set only the rows existing in the underlying
     *            model will be rendered
     */
    public AlternatingRowPainter(NatTable nattable, Color lineColor, int defaultRowHeight)
    {
        super(nattable);
        this.lineColor = lineColor;
        setDefaultRowHeight(defaultRowHeight);
        
        if(Platform.isMac())
            isNotMac = false;
        else
            isNotMac = true;
    }
    
    @Override
    protected void paintBackground(ILayer natLayer, GC gc, int xOffset, int yOffset,
        Rectangle rectangle, IConfigRegistry configRegistry)
    {
        // The bands and lines are painted after the base background so they are not overwritten by
        // it.
        super.paintBackground(natLayer, gc, xOffset, yOffset, rectangle, configRegistry);
        
        // A configured "NORMAL" grid line color takes precedence over lineColor.
        Color normalLineColor =
            (Color) configRegistry.getConfigAttribute(
                CellConfigAttributes.GRID_LINE_COLOR, "NORMAL", new String[0]);
        gc.setForeground(normalLineColor != null ? normalLineColor : this.lineColor);

        // Row bands come before the lines so the lines stay visible on top of them.
        fillRowBands(natLayer, gc, rectangle);
        
        if(!isNotMac)
            rowLineColor = oddRowColor;
        
        drawRowLines(natLayer, gc, rectangle);
        drawHeaderLine(natLayer, gc, rectangle);
        if (this.columnLinesEnabled) 
        {
            drawColumnLines(natLayer, gc, rectangle);
        }
    }

    /**
     * Fills each visible row with an alternating background, then continues the pattern below the
     * data when a default row height is set.
     */
    private void fillRowBands(ILayer natLayer, GC gc, Rectangle rectangle) 
    {
        int xEnd = rectangle.x + rectangle.width;

        int startRowPosition = natLayer.getRowPositionByY(rectangle.y + rectangle.height);
        int rows = startRowPosition > 0 ? Math.min(natLayer.getRowCount(), startRowPosition) : natLayer.getRowCount();

        int yEnd = 0;
        boolean isPaintEvenRow = true;
        for (int i = natLayer.getRowPositionByY(rectangle.y); i < rows; i++) 
        {
            yEnd = natLayer.getStartYOfRowPosition(i) + natLayer.getRowHeightByPosition(i) - 1;
            int rowIndex = natLayer.getRowIndexByPosition(i);
            
            // Position 0 with index 0 takes its parity from the next row's index plus one, so that
            // row's color follows on from the row beneath it.
            if (rowIndex == 0 && i == 0) 
            {
                rowIndex = natLayer.getRowIndexByPosition(i + 1) + 1;
            }
            // Even indices get the odd-row color; the fill covers the whole row from its start.
            if ((rowIndex % 2) == 0) 
            {
                gc.setBackground(oddRowColor);
                gc.fillRectangle(rectangle.x, natLayer.getStartYOfRowPosition(i), rectangle.width, natLayer.getRowHeightByPosition(i));
                isPaintEvenRow = false;
            } 
            else 
            {
                gc.setBackground(evenRowColor);
                gc.fillRectangle(rectangle.x, natLayer.getStartYOfRowPosition(i), rectangle.width, natLayer.getRowHeightByPosition(i));
                isPaintEvenRow = true;
            }
        }

        // if there is a defaultRowHeight set, paint also rows after the last
        // row to avoid blank space
        if (this.defaultRowHeight > 0) {
            int yBoundPaintEnd = rectangle.y + rectangle.height;
            // Each step adds one default row height and flips the color until the bottom of the
            // paint area is passed; e.g. with yEnd 95, height 20 and a bottom at 140, it paints at
            // 96, 116 and 136.
            while (yEnd < yBoundPaintEnd) {
                yEnd += this.defaultRowHeight;
                isPaintEvenRow = !isPaintEvenRow;

                if (isPaintEvenRow) {
                    gc.setBackground(evenRowColor);
                    gc.fillRectangle(rectangle.x, yEnd - this.defaultRowHeight + 1, rectangle.width, this.defaultRowHeight);
                } else {
                    gc.setBackground(oddRowColor);
                    gc.fillRectangle(rectangle.x, yEnd - this.defaultRowHeight + 1, rectangle.width, this.defaultRowHeight);
                }
            }

        }
    }
    
    /**
     * Uses lineColor, not the configured color, for the line under the first row in the paint
     * area.
     */
    private void drawHeaderLine(ILayer natLayer, GC gc, Rectangle rectangle) 
    {
        int xEnd = rectangle.x + rectangle.width;

        gc.setForeground(this.lineColor);
        
        // paint a line below the first row of the current rectangle requested
        int rowPosition = natLayer.getRowPositionByY(rectangle.y);
        int yEnd = natLayer.getStartYOfRowPosition(rowPosition)
                + natLayer.getRowHeightByPosition(rowPosition) - 1;

        gc.drawLine(rectangle.x, yEnd, xEnd, yEnd);
    }
    
    /**
     * Uses rowLineColor, which paintBackground sets to the odd-row color on Mac.
     */
    private void drawRowLines(ILayer natLayer, GC gc, Rectangle rectangle) 
    {
        int xEnd = rectangle.x + rectangle.width;

        // check which rows are needed to get to know from where to where we
        // need to loop the rows to paint
        int rowPosStart = natLayer.getRowPositionByY(rectangle.y
                + rectangle.height);
        int rows = rowPosStart > 0 ? Math.min(natLayer.getRowCount(), rowPosStart)
                : natLayer.getRowCount();

        int yEnd = 0;

        gc.setForeground(this.rowLineColor);
        
        for (int i = natLayer.getRowPositionByY(rectangle.y); i < rows; i++) {
            yEnd = natLayer.getStartYOfRowPosition(i)
                    + natLayer.getRowHeightByPosition(i) - 1;
            gc.drawLine(rectangle.x, yEnd, xEnd, yEnd);
        }

        // if there is a defaultRowHeight set, paint also rows after the last
        // row to avoid blank space
        if (this.defaultRowHeight > 0) {
            int yBoundPaintEnd = rectangle.y + rectangle.height;
            while (yEnd < yBoundPaintEnd) {
                yEnd += this.defaultRowHeight;
                gc.drawLine(rectangle.x, yEnd, xEnd, yEnd);
            }
        }

    }

    private void drawColumnLines(ILayer natLayer, GC gc, Rectangle rectangle) 
    {
        // Unlike GridLinePainter, column lines run the full height of the paint area and do not
        // stop at the layer height.
        int yEnd = rectangle.y + rectangle.height;
        
        // check which columns are needed to get to know from where to where we
        // need to loop the columns to paint
        int xPosition = rectangle.x + rectangle.width;
        int colPosStart = natLayer.getColumnPositionByX(xPosition);
        int cols = colPosStart > 0 ? Math.min(natLayer.getColumnCount(), colPosStart)
                : natLayer.getColumnCount();

        int xEnd = 0;

        gc.setForeground(this.lineColor);
        
        for (int i = natLayer.getColumnPositionByX(rectangle.x); i < cols; i++) 
        {
            xEnd = natLayer.getStartXOfColumnPosition(i)
                    + natLayer.getColumnWidthByPosition(i) - 1;
            gc.drawLine(xEnd, rectangle.y, xEnd, yEnd);
        }

    }
    
    /**
     * @return The default row height used if rendering after the last row,
     *         returns 0 if no default row height is set
     */
    public int getDefaultRowHeight() 
    {
        return this.defaultRowHeight;
    }

    /**
     * @param defaultRowHeight
     *            The default row height used to paint the rows after the last
     *            row, converted to the display DPI
     */
    public void setDefaultRowHeight(int defaultRowHeight) 
    {
        // The stored value is already DPI-scaled, so getDefaultRowHeight returns the converted
        // height, not the one passed in.
        this.defaultRowHeight = GUIHelper.convertVerticalPixelToDpi(defaultRowHeight);
    }
}
