/*
 * Draws connector lines between paired source and target tree rows, one line for each comparison
 * that has both items, in the drop hint panel's coordinates. A first pass finds items whose parent
 * or grandparent is collapsed. The line for such an item is anchored at the collapsed
 * grandparent's row, or otherwise at the collapsed parent's row, and that ancestor's background
 * becomes a blend of its hidden items' colours. Each line is drawn twice: a wide stroke in a
 * system colour, then a narrower stroke in the chosen colour on top.
 */
package app.comparison;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TreeItem;

import t3.view.tree.TreeDiffNode;
import app.utils.gui.ColorUtil;

class ConnectorPainter implements PaintListener {
    final ComparisonSet comparison;
    final Composite parent;
    final ComparisonTab owner;

    ConnectorPainter(final ComparisonTab owner, final ComparisonSet comparison, final Composite parent) {
        super();
        this.owner = owner;
        this.comparison = comparison;
        this.parent = parent;
    }

    @Override
    public void paintControl(final PaintEvent paintEvent) {
        // Items hidden by a collapsed ancestor get their line drawn to that ancestor's row instead
        final Set<TreeItem> sourceHiddenByGrandparent = new HashSet<TreeItem>();
        // An item can sit in both its parent set and its grandparent set; the grandparent takes
        // precedence when the row bounds are chosen.
        final Set<TreeItem> targetHiddenByGrandparent = new HashSet<TreeItem>();
        final Set<TreeItem> sourceHiddenByParent = new HashSet<TreeItem>();
        final Set<TreeItem> targetHiddenByParent = new HashSet<TreeItem>();
        // Comparison colour of each hidden item; source and target items are separate TreeItems,
        // so one map serves both sides.
        final HashMap<TreeItem, Color> itemColours = new HashMap<TreeItem, Color>();
        for (final TreeDiffNode treeDiffNode : (List<TreeDiffNode>)this.comparison.getComparisons()) {
            final TreeItem sourceItem = treeDiffNode.getSourceItem();
            // Top-level items have no parent and are never treated as hidden.
            if (sourceItem != null && sourceItem.getParentItem() != null) {
                if (!sourceItem.getParentItem().getExpanded()) {
                    sourceHiddenByParent.add(sourceItem);
                    itemColours.put(sourceItem, treeDiffNode.getColor());
                }
                // Tested separately from the parent, so an item under an expanded parent still
                // counts as hidden when its grandparent is collapsed.
                if (sourceItem.getParentItem().getParentItem() != null && !sourceItem.getParentItem().getParentItem().getExpanded()) {
                    sourceHiddenByGrandparent.add(sourceItem);
                    itemColours.put(sourceItem, treeDiffNode.getColor());
                }
            }
            final TreeItem targetItem = treeDiffNode.getTargetItem();
            if (targetItem != null && targetItem.getParentItem() != null) {
                if (!targetItem.getParentItem().getExpanded()) {
                    targetHiddenByParent.add(targetItem);
                    itemColours.put(targetItem, treeDiffNode.getColor());
                }
                if (targetItem.getParentItem().getParentItem() != null && !targetItem.getParentItem().getParentItem().getExpanded()) {
                    targetHiddenByGrandparent.add(targetItem);
                    itemColours.put(targetItem, treeDiffNode.getColor());
                }
            }
        }
        // Grandparent blending wins on each side: parent rows are coloured only when no item on
        // that side is hidden by a grandparent. Each map therefore holds either grandparent keys
        // or parent keys, never both.
        HashMap<TreeItem, Color> sourceAncestorColours = null;
        if (!sourceHiddenByGrandparent.isEmpty()) {
            sourceAncestorColours = this.colourGrandparents(sourceHiddenByGrandparent, itemColours, this.parent.getDisplay());
        }
        else if (!sourceHiddenByParent.isEmpty()) {
            sourceAncestorColours = this.colourParents(sourceHiddenByParent, itemColours, this.parent.getDisplay());
        }
        HashMap<TreeItem, Color> targetAncestorColours = null;
        if (!targetHiddenByGrandparent.isEmpty()) {
            targetAncestorColours = this.colourGrandparents(targetHiddenByGrandparent, itemColours, this.parent.getDisplay());
        }
        else if (!targetHiddenByParent.isEmpty()) {
            targetAncestorColours = this.colourParents(targetHiddenByParent, itemColours, this.parent.getDisplay());
        }
        // Only pairs with both items present get a line; a node missing either side is skipped.
        for (final TreeDiffNode treeDiffNode : (List<TreeDiffNode>)this.comparison.getComparisons()) {
            final TreeItem sourceItem = treeDiffNode.getSourceItem();
            final TreeItem targetItem = treeDiffNode.getTargetItem();
            if (sourceItem != null && targetItem != null) {
                final boolean sourceParentCollapsed = sourceHiddenByParent.contains(sourceItem);
                final boolean targetParentCollapsed = targetHiddenByParent.contains(targetItem);
                final boolean sourceGrandparentCollapsed = sourceHiddenByGrandparent.contains(sourceItem);
                final boolean targetGrandparentCollapsed = targetHiddenByGrandparent.contains(targetItem);
                // The row's vertical centre is used later. Example: a collapsed parent row at y=40
                // with height 20 anchors the line at 40 + 10 = 50 in tree coordinates.
                Rectangle sourceBounds = sourceGrandparentCollapsed ? sourceItem.getParentItem().getParentItem().getBounds() : (sourceParentCollapsed ? sourceItem.getParentItem().getBounds() : sourceItem.getBounds());
                final Rectangle targetBounds = targetGrandparentCollapsed ? targetItem.getParentItem().getParentItem().getBounds() : (targetParentCollapsed ? targetItem.getParentItem().getBounds() : targetItem.getBounds());
                final Rectangle sourcePanelBounds = this.owner.sourcePanel.getBounds();
                final Rectangle targetPanelBounds = this.owner.targetStack.getBounds();
                // The line runs from the source panel's right edge, shifted 2 pixels left, to the
                // target stack's left edge. The panel x values and the row y values are converted
                // to display coordinates first and then into the drop hint panel's coordinates.
                final Point sourcePanelOrigin = this.owner.contentPanel.toDisplay(sourcePanelBounds.x - 2, sourcePanelBounds.y);
                final Point targetPanelOrigin = this.owner.contentPanel.toDisplay(targetPanelBounds.x, targetPanelBounds.y);
                final Point sourceRow = this.owner.sourceTree.getTree().toDisplay(0, sourceBounds.y + sourceBounds.height / 2);
                final Point targetRow = this.owner.targetTree.getTree().toDisplay(0, targetBounds.y + targetBounds.height / 2);
                final Point lineStart = this.owner.dropHintPanel.toControl(sourcePanelOrigin.x + sourcePanelBounds.width, sourceRow.y);
                final Point lineEnd = this.owner.dropHintPanel.toControl(targetPanelOrigin.x, targetRow.y);
                // The wide stroke in a fixed system colour goes down first, so the 3-pixel
                // coloured stroke drawn over it keeps a border on each side.
                paintEvent.gc.setAntialias(1);
                paintEvent.gc.setForeground(Display.getDefault().getSystemColor(15));
                paintEvent.gc.setLineWidth(5);
                paintEvent.gc.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
                // Colour ladder: the blended ancestor colour is used when the matching ancestor is
                // in the map. The cases mix sides and levels, and each one is guarded by
                // containsKey, so a key from the other level falls through to the next case and
                // finally to the node's own colour.
                if (sourceGrandparentCollapsed && targetGrandparentCollapsed && sourceAncestorColours != null && sourceItem.getParentItem() != null &&
                    sourceAncestorColours.containsKey((Object)sourceItem.getParentItem().getParentItem())) {
                    paintEvent.gc.setForeground(sourceAncestorColours.get((Object)sourceItem.getParentItem().getParentItem()));
                }
                else if (targetGrandparentCollapsed && sourceParentCollapsed && sourceAncestorColours != null &&
                    sourceAncestorColours.containsKey((Object)sourceItem.getParentItem())) {
                    paintEvent.gc.setForeground(sourceAncestorColours.get((Object)sourceItem.getParentItem()));
                }
                else if (sourceGrandparentCollapsed && targetParentCollapsed && targetAncestorColours != null &&
                    targetAncestorColours.containsKey((Object)targetItem.getParentItem())) {
                    paintEvent.gc.setForeground(targetAncestorColours.get((Object)targetItem.getParentItem()));
                }
                else if (sourceParentCollapsed && targetParentCollapsed && sourceAncestorColours != null &&
                    sourceAncestorColours.containsKey((Object)sourceItem.getParentItem())) {
                    paintEvent.gc.setForeground(sourceAncestorColours.get((Object)sourceItem.getParentItem()));
                }
                else {
                    paintEvent.gc.setForeground(treeDiffNode.getColor());
                }
                paintEvent.gc.setLineWidth(3);
                paintEvent.gc.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
            }
        }
    }

