/*
 * One line of a stage's specification text, kept with a link back to the stage it came from.
 */
package t3.eldanex.actions2;

public class StageRecord
{
	public PipelineStage stage;
	public String text;
	final PipelineStage owner;

	public StageRecord(PipelineStage owner, PipelineStage stage, String text)
	{
		this.owner = owner;
		this.stage = stage;
		this.text = text;
	}

}
