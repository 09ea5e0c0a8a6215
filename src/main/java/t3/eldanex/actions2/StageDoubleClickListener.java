/*
 * Mouse handler on the stage tree. A double-click finds the stage under the pointer, selects its
 * result tab and refreshes the toolbar state for that tab.
 */
package t3.eldanex.actions2;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Point;

class StageDoubleClickListener extends MouseAdapter
{

    StageDoubleClickListener(AggregationComposite aggregationComposite, CTabFolder resultFolder)
    {
        super();
        owner = aggregationComposite;
        tabFolder = resultFolder;
    }

    @Override
    public void mouseDoubleClick(MouseEvent me)
    {
        ViewerCell cell = owner.stageTree.getCell(new Point(me.x, me.y));
        // A click outside any cell yields null, which is passed to toStage as is.
        Object item = cell != null ? cell.getElement() : null;
        PipelineStage stage = owner.toStage(item);
        if (stage != null)
        {
            // The tab index is the stage number: stage 2 selects index 2, and the toolbar is then
            // updated for whatever tab is now selected.
            tabFolder.setSelection(stage.number);
            owner.updateToolbarState(tabFolder.getSelection());
        }
    }

    final CTabFolder tabFolder;
    final AggregationComposite owner;
}
