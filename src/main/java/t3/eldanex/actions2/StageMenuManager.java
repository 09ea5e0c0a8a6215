/*
 * Clears and rebuilds the whole stage tree menu on each showing. It takes the selected stage from
 * the view once and hands that same stage to every listener built for it. Items that act on one
 * stage are enabled only when a stage is selected, and the move items also check the stage's
 * position against the stage count. Because listeners receive this manager and the captured stage,
 * they act on the stage seen when the menu opened, not on any later selection.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;

/**
 * Rebuilds the context menu of the pipeline stage tree each time it is shown, for the stage that is
 * selected at that moment.
 */
class StageMenuManager extends MenuAdapter
{
	final AggregationComposite view;
	final Menu                 menu;
	final CTabFolder           tabFolder;

	StageMenuManager(AggregationComposite view, Menu menu, CTabFolder tabFolder)
	{
		this.view = view;
		this.menu = menu;
		this.tabFolder = tabFolder;
	}

	@Override
	public void menuShown(MenuEvent e)
	{
		// Every old item is disposed first; without this, each showing would add a further full
		// set below the previous one.
		for(MenuItem item : menu.getItems())
			item.dispose();

		// getSelectedStage may return null when nothing is selected. hasStage guards each later
		// use, and the && checks below short-circuit, so stage.number is never read on null.
		PipelineStage stage = view.getSelectedStage();
		boolean hasStage = stage != null;

		AcceleratorMenuItem execute = new AcceleratorMenuItem(menu, SWT.NONE);
		execute.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
		execute.setText("&Execute Full Pipeline");
		execute.setAccelerator(SWT.F5);
		// Running the full pipeline does not depend on a selection, so this item is always enabled
		// and shares the view's single executeListener.
		execute.addSelectionListener(view.executeListener);

		AcceleratorMenuItem input = new AcceleratorMenuItem(menu, SWT.NONE);
		input.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/show_input_tn.png"));
		input.setText("Show Input &To This Stage");
		input.setAccelerator(SWT.F6);
		input.setEnabled(hasStage);
		// Show Input and Show Output need a selected stage; the input listener is given only the
		// view, while the output listener also receives the stage.
		input.addSelectionListener(new ExecuteInputListener(view));

		AcceleratorMenuItem output = new AcceleratorMenuItem(menu, SWT.NONE);
		output.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/show_output_tn.png"));
		output.setText("Show Output &From This Stage");
		output.setAccelerator(SWT.F7);
		output.setEnabled(hasStage);
		output.addSelectionListener(new StageOutputListener(this, stage));

		AcceleratorMenuItem clear = new AcceleratorMenuItem(menu, SWT.NONE);
		clear.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/clear_result_tabs_gt.png"));
		clear.setText("&Clear Result Tabs");
		// Clearing is offered only when the result folder holds at least one tab.
		clear.setEnabled(view.resultFolder.getItemCount() > 0);
		clear.addSelectionListener(new ClearResultTabsListener(this));

		new MenuItem(menu, SWT.SEPARATOR);

		AcceleratorMenuItem add = new AcceleratorMenuItem(menu, SWT.NONE);
		add.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/add_gt.png"));
		add.setText("&Add New Stage");
		add.addSelectionListener(new AddStageListener(this));

		AcceleratorMenuItem before = new AcceleratorMenuItem(menu, SWT.NONE);
		before.addSeparator();
		before.setText("Add New Stage &Before This Stage");
		before.setEnabled(hasStage);
		before.addSelectionListener(new AddStageBeforeListener(this, stage));

		AcceleratorMenuItem after = new AcceleratorMenuItem(menu, SWT.NONE);
		after.addSeparator();
		after.setText("Add New Stage A&fter This Stage");
		after.setEnabled(hasStage);
		after.addSelectionListener(new AddStageAfterListener(this, stage));

		AcceleratorMenuItem edit = new AcceleratorMenuItem(menu, SWT.NONE);
		edit.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/edit_gt.png"));
		edit.setText("&Edit This Stage");
		edit.setEnabled(hasStage);
		edit.addSelectionListener(new EditStageListener(this, stage));

		AcceleratorMenuItem moveUp = new AcceleratorMenuItem(menu, SWT.NONE);
		moveUp.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_up.png"));
		moveUp.setText("&Move This Stage Up");
		// Moving up needs a number above 1; with three stages, stage 1 has up disabled and down
		// enabled.
		moveUp.setEnabled(hasStage && stage.number > 1);
		moveUp.addSelectionListener(new MoveUpMenuListener(this, stage));

		AcceleratorMenuItem moveDown = new AcceleratorMenuItem(menu, SWT.NONE);
		moveDown.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_down.png"));
		moveDown.setText("Move This Stage &Down");
		// Moving down needs a number below the stage count; with three stages, stage 3 has down
		// disabled, and stage 2 has both directions enabled.
		moveDown.setEnabled(hasStage && stage.number < view.stages.size());
		moveDown.addSelectionListener(new MoveDownMenuListener(this, stage));

		AcceleratorMenuItem toggle = new AcceleratorMenuItem(menu, SWT.NONE);
		toggle.setEnabled(hasStage);
		// The toggle offers Include for an excluded stage and Exclude otherwise. With no stage it
		// falls to the Exclude form, stays disabled, and its listener holds a null stage.
		if(hasStage && !stage.enabled)
		{
			toggle.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/light_circle_green.png"));
			toggle.setText("&Include This Stage In Pipeline");
			toggle.addSelectionListener(new IncludeStageListener(this, stage));
		}
		else
		{
			toggle.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/light_circle_gray.png"));
			toggle.setText("E&xclude This Stage From Pipeline");
			toggle.addSelectionListener(new ExcludeStageListener(this, stage));
		}

		AcceleratorMenuItem delete = new AcceleratorMenuItem(menu, SWT.NONE);
		delete.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/delete_gt.png"));
		delete.setText("Dele&te This Stage");
		delete.setEnabled(hasStage);
		delete.addSelectionListener(new DeleteStageMenuListener(this, stage));

		new MenuItem(menu, SWT.SEPARATOR);

		AcceleratorMenuItem copy = new AcceleratorMenuItem(menu, SWT.NONE);
		copy.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
		copy.setText("Cop&y Aggregate Query");
		copy.addSelectionListener(new CopyQueryMenuListener(this));

		AcceleratorMenuItem paste = new AcceleratorMenuItem(menu, SWT.NONE);
		paste.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/paste.png"));
		paste.setText("&Paste Aggregate Query");
		paste.addSelectionListener(new PasteQueryMenuListener(this));

		new MenuItem(menu, SWT.SEPARATOR);

		AcceleratorMenuItem preview = new AcceleratorMenuItem(menu, SWT.NONE);
		preview.addSeparator();
		// The label follows previewShown as it stands when the menu opens, so it reads Hide while
		// the preview is visible and Show while it is hidden.
		preview.setText((view.previewShown ? "&Hide" : "Sho&w") + " Query Preview");
		preview.addSelectionListener(new PreviewMenuListener(this));

		new MenuItem(menu, SWT.SEPARATOR);

		AcceleratorMenuItem open = new AcceleratorMenuItem(menu, SWT.NONE);
		open.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
		open.setText("&Open Aggregate Query");
		// MOD1 and the key character occupy separate bits, so combining them with | gives the same
		// value as the + used in other menus.
		open.setShortcut(SWT.MOD1 | 'O', true);
		open.addSelectionListener(new OpenQueryAccelListener(this));

		AcceleratorMenuItem save = new AcceleratorMenuItem(menu, SWT.NONE);
		save.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
		save.setText("&Save Aggregate Query");
		save.setShortcut(SWT.MOD1 | 'S', true);
		save.addSelectionListener(new SaveQueryAccelListener(this));

		AcceleratorMenuItem saveAs = new AcceleratorMenuItem(menu, SWT.NONE);
		saveAs.addSeparator();
		saveAs.setText("Save Aggregate Query &As...");
		saveAs.setShortcut(SWT.MOD1 | SWT.SHIFT | 'S', true);
		saveAs.addSelectionListener(new SaveQueryAsAccelListener(this));

		// Create View appears only when isForView is true; otherwise the menu ends after Save As
		// with no trailing separator.
		if(view.isForView())
		{
			new MenuItem(menu, SWT.SEPARATOR);

			AcceleratorMenuItem createView = new AcceleratorMenuItem(menu, SWT.NONE);
			createView.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));
			createView.setText("Create Vie&w");
			createView.addSelectionListener(new CreateViewListener(this));
		}
	}
}