    /**
     * Groups hidden items by grandparent, blends the colours recorded for each group, sets that
     * blend as the grandparent row's background and returns a map from grandparent to blend.
     * Example: two items under one grandparent with colours A and B give one entry holding
     * blend(A, B).
     */
    private HashMap<TreeItem, Color> colourGrandparents(final Set<TreeItem> items, final HashMap<TreeItem, Color> itemColours, final Device device) {
        final HashMap<TreeItem, ArrayList<TreeItem>> itemsByAncestor = new HashMap<TreeItem, ArrayList<TreeItem>>();
        for (final TreeItem item : items) {
            // Every item here passed the grandparent test, so both getParentItem calls return
            // non-null.
            ArrayList<TreeItem> list = itemsByAncestor.get(item.getParentItem().getParentItem());
            if (list == null) {
                list = new ArrayList<TreeItem>();
                itemsByAncestor.put(item.getParentItem().getParentItem(), list);
            }
            list.add(item);
        }
        final HashMap<TreeItem, Color> ancestorColours = new HashMap<TreeItem, Color>();
        for (final Map.Entry<TreeItem, ArrayList<TreeItem>> entry : itemsByAncestor.entrySet()) {
            final TreeItem ancestor = entry.getKey();
            final List<TreeItem> descendants = entry.getValue();
            final ArrayList<Color> colours = new ArrayList<Color>();
            for (final TreeItem descendant : descendants) {
                // A colour was stored whenever an item was added to a hidden set, so this test
                // keeps each descendant's colour.
                if (itemColours.containsKey(descendant)) {
                    colours.add(itemColours.get(descendant));
                }
            }
            final Color blend = ColorUtil.blend(device, colours);
            ancestor.setBackground(blend);
            ancestorColours.put(ancestor, blend);
        }
        return ancestorColours;
    }

