/*
 * Lets a JFace tree viewer edit comments in place. Only DocumentItem rows can be edited: each edit
 * opens a new CommentCellEditor bound to the docs callback, the item's comment is read as the
 * starting value, and the committed value is written back before the row is refreshed. Other rows
 * get no editor and read as an empty string.
 */
package app.ui.analysis;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TreeViewer;

import fieldstats.DocumentItem;
import t3.utils.docsview.editing.CommentCellEditor;
import t3.utils.docsview.callback.DocsViewCallback;

public class CommentEditingSupport extends EditingSupport
{
    protected final TreeViewer viewer;
    protected final DocsViewCallback docsContext;
    
    public CommentEditingSupport(TreeViewer viewer, DocsViewCallback docsContext)
    {
        super(viewer);
        this.viewer = viewer;
        this.docsContext = docsContext;
    }

    @Override
    protected CellEditor getCellEditor(Object element)
    {
        if (element instanceof DocumentItem)
            return new CommentCellEditor(viewer.getTree(), docsContext);
        else
            return null;
    }

    @Override
    protected boolean canEdit(Object element)
    {
        if (element instanceof DocumentItem)
            return true;
        else
            return false;
        
    }

    @Override
    protected Object getValue(Object element)
    {
        if (element instanceof DocumentItem)
        {
            DocumentItem item =  (DocumentItem)(element);
            return item.getComment();
        }
        else
            return "";
    }

    @Override
    protected void setValue(Object element, Object value)
    {
        if (element instanceof DocumentItem)
        {
            DocumentItem item = (DocumentItem)(element);
            // The cast assumes the cell editor hands back a String; any other value type would
            // throw ClassCastException.
            item.setComment((String)value);
            // Passing null properties refreshes the whole row so the new comment text shows at
            // once.
            viewer.update(element, null);
        }
    }
}
