/*
 * Supplies column text and foreground colors for stage rows. A PipelineStage gets its text from
 * the subclass's getItemText, a StageRecord group row from getGroupText, and any other element
 * gets null. A stage the owner maps as not enabled is drawn in a system color; elements that map
 * to no stage keep the default color.
 */
package t3.eldanex.actions2;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.swt.graphics.Color;

abstract class AbstractItemLabelProvider extends ColumnLabelProvider implements IColorProvider {

    final Color disabledForeground;
    final AggregationComposite owner;

    AbstractItemLabelProvider(final AggregationComposite owner) {
        super();
        this.owner = owner;
        // Looked up once here. A system color belongs to the display, so this class never creates
        // or disposes it.
        disabledForeground = owner.getDisplay().getSystemColor(18);
    }

    @Override
    public Color getForeground(final Object obj) {
        final PipelineStage stage = owner.toStage(obj);
        if (stage == null) {
            return super.getForeground(obj);
        }

        return //
            stage.enabled //
                ? super.getForeground(obj) //
                : disabledForeground;
    }

    @Override
    public String getText(final Object element) {
        if (element instanceof PipelineStage) {
            return getItemText((PipelineStage) element);
        } else if (element instanceof StageRecord) {
            return getGroupText((StageRecord) element);
        } else {
            return null;
        }
    }

    protected abstract String getItemText(PipelineStage stage);

    /**
     * Subclasses override this to label group rows; by default they show an empty string.
     */
    protected String getGroupText(final StageRecord groupCell) {
        return "";
    }
}
