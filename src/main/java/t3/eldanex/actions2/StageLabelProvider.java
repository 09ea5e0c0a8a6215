/*
 * Label provider whose item text is the stage's describe(false) result; the composite is passed to
 * the superclass and also kept in the owner field.
 */
package t3.eldanex.actions2;

class StageLabelProvider
    extends AbstractItemLabelProvider
{

    @Override
    public String getItemText(PipelineStage stage)
    {
        return stage.describe(false);
    }

    StageLabelProvider(AggregationComposite aggregationComposite)
    {
        super(aggregationComposite);
        owner = aggregationComposite;
    }

    final AggregationComposite owner;
}
