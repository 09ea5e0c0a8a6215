/*
 * Key handler for the stage tree. A bare Delete key starts a confirmed deletion of the selected
 * stage. Every other key goes to the view's shortcut handler.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class StageKeyShortcutListener extends KeyAdapter
{

	final AggregationComposite view;

	StageKeyShortcutListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override
	public void keyReleased(KeyEvent event)
	{
		// Delete counts only when none of the four modifier masks is held. Delete with a modifier
		// falls through to handleKeyShortcut.
		if (event.keyCode == SWT.DEL
				&& (event.stateMask & SWT.MOD1) == 0
				&& (event.stateMask & SWT.MOD2) == 0
				&& (event.stateMask & SWT.MOD3) == 0
				&& (event.stateMask & SWT.MOD4) == 0)
		{
			// Setting doit to false stops the platform's default handling of the Delete key.
			event.doit = false;
			PipelineStage selectedStage = view.getSelectedStage();
			if(selectedStage != null)
				view.confirmDeleteStage(selectedStage);
		}
		else
			view.handleKeyShortcut(event, view.getSelectedStage());

		// Focus returns to the tree after either branch.
		view.stageTree.getTree().setFocus();
	}
}
