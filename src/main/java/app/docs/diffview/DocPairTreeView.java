package app.docs.diffview;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.widgets.Composite;

import app.utils.ValueFormatter;
import app.utils.docsview.DocsViewController;
import app.utils.docsview.DocumentTreeView;
import t3.utils.docsview.callback.DocsViewCallback;

/**
 * The document tree of one side of a pairwise comparison: its value column is coloured by a
 * DiffLabelProvider that follows the owner's match, compare and ignored fields.
 */
class DocPairTreeView extends DocumentTreeView
{
	// No initializer: it is set while the super constructor creates the columns.
	private DiffLabelProvider diffLabels;

	DocPairTreeView(final DocPairsView owner, final Composite parent, final DocsViewController controller,
			final ValueFormatter formatter, final DocsViewCallback callback, final boolean allowMulti)
	{
		super(parent, controller, formatter, callback, allowMulti);
		// diffLabels is already set here, because the super constructor called
		// createValueLabelProvider. The setters below run after diffPanel is assigned.
		owner.diffPanel = this.diffLabels;
		owner.setSourceFilter(owner.sourceFilter);
		owner.setTargetFilter(owner.targetFilter);
		owner.setMatchFilter(owner.matchFilter);
		owner.setFieldsMode(owner.fieldsMode);
	}

	@Override
	protected ColumnLabelProvider createValueLabelProvider(final ValueFormatter fieldResolver)
	{
		// The four null arguments leave no field sets in place at creation; the owner's setters in
		// the constructor come afterwards.
		this.diffLabels = new DiffLabelProvider(getDisplay(), fieldResolver, null, null, null, null);
		return this.diffLabels;
	}
}
