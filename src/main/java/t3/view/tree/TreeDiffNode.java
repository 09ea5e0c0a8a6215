/*
 * A comparison configuration tied to a source and a target tree item, which are painted in a
 * shared color taken from a palette. The first two constructors take the head of the colors list
 * and then rotate the list by one, so the caller's list changes and successive nodes get
 * successive colors. The third constructor builds from an existing configuration and has no tree
 * items or color.
 */
package t3.view.tree;

import java.util.Collections;
import java.util.List;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.TreeItem;

import t3.config.CollectionConfig;
import t3.config.ComparisonConfig;
import t3.config.ComparisonOptions;
import t3.config.FieldSpecList;
import t3.utils.navigator.CollectionNode;

public class TreeDiffNode extends ComparisonConfig {
    private final TreeItem sourceItem;
    private final TreeItem targetItem;
    private Color color;

    public TreeDiffNode(TreeItem source, String sourceFilter,
                        TreeItem target, String targetFilter,
                        boolean matchId,
                        FieldSpecList matchFields,
                        ComparisonOptions option,
                        FieldSpecList comparisonFields,
                        FieldSpecList ignoredFields,
                        List colors) {
        // Builds each CollectionConfig from the CollectionNode stored as the tree item's data: its
        // connection's info, its database name, its collection name and the filter given here.
        super(new CollectionConfig(((CollectionNode) source.getData()).getConnection().getConnectionInfo(),
                        ((CollectionNode) source.getData()).getDatabaseName(),
                        ((CollectionNode) source.getData()).getName(), sourceFilter),
                new CollectionConfig(((CollectionNode) target.getData()).getConnection().getConnectionInfo(),
                        ((CollectionNode) target.getData()).getDatabaseName(),
                        ((CollectionNode) target.getData()).getName(), targetFilter),
                matchId, matchFields, option, comparisonFields, ignoredFields);
        this.sourceItem = source;
        this.targetItem = target;
        // An empty colors list makes get(0) throw IndexOutOfBoundsException.
        color = (Color)colors.get(0);

        if (this.sourceItem != null) this.sourceItem.setBackground(color);
        if (this.targetItem != null) this.targetItem.setBackground(color);

        // Rotating by one moves the last color to the front, so [A, B, C] becomes [C, A, B] and
        // the next node gets C. The list must support set, or rotate throws
        // UnsupportedOperationException.
        Collections.rotate(colors, 1);
    }

    public TreeDiffNode(TreeItem source, CollectionConfig cs,
                        TreeItem target, CollectionConfig ct,
                        boolean matchId,
                        FieldSpecList matchFields,
                        ComparisonOptions option,
                        FieldSpecList comparisonFields,
                        FieldSpecList ignoredFields,
                        int batchSize,
                        boolean numbersEqual,
                        List colors) {
        // Unlike the first constructor, this one takes ready CollectionConfig objects, passing
        // cs.copy() and ct.copy(), plus batch size and number-equality settings.
        super(cs.copy(), ct.copy(), matchId, matchFields, option, comparisonFields, ignoredFields, batchSize, numbersEqual);
        this.sourceItem = source;
        this.targetItem = target;
        // Coloring and rotation happen only when both items are given; otherwise color stays null
        // and the palette is left unchanged.
        if (this.sourceItem != null && target != null) {
            color = (Color)colors.get(0);

            if (this.sourceItem != null) this.sourceItem.setBackground(color);
            if (this.targetItem != null) this.targetItem.setBackground(color);

            Collections.rotate(colors, 1);
        }
    }

    public TreeDiffNode(ComparisonConfig config) {
        super(config.getSource(),
                config.getTarget(),
                config.isMatchOnId(),
                config.getMatchFields(),
                config.getCompareMode(),
                config.getComparisonFields(),
                config.getIgnoredFields(), config.getBatchSize(), config.isNumbersEqual());
        // No tree items are kept and color is never set, so getColor returns null for such a node.
        sourceItem = null;
        targetItem = null;
    }

    public TreeItem getSourceItem() {
        return sourceItem;
    }

    public TreeItem getTargetItem() {
        return targetItem;
    }

    public Color getColor() {
        return color;
    }
}
