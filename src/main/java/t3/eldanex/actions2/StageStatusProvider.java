package t3.eldanex.actions2;

/**
 * Last column of the stage tree: marks the stages left out of the pipeline.
 */
class StageStatusProvider extends AbstractItemLabelProvider
{

    StageStatusProvider(AggregationComposite owner)
    {
        super(owner);
    }

    @Override
    protected String getItemText(PipelineStage stage)
    {
        // Enabled stages get an empty cell, so only excluded stages show a mark.
        return stage.enabled ? "" : "Disabled";
    }
}
