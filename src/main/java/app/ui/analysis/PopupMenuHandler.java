package app.ui.analysis;

import java.util.Collection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.TreeItem;

import fieldstats.ArrayField;
import fieldstats.FieldName;
import fieldstats.DocumentField;
import fieldstats.DocumentItem;
import app.utils.document.FieldType;
import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;

/**
 * A menu handler that provides context-dependent action implementations.
 */
class PopupMenuHandler extends MenuAdapter
{
    /**
     * Creates a handler for the given results panel
     * @param owner The owner panel
     */
    PopupMenuHandler(ResultsPanel owner)
    {
        // Keeps the owner so the menu, tree and results it reads always come from the panel that
        // created this handler.
        super();
        this.owner = owner;
    }

    /**
     * Executes when the menu is shown. It disposes all of the old items, determines what type of field the user
     * selected in the tree and shows relevant actions.
     * @param event The menu event
     */
    @Override
    public void menuShown(MenuEvent event)
    {
        // Abort if there are no results.
        if (owner.result == null)
            return;

        // Dispose any old menu items.
        MenuItem[] currentItems = owner.popupMenu.getItems();
        // Items are rebuilt on every show, so the previous selection's actions are cleared first.
        // This runs only after the no-results check, so with no results the earlier items are left
        // as they were.
        for (int i = 0; i < currentItems.length; i++)
            currentItems[i].dispose();

        // Abort if there are no selected nodes in the tree.
        TreeItem[] selectedItems = owner.tree.getSelection();
        // Old items are already gone at this point, so an empty selection leaves an empty menu.
        if ((selectedItems == null) || (selectedItems.length < 1))
            return;

        // Read the selected node and abort if it isn't a document item.
        Object selectedNode = selectedItems[0].getData();
        // Only the first selected node is used; any further selected nodes are ignored.
        if (!(selectedNode instanceof DocumentItem))
            return;

        // Provide an "Edit Comment" action.
        MenuItem editComment = new MenuItem(owner.popupMenu, SWT.NONE);
        editComment.setText("Edit Comment (see right pane after clicking)");
        editComment.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/bullet_edit.png"));
        // The listener keeps the node itself, so the action applies to the node selected when the
        // menu opened, even if the selection changes afterwards.
        editComment.addSelectionListener(new EditCommentAction(this, selectedNode));

        // Create a separator after the edit action.
        new MenuItem(owner.popupMenu, SWT.SEPARATOR);

        // Check if we have an array, a document, or another type of field, and show a matching menu.
        if (selectedNode instanceof ArrayField)
        {
            // Provide an "Explore documents" action.
            ArrayField af = (ArrayField)selectedNode;
            // Only the first matching type test runs, so moving a test changes which menu a node
            // that matches several of these types gets.
            MenuItem openArr = new MenuItem(owner.popupMenu, SWT.NONE);
            openArr.setText("Explore documents with selected field of type " + FieldType.ARRAY.toString());
            openArr.setImage(ImageLoader.getImage("/t3/utils/fc/se/16x16/find-docs.png"));
            openArr.addSelectionListener(new ExploreArrayFieldAction(this, selectedNode));

            // Add options to explore documents with fields of specific types.
            Collection<DocumentField> elementFields = af.getElement().getFields();
            // One entry per field of the array's element, each exploring by that element field; an
            // element with no fields adds no entries.
            for (DocumentField eef : elementFields)
            {
                // Create a new menu item.
                MenuItem openEType = new MenuItem(owner.popupMenu, SWT.NONE);
                openEType.setText("... with elements of type " + eef.getType().toString());
                openEType.setImage(ImageLoader.getImage("/t3/utils/blank-16x16.png"));
                openEType.addSelectionListener(new ExploreElementTypeAction(this, eef));
            }
        }
        else if (selectedNode instanceof FieldName)
        {
            // Provide an "Explore documents" action.
            MenuItem openDoc = new MenuItem(owner.popupMenu, SWT.NONE);
            openDoc.setText("Explore documents containing selected field");
            openDoc.setImage(ImageLoader.getImage("/t3/utils/fc/se/16x16/find-docs.png"));
            openDoc.addSelectionListener(new ExploreFieldAction(this, selectedNode));

            // Provide an "Explore documents not containing" action.
            AcceleratorMenuItem excDoc = new AcceleratorMenuItem(owner.popupMenu, SWT.NONE);
            excDoc.setText("Explore documents not containing selected field");
            excDoc.setImage(ImageLoader.getImage("/t3/utils/fc/se/16x16/find-docs.png"));
            excDoc.applyBlankImage();
            excDoc.addSelectionListener(new ExcludeFieldAction(this, selectedNode));

            // Add options to explore documents with fields of specific types.
            Collection<DocumentField> docFields = ((FieldName)selectedNode).getFields();
            // Per-type entries appear only when the field has more than one type entry; with one
            // or none, only the two actions above are shown.
            if (docFields.size() > 1)
            for (DocumentField ef : docFields)
            {
                // Create a new menu item.
                MenuItem openFType = new MenuItem(owner.popupMenu, SWT.NONE);
                openFType.setText("... of type " + ef.getType().toString());
                openFType.setImage(ImageLoader.getImage("/t3/utils/blank-16x16.png"));
                openFType.addSelectionListener(new ExploreSubfieldAction(this, ef));
            }
        }
        else if (selectedNode instanceof DocumentField)
        {
            // Provide an "Explore documents" action.
            DocumentField df = (DocumentField)selectedNode;
            MenuItem openDoc1 = new MenuItem(owner.popupMenu, SWT.NONE);
            // Here the node is a single typed field, so the only action explores by that field's
            // own type.
            openDoc1.setText("Explore documents with selected field of type " + df.getType().toString());
            openDoc1.setImage(ImageLoader.getImage("/t3/utils/blank-16x16.png"));
            openDoc1.addSelectionListener(new ExploreFieldTypeAction(this, df));
        }

    }

    /**
     * The owner panel that created this handler.
     */
    final ResultsPanel owner;

 }
