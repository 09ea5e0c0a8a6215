/*
 * Turns each kind of chart description reported for one document field into a titled JavaFX
 * section and hands it to a consumer. Each visit method asks the owning view's chart factory to
 * build the chart. When the factory returns nothing, the chart is dropped; otherwise it is wrapped
 * with a title and the field's precision marker before reaching the consumer.
 */
package app.schema.view;

import java.util.function.Consumer;

import javafx.geometry.Insets;

import fieldstats.DocumentField;
import t3.schema.fieldstats.charts.ChartSink;
import t3.schema.fieldstats.charts.DistributionChart;
import t3.schema.fieldstats.charts.GroupChart;
import t3.schema.fieldstats.charts.SeriesChart;
import t3.schema.fieldstats.charts.TitledChart;
import t3.schema.fieldstats.charts.ValueChart;

class ChartVisitor implements ChartSink
{
    /**
     * Receives every finished section; DocumentView passes its addChart method here.
     */
    final Consumer consumer;
    final DocumentField field;
    final DocumentView panel;


    ChartVisitor(DocumentView panel, Consumer consumer, DocumentField field)
    {
        this.panel = panel;
        this.consumer = consumer;
        this.field = field;
    }
    

    @Override
    public void visitTitled(TitledChart tchart)
    {
        panel.chartFactory.build(tchart).ifPresent(c -> 
        consumer.accept(DocumentView.wrapChart(tchart.getTitle(), field, c)));
    }


    @Override
    public void visitGroup(GroupChart gchart)
    {
        // Group charts get their statistics as a grid placed 20 units below the chart;
        // describeChart's result is cast back to StatsGridBuilder so build() can finish the grid.
        panel.chartFactory.build(gchart)
                        .ifPresent(c -> 
                        consumer.accept(DocumentView.stackNodes(
                                        DocumentView.wrapChart(gchart.getTitle(), field, c),
                                        DocumentView.padNode(new Insets(20, 0, 0, 0), ((StatsGridBuilder) new StatsGridBuilder().describeChart(field, gchart)).build()))));
    }


    @Override
    public void visitValue(ValueChart vchart)
    {
        panel.chartFactory.build(vchart).ifPresent(c -> 
        consumer.accept(DocumentView.wrapChart(vchart.getTitle(), field, c)));
    }


    @Override
    public void visitDistribution(DistributionChart dchart)
    {
        // Distribution charts always use this fixed title instead of one taken from the chart
        // object.
        panel.chartFactory.build(dchart).ifPresent(c -> 
        consumer.accept(DocumentView.wrapChart("Value distribution", field, c)));
    }


    @Override
    public void visitSeries(SeriesChart schart)
    {
        panel.chartFactory.build(schart).ifPresent(c -> 
        consumer.accept(DocumentView.wrapChart(schart.getTitle(), field, c)));
    }
}