    /**
     * Same grouping, blending and background change as colourGrandparents, but keyed by the direct
     * parent.
     */
    private HashMap<TreeItem, Color> colourParents(final Set<TreeItem> items, final HashMap<TreeItem, Color> itemColours, final Device device) {
        final HashMap<TreeItem, ArrayList<TreeItem>> itemsByAncestor = new HashMap<TreeItem, ArrayList<TreeItem>>();
        for (final TreeItem item : items) {
            ArrayList<TreeItem> list = itemsByAncestor.get(item.getParentItem());
            if (list == null) {
                list = new ArrayList<TreeItem>();
                itemsByAncestor.put(item.getParentItem(), list);
            }
            list.add(item);
        }
        final HashMap<TreeItem, Color> ancestorColours = new HashMap<TreeItem, Color>();
        for (final Map.Entry<TreeItem, ArrayList<TreeItem>> entry : itemsByAncestor.entrySet()) {
            final TreeItem ancestor = entry.getKey();
            final List<TreeItem> descendants = entry.getValue();
            final ArrayList<Color> colours = new ArrayList<Color>();
            for (final TreeItem descendant : descendants) {
                if (itemColours.containsKey(descendant)) {
                    colours.add(itemColours.get(descendant));
                }
            }
            final Color blend = ColorUtil.blend(device, colours);
            ancestor.setBackground(blend);
            ancestorColours.put(ancestor, blend);
        }
        return ancestorColours;
    }
}
