/*
 * Relays tree selection changes to the document callback, passing the DocumentItem stored as user
 * data on the newly selected node; changes to the item list are ignored.
 */
package app.schema.view;

import fieldstats.DocumentItem;

class SelectionNotifier implements ItemListener
{
    final DocumentCallback listener;
    final DocumentView panel;
    
    
    SelectionNotifier(DocumentView panel, DocumentCallback listener)
    {
        this.panel = panel;
        this.listener = listener;
    }


    @Override
    public void onSelectionChanged()
    {
        // A null callback turns forwarding off.
        if (listener != null)
        {
            listener.onItemSelected((DocumentItem) ((ItemNode) panel.itemModel.getSelectedNode().get()).getUserData());
        }
    }

    @Override
    public void onItemsChanged()
    {
    }
}
