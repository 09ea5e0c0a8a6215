/*
 * Lays out statistic rows as a JavaFX grid shown under group charts; rows arrive through addRow,
 * and build returns the finished grid.
 */
package app.schema.view;

import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;

import t3.utils.swt.SwtUtils;

class StatsGridBuilder extends RowBuilder
{
    private GridPane grid = new GridPane();
    /**
     * Index of the last row added; it starts at -1 so the first row lands in row 0.
     */
    private int row = -1;

    
    public StatsGridBuilder()
    {
        grid.setHgap(SwtUtils.scaledX(30));
        grid.setVgap(SwtUtils.scaledY(5));
        grid.setMinWidth(DocumentView.CHART_MIN_WIDTH);
    }
    
    
    @Override
    protected void addRow(String key, String value, String tooltip)
    {
        ++row;
        // Column 0 always gets an empty spacer box, so keys and values start in column 1.
        grid.add(new HBox(SwtUtils.scaledX(20)), 0, row);
        if (key != null)
        {
            Label keyLabel = new Label();
            keyLabel.setText(key);
            keyLabel.setStyle("-fx-font-size:1em; " + "-fx-font-weight:bold;");
            grid.add(keyLabel, 1, row);
            
            Label valueLabel = new Label();
            valueLabel.setText(value);
            valueLabel.setStyle("-fx-font-size:1em;");
            grid.add(valueLabel, 2, row);
        }
        else
        {
            // A row without a key shows its value alone, spanning columns 1 and 2.
            Label l = new Label();
            l.setText(value);
            l.setStyle("-fx-font-size:1em;");
            grid.add(l, 1, row);
            GridPane.setColumnSpan(l, 2);
        }
    }
    
    
    public Region build()
    {
        // Appends one blank row before returning; its empty key still takes the key branch.
        addRow("", "", null);
        return grid;
    }
}
