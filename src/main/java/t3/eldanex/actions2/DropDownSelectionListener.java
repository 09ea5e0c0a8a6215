/*
 * Handles the add-stage drop-down tool item. A click on its arrow pops the menu up just below the
 * item, and any other click appends a stage and shows it.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.ToolBar;

class DropDownSelectionListener extends SelectionAdapter {
    final AggregationComposite owner;
    final ToolBar toolBar;
    final Menu menu;

    DropDownSelectionListener(final AggregationComposite owner, final ToolBar toolBar, final Menu menu) {
        super();
        this.owner = owner;
        this.toolBar = toolBar;
        this.menu = menu;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        if (evt.detail == SWT.ARROW) {
            final Rectangle r = owner.addStageItem.getBounds();
            // Takes the bottom-left corner of the item in toolbar coordinates and converts it to
            // display coordinates, because Menu.setLocation expects display coordinates.
            Point pt = new Point(r.x, r.y + r.height);
            pt = toolBar.toDisplay(pt);
            menu.setLocation(pt.x, pt.y);
            menu.setVisible(true);
        } else {
            // Read before addStage so that the new stage is shown in the pipeline list or in its
            // tab, whichever view was active at click time.
            final boolean wasPl = owner.isPipelineTabSelected();
            final int newPos = owner.addStage();
            if (wasPl) {
                owner.selectStage(newPos);
            } else {
                owner.tabFolder.setSelection(newPos);
            }
        }
    }
}
