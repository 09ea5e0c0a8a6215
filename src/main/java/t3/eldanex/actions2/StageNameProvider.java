/*
 * Supplies each pipeline stage's operator text as its row label in this column, through the
 * owner-bound label provider base.
 */
package t3.eldanex.actions2;

/**
 * Operator column of the stage tree.
 */
class StageNameProvider extends AbstractItemLabelProvider
{

    StageNameProvider(AggregationComposite owner)
    {
        super(owner);
    }

    @Override
    protected String getItemText(PipelineStage stage)
    {
        return stage.operator;
    }
}
