/*
 * Paints a line across the gap panel from each source tree item to the target tree item that holds
 * its counterpart field. Source items are flattened into a list, and target items are looked up by
 * their data. Each end point is converted from its tree's coordinates through display coordinates
 * into the gap panel's own coordinates.
 */
package app.docs.diffview;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

import app.utils.TreeItemUtils;
import app.utils.document.DocumentField;

// 同步关系连接绘制
class ConnectorPainter
    implements PaintListener {

    /**
     * The container supplies both tree views, the gap panel and the ignored-field list read while
     * painting.
     */
    final SyncViewContainer owner;

    ConnectorPainter(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void paintControl(PaintEvent event) {
        List items = TreeItemUtils.flattenItems(this.owner.sourceView.getTreeView().getTreeViewer().getTree().getItems());
        // Target items are keyed by their data, so each counterpart field finds its item with one
        // map lookup.
        Map targetItems = TreeItemUtils.mapItemsByData(this.owner.targetView.getTreeView().getTreeViewer().getTree().getItems());
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            TreeItem item = (TreeItem) iterator.next();
            // The placeholder child of a collapsed node carries no field.
            if (!(item.getData() instanceof DocumentField)) {
                continue;
            }
            DocumentField field = (DocumentField) item.getData();
            DocumentField counterpart = field.getCounterpart();
            if (counterpart != null) {
                TreeItem targetItem = (TreeItem) targetItems.get(counterpart);
                // No line is drawn when the counterpart has no target item or when the field's key
                // is in the source view's matchFilter.
                if (targetItem != null && !this.owner.sourceView.matchFilter.contains(field.getKey())) {
                    Rectangle itemBounds = item.getBounds();
                    Rectangle targetItemBounds = targetItem.getBounds();
                    Rectangle sourceViewBounds = this.owner.sourceView.getBounds();
                    Rectangle targetViewBounds = this.owner.targetView.getBounds();
                    Point sourceOrigin = this.owner.toDisplay(sourceViewBounds.x - 2, sourceViewBounds.y);
                    Point targetOrigin = this.owner.toDisplay(targetViewBounds.x, targetViewBounds.y);
                    // This is the vertical middle of the row, for example y=40 with height=20
                    // gives 50; only the y of each tree point is used below.
                    int sourceY = itemBounds.y + itemBounds.height / 2;
                    int targetY = targetItemBounds.y + targetItemBounds.height / 2;
                    Point sourcePoint = this.owner.sourceView.getTreeView().getTreeViewer().getTree().toDisplay(0, sourceY);
                    Point targetPoint = this.owner.targetView.getTreeView().getTreeViewer().getTree().toDisplay(0, targetY);
                    // The line starts at the right edge of the source view and ends at the left
                    // edge of the target view.
                    Point start = this.owner.gapPanel.toControl(sourceOrigin.x + sourceViewBounds.width, sourcePoint.y);
                    Point end = this.owner.gapPanel.toControl(targetOrigin.x, targetPoint.y);
                    event.gc.setAntialias(1);
                    event.gc.setForeground(Display.getDefault().getSystemColor(15));
                    // The 5-pixel line is drawn first, so the 3-pixel coloured line on top leaves
                    // a 1-pixel border on each side.
                    event.gc.setLineWidth(5);
                    event.gc.drawLine(start.x, start.y, end.x, end.y);
                    // Identical fields have no sync colour and keep the outline only.
                    if (field.getSyncState().getSyncColour() != null) {
                        event.gc.setForeground(field.getSyncState().getSyncColour());
                        event.gc.setLineWidth(3);
                        event.gc.drawLine(start.x, start.y, end.x, end.y);
                    }
                }
            }
        }
    }
}
