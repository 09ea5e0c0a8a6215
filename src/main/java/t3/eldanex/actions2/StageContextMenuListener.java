/*
 * Fills one pipeline stage's context menu each time it is shown, adding items whose handlers call
 * back into the owning AggregationComposite. Most handlers receive this listener and read its
 * stage and owner fields. The execute item instead reuses the composite's shared executeListener.
 * Enabled states and labels are computed at show time from the composite's current state: result
 * tab count, stage count, preview visibility and whether it is for a view.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;

class StageContextMenuListener
    extends MenuAdapter
{

    StageContextMenuListener(AggregationComposite aggregationComposite, Menu menu, PipelineStage stage)
    {
        super();
        owner = aggregationComposite;
        this.menu = menu;
        this.stage = stage;
    }

    @Override
    public void menuShown(MenuEvent e)
    {
        // Items are appended to whatever the menu already contains; a separator divides them from
        // existing items, and an empty menu gets none.
        if (menu.getItems().length > 0)
            new MenuItem(menu, SWT.SEPARATOR);

        AcceleratorMenuItem execute = new AcceleratorMenuItem(menu, SWT.NONE);
        execute.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
        execute.setText("&Execute Full Pipeline");
        execute.setAccelerator(SWT.F5);
        execute.setEnabled(true);
        // Uses the composite's shared executeListener rather than a handler built for this stage,
        // so it runs the full pipeline whichever stage was clicked.
        execute.addSelectionListener(owner.executeListener);

        AcceleratorMenuItem upTo = new AcceleratorMenuItem(menu, SWT.NONE);
        upTo.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/show_input_tn.png"));
        upTo.setText("Show Input &To This Stage");
        upTo.setAccelerator(SWT.F6);
        // The F6 and F7 items work on this menu's stage, through ShowInputListener and
        // StageSelectionListener.
        upTo.addSelectionListener(new ShowInputListener(this));

        AcceleratorMenuItem includingExecute = new AcceleratorMenuItem(menu, SWT.NONE);
        includingExecute.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/show_output_tn.png"));
        includingExecute.setText("Show Output &From This Stage");
        includingExecute.setAccelerator(SWT.F7);
        includingExecute.addSelectionListener(new StageSelectionListener(this));

        AcceleratorMenuItem clearResults = new AcceleratorMenuItem(menu, SWT.NONE);
        clearResults.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/clear_result_tabs_gt.png"));
        clearResults.setText("&Clear Result Tabs");
        // Enabled only while the result folder holds at least one tab; with zero tabs there is
        // nothing to clear.
        clearResults.setEnabled(owner.resultFolder.getItemCount() > 0);
        clearResults.addSelectionListener(new ClearStageSelectionListener(this));

        new MenuItem(menu, SWT.SEPARATOR);

        AcceleratorMenuItem insertGt = new AcceleratorMenuItem(menu, SWT.NONE);
        insertGt.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/add_gt.png"));
        insertGt.setText("&Add New Stage");
        insertGt.setEnabled(true);
        // Three add-stage entries follow: a general one through SelectionSyncListener, then before
        // and after this stage through PreviousStageListener and NextStageListener.
        insertGt.addSelectionListener(new SelectionSyncListener(this));

        AcceleratorMenuItem insertBefore = new AcceleratorMenuItem(menu, SWT.NONE);
        insertBefore.addSeparator();
        insertBefore.setText("Add New Stage &Before This Stage");
        insertBefore.setEnabled(true);
        insertBefore.addSelectionListener(new PreviousStageListener(this));

        AcceleratorMenuItem addAfter = new AcceleratorMenuItem(menu, SWT.NONE);
        addAfter.addSeparator();
        addAfter.setText("Add New Stage A&fter This Stage");
        addAfter.setEnabled(true);
        addAfter.addSelectionListener(new NextStageListener(this));

        AcceleratorMenuItem moveUp = new AcceleratorMenuItem(menu, SWT.NONE);
        moveUp.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_up.png"));
        moveUp.setText("&Move This Stage Up");
        // Stage numbers start at 1, so stage 1 cannot move up; for example, stage 1 of 3 gets Move
        // Up disabled and Move Down enabled.
        moveUp.setEnabled(stage.number > 1);
        moveUp.addSelectionListener(new MoveStageUpListener(this));

        AcceleratorMenuItem moveDown = new AcceleratorMenuItem(menu, SWT.NONE);
        moveDown.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/arrow_down.png"));
        moveDown.setText("Move This Stage &Down");
        // The last stage, whose number equals owner.stages.size(), cannot move down; with 3
        // stages, stage 3 has Move Down disabled.
        moveDown.setEnabled(stage.number < owner.stages.size());
        moveDown.addSelectionListener(new MoveStageDownListener(this));

        AcceleratorMenuItem deleteItem = new AcceleratorMenuItem(menu, SWT.NONE);
        deleteItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/delete_gt.png"));
        deleteItem.setText("Dele&te This Stage");
        deleteItem.setEnabled(true);
        // Delete is always offered; DeleteStageListener reaches the stage through this listener.
        deleteItem.addSelectionListener(new DeleteStageListener(this));

        new MenuItem(menu, SWT.SEPARATOR);

        AcceleratorMenuItem copySubmenuItem = new AcceleratorMenuItem(menu, SWT.NONE);
        copySubmenuItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/copy.png"));
        copySubmenuItem.setText("Cop&y Aggregate Query");
        copySubmenuItem.setEnabled(true);
        // Copy and paste go through this listener to the owner's copyScript and pasteScript, the
        // same calls the toolbar listeners make.
        copySubmenuItem.addSelectionListener(new CopyQueryListener(this));

        AcceleratorMenuItem pasteScript = new AcceleratorMenuItem(menu, SWT.NONE);
        pasteScript.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/paste.png"));
        pasteScript.setText("&Paste Aggregate Query");
        pasteScript.setEnabled(true);
        pasteScript.addSelectionListener(new PasteQueryListener(this));

        new MenuItem(menu, SWT.SEPARATOR);

        AcceleratorMenuItem previewItem = new AcceleratorMenuItem(menu, SWT.NONE);
        previewItem.addSeparator();
        // The label follows owner.previewShown: "Hide" while the preview is shown, "Show"
        // otherwise; PipelineRefreshListener handles the click.
        previewItem.setText((owner.previewShown ? "&Hide" : "Sho&w") + " Query Preview");
        previewItem.addSelectionListener(new PipelineRefreshListener(this));

        new MenuItem(menu, SWT.SEPARATOR);

        AcceleratorMenuItem openFile = new AcceleratorMenuItem(menu, SWT.NONE);
        openFile.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
        openFile.setText("&Open Aggregate Query");
        // Open, Save and Save As use SWT.MOD1, the platform's primary modifier (Ctrl, or Command
        // on macOS).
        openFile.setShortcut(SWT.MOD1 | 'O', true);
        openFile.setEnabled(true);
        openFile.addSelectionListener(new OpenQueryActionListener(this));

        AcceleratorMenuItem saveMenuItem = new AcceleratorMenuItem(menu, SWT.NONE);
        saveMenuItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
        saveMenuItem.setText("&Save Aggregate Query");
        saveMenuItem.setShortcut(SWT.MOD1 | 'S', true);
        saveMenuItem.setEnabled(true);
        saveMenuItem.addSelectionListener(new SaveQueryActionListener(this));

        AcceleratorMenuItem saveAs = new AcceleratorMenuItem(menu, SWT.NONE);
        saveAs.addSeparator();
        saveAs.setText("Save Aggregate Query &As...");
        saveAs.setShortcut(SWT.MOD1 | SWT.SHIFT | 'S', true);
        saveAs.setEnabled(true);
        saveAs.addSelectionListener(new SaveQueryAsActionListener(this));

        // "Create View" is shown only when isForView() returns true.
        if (owner.isForView())
        {
            // The separator is added inside the check, so no trailing separator appears when the
            // composite is not for a view.
            new MenuItem(menu, SWT.SEPARATOR);

            AcceleratorMenuItem createViewItem = new AcceleratorMenuItem(menu, SWT.NONE);
            createViewItem.setImage(ImageLoader.getImage("/t3/utils/fc/connection/16x16/add_view_tz.png"));
            createViewItem.setText("Create Vie&w");
            createViewItem.setEnabled(true);
            // EnableEditorListener handles the Create View item.
            createViewItem.addSelectionListener(new EnableEditorListener(this));
        }
    }

    /**
     * The stage this menu was opened for; per-stage handlers read it through this listener.
     */
    final PipelineStage stage;
    final Menu menu;
    /**
     * The composite whose state sets the enabled flags and whose methods the handlers call.
     */
    final AggregationComposite owner;
}
