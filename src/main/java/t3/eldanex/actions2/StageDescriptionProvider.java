package t3.eldanex.actions2;

/**
 * Specification column: the whole specification on one line for a stage, and each line of it for the stage's children.
 */
class StageDescriptionProvider extends AbstractItemLabelProvider
{

    StageDescriptionProvider(AggregationComposite owner)
    {
        super(owner);
    }

    @Override
    protected String getItemText(PipelineStage stage)
    {
        // Example: "  {a:\n   1} " becomes "{a: 1}". Outer blanks go and inner runs of whitespace
        // become one space.
        return stage.getSpecification().trim().replaceAll("\\s+", " ");
    }

    @Override
    protected String getGroupText(StageRecord record)
    {
        return record.text;
    }
}
