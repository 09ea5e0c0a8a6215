/*
 * Abstract composite with a filter field and a count label over a tree built by a subclass. The
 * constructor installs a TreeStatusContentProvider that filters the flat input, turns it into
 * nodes through toTree and updates the count label; filter changes call refreshTree. The shared
 * collapsedNodes set, filled and emptied by TreeExpansionListener, lets refreshTree restore which
 * roots the user had folded after each rebuild.
 */
package app.utils.gui;

import com.google.common.collect.FluentIterable;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.Widget;

import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public abstract class FilterableTreeComposite extends Composite{
    TreeWidget filter;
    Label countLabel;
    private final String filterHint;
    /**
     * Nodes the user collapsed, each with all of its descendants; lookups use TreeNode.equals, so
     * nodes rebuilt on refresh still match when key and parent chain are the same.
     */
    final Set<TreeNode> collapsedNodes = new HashSet<>();

    protected TreeViewer treeViewer;
    protected Tree tree;

    /**
     * A new input starts fully expanded, so the record of collapsed nodes is emptied to match.
     */
    public void setTreeInput(List<?> input) {
        tree.setRedraw(false);
        treeViewer.setInput(input);
        treeViewer.expandAll();
        collapsedNodes.clear();
        // redraw once after all changes
        tree.setRedraw(true);
    }

    public FilterableTreeComposite(Composite parent, int style, String filterHint) {
        super(parent, SWT.NONE);
        setLayout(GridLayoutBuilder.builder().create());
        this.filterHint = filterHint;

        createFilterBar(this);

        Composite content = new Composite(this, SWT.NONE);
        content.setLayoutData(LayoutDataBuilder.builder().grab(true, true).create());
        // buildContent must assign treeViewer and tree; the provider, the listeners and
        // setTreeInput all use them.
        buildContent(content, style);
        // this::toTree serves as the TreeConverter; its TreeNode[] result fits the TreeElement[]
        // return type.
        treeViewer.setContentProvider(new TreeStatusContentProvider(this,
                filter,
                this::toTree));

        filter.addFilterListener(this::refreshTree);

        // Escape is consumed only while the filter has text: it clears the filter and focuses the
        // tree, otherwise it passes on to the shell.
        getShell().addTraverseListener(e -> {
            if (e.character == SWT.ESC) {
                if (filter.getFilterText().isPresent()) {
                    filter.reset();
                    tree.setFocus();
                    e.doit = false;
                }
            }
        });

        tree.addKeyListener(new FilterFocusListener(this));
        tree.addTreeListener(new TreeExpansionListener(this));
    }

    public final TreeWidget getFilter() {
        return filter;
    }

    private void createFilterBar(Composite parent) {
        Composite filterBar = new Composite(parent, SWT.NONE);
        filterBar.setLayout(GridLayoutBuilder.builder().margins(5, 5, 2, 2).numColumns(2).create());
        GridData gd = LayoutDataBuilder.builder().grab(true, false).create();
        filterBar.setLayoutData(gd);

        filter = new TreeWidget(filterBar, filterHint);
        filter.setToolTipText("Filter connections by name or by server.");
        filter.addKeyListener(new TreeFocusListener(this));
        gd = LayoutDataBuilder.builder().grab(true, false).create();
        filter.setLayoutData(gd);

        countLabel = new Label(filterBar, SWT.NONE);
        countLabel.setText("Showing 0 of 0");
    }

    /**
     * Refreshing rebuilds the nodes, so expansion is set again: a root found in collapsedNodes
     * stays folded with its subtree, and every other root is expanded together with all
     * descendants from its pre-order traversal. Each top-level item's data must be a TreeNode. The
     * finally block turns redraw back on even when the refresh throws.
     */
    protected void refreshTree() {
        tree.setRedraw(false);
        try {
            treeViewer.refresh();
            treeViewer.setExpandedElements(
                Stream.of(tree.getItems())
                    .map(Widget::getData)
                    .map(TreeNode.class::cast)
                    .filter(element -> element.getDepth() == 0)  // only base elements
                    .filter(element -> !collapsedNodes.contains(element))
                    .map(TreeWidget.TRAVERSER::preOrderTraversal)
                    .map(FluentIterable::toList)
                    .flatMap(Collection::stream)
                    .toArray()
            );
        }
        finally {
            tree.setRedraw(true);
        }
    }

    protected abstract void buildContent(Composite content, int style);
    /**
     * Builds the root nodes for the filtered input; they must be TreeNode objects, since
     * refreshTree casts each top-level item's data to that type.
     */
    protected abstract TreeNode[] toTree(List<?> input);
}
