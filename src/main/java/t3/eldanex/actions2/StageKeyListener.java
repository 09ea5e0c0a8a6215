package t3.eldanex.actions2;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

import t3.utils.editor.CodeEditor;

/**
 * Runs the aggregation key shortcuts (Ctrl+Enter, F5, F6, F7) typed in a stage's specification
 * editor, for that stage.
 */
class StageKeyListener extends KeyAdapter
{
	final AggregationComposite view;
	final PipelineStage        stage;
	final CodeEditor           editor;

	StageKeyListener(AggregationComposite view, PipelineStage stage, CodeEditor editor)
	{
		this.view = view;
		this.stage = stage;
		this.editor = editor;
	}

	@Override
	public void keyPressed(KeyEvent event)
	{
		// The view decides which keys act and what they do; this listener only supplies its stage.
		view.handleKeyShortcut(event, stage);
	}
}
