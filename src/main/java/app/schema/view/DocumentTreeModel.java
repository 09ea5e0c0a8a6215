/*
 * Supplies the item tree with one node per source item of the item being shown, each with a
 * tooltip describing its path and probabilities, and tracks which node is selected. rebuildItems
 * converts the shown item's source list into nodes and then notifies listeners that the items
 * changed. select records a new node and notifies listeners of a selection change. The source list
 * persists between rebuilds, and syncSources decides whether it is kept or replaced, so the node
 * list can stay longer than the current item's own sources.
 */
package app.schema.view;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

import javafx.scene.image.Image;

import fieldstats.DocumentField;
import fieldstats.DocumentItem;
import fieldstats.FieldName;
import app.utils.docsview.IconLoader;

class DocumentTreeModel implements ItemSource
{
    final DocumentView panel;
    
    /**
     * Registered item listeners; being a HashSet, the order in which they are notified is
     * unspecified.
     */
    private final Set listeners;
    /**
     * Current nodes, replaced wholesale by each rebuild and empty until the first one.
     */
    private List items;
    private ItemNode selected;
    
    /**
     * Source items that the nodes are built from, kept across rebuilds and reconciled by
     * syncSources.
     */
    private final List sourceItems;

    
    DocumentTreeModel(DocumentView panel)
    {
        this.panel = panel;
        this.listeners = new HashSet<>();
        this.items = Collections.emptyList();
        this.sourceItems = new ArrayList<>();
    }
    
    
    @Override
    public List getItems()
    {
        return Collections.unmodifiableList(items);
    }

    
    @Override
    public int getPageSize()
    {
        // Fixed page size of 10 reported to the tree.
        return 10;
    }

    
    @Override
    public Optional getSelectedNode()
    {
        return Optional.ofNullable(selected);
    }

    
    @Override
    public void select(ItemNode node)
    {
        // Reselecting the same node object does nothing, so listeners hear only real changes.
        if (node == selected)
            return;
        
        this.selected = node;
        
        notifyListeners((Consumer<ItemListener>) l -> l.onSelectionChanged());
    }
    
    
    private void notifyListeners(Consumer handle)
    {
        listeners.forEach(handle);
    }

    
    @Override
    public void addListener(ItemListener l)
    {
        listeners.add(l);
    }

    
    public void rebuildItems(DocumentItem selected)
    {
        // Percent format with exactly two decimals, so 0.1234 is shown as 12.34%.
        NumberFormat format = NumberFormat.getPercentInstance();
        List files = new ArrayList<>();
        
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        syncSources(selected.getSourceItems());
        
        for (int i = 0; i < sourceItems.size(); i++)
        {
            DocumentItem oSelected = (DocumentItem) sourceItems.get(i);
            ItemNode node;
            

            // Documents are labelled with their abbreviated name; the tooltip gives the path, the
            // probability inside the parent when that parent is not the root, and the global
            // probability.
            if (oSelected instanceof FieldName)
            {
                FieldName docOfThisField = (FieldName) sourceItems.get(i);
                node = new ItemNode(DocumentView.abbreviate(docOfThisField.getName()));
                
                String tooltip;
                if (docOfThisField.isRoot())
                {
                    tooltip = "This is the root document.";
                }
                else
                {
                    tooltip = "Path: '" + DocumentView.abbreviate(docOfThisField.getPath()) + "'\n";
                    if (!docOfThisField.getParent().isRoot())
                    {
                        tooltip += "Probability inside parent '" + DocumentView.abbreviate(docOfThisField.getParent().getName()) + "':" + format.format(docOfThisField.getParentProbability()) + "\n";
                    }
                    tooltip += "Global Probability: " + format.format(docOfThisField.getGlobalProbability()) + "\n";
                }
                
                node.setTooltip(tooltip);
            }
            else if (oSelected instanceof DocumentField)
            {
                DocumentField dfield = (DocumentField) oSelected;
                FieldName docOfField = dfield.getFieldName();
                // Fields of the root document get no node.
                if (docOfField.isRoot())
                    continue;
                
                node = new ItemNode();
                // Effectively final copy of the node so the icon lambda can capture it.
                final ItemNode icon = node;
                IconLoader.iconFor(dfield.getType()).ifPresent(image -> icon.setIcon((Image) image));
                // The global probability is the type probability times the field's global
                // probability: for example, 0.5 × 0.8 gives 40.00%.
                String tooltip = "Path: '" + DocumentView.abbreviate(docOfField.getPath()) + "' (" + dfield.getTypeName() + ")\n" + 
                                "Probability for '" + DocumentView.abbreviate(docOfField.getName()) + 
                                "' being of type '" + dfield.getTypeName() + "': " + format.format(dfield.getProbability()) + "\n" + 
                                "Global Probability: " + format.format(dfield.getProbability() * docOfField.getGlobalProbability());
                node.setTooltip(tooltip);
            }
            else
            {
                // Items that are neither documents nor fields are skipped.
                continue;
            }
            
            // The node for the shown item becomes the selection directly, without notifying
            // listeners; the parameter here shadows the field.
            if (oSelected == selected)
                this.selected = node;
            
            node.setUserData(oSelected);
            files.add(node);
        }

        items = Collections.unmodifiableList(files);
        
        notifyListeners((Consumer<ItemListener>) l -> l.onItemsChanged());
    }
    
    
    /**
     * Items are compared by identity. If the stored list is longer and the new list matches its
     * start, the stored list is kept: stored [A,B,C] with new [A,B] stays [A,B,C]. A mismatch,
     * such as new [A,D], clears it. Any new list of equal or greater length then replaces it
     * outright.
     */
    private void syncSources(List newSources)
    {
        if (sourceItems.size() > newSources.size())
        {
            // check for changed items
            for (int i = 0; i < newSources.size(); i++)
                if (newSources.get(i) != sourceItems.get(i))
                {
                    sourceItems.clear();
                    break;
                }
        }
        
        if (sourceItems.size() <= newSources.size())
        {
            sourceItems.clear();
            sourceItems.addAll(newSources);
        }
    }
}
