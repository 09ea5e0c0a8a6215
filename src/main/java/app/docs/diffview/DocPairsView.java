package app.docs.diffview;

import org.eclipse.swt.widgets.Composite;

import t3.config.ComparisonOptions;
import t3.config.FieldSpecList;
import app.utils.ValueFormatter;
import app.utils.docsview.DocsViewComposite;
import app.utils.docsview.DocsViewController;
import app.utils.docsview.DocumentTreeView;
import t3.utils.docsview.callback.DocsViewCallback;

/**
 * Widget that displays a pairwise comparison of documents.
 *
 */
public class DocPairsView extends DocsViewComposite
{
	/**
	 * Panels start null and are only pushed settings when present; the setters below store copies
	 * so values set earlier are kept.
	 */
	protected DiffLabelProvider	matchPanel	= null;
	protected DiffLabelProvider		diffPanel	= null;
	protected DiffLabelProvider		listPanel	= null;
	protected FieldSpecList			sourceFilter= null;
	protected FieldSpecList			targetFilter= null;
	protected FieldSpecList			matchFilter	= null;
	protected ComparisonOptions		fieldsMode  = ComparisonOptions.ALL_FIELDS;

	/**
	 * Constructor.
	 *
	 * @param parent Parent composite.
	 * @param docsViewController Controller for the view.
	 * @param formatter Formatter for displaying values.
	 * @param docsViewCallback Callback for the view.
	 */
	public DocPairsView(final Composite parent, final DocsViewController docsViewController, final ValueFormatter formatter, final DocsViewCallback docsViewCallback)
	{
		super(parent, docsViewController, formatter, docsViewCallback);
	}

	@Override
	protected DocumentTreeView createTreeView(final Composite parent, final boolean horizontal)
	{
		// Kept in the inherited field treeView so the base class refers to the same tree view it gets
		// back.
		this.treeView = new DocPairTreeView(this, parent, this.controller, this.context, this.displaySettings, horizontal);
		return this.treeView;
	}

	/**
	 * Store a copy of the source field list and pass it on to the panels.
	 *
	 * @param sourceFilter List of fields.
	 */
	public void setSourceFilter(final FieldSpecList sourceFilter)
	{
		// The stored copy is taken from the argument, but the panels receive the caller's list
		// itself, not this copy.
		this.sourceFilter = new FieldSpecList(sourceFilter);
		if (this.matchPanel != null)
		{
			this.matchPanel.setCommonFields(sourceFilter);
		}
		if (this.diffPanel != null)
		{
			this.diffPanel.setCommonFields(sourceFilter);
		}
		if (this.listPanel != null)
		{
			this.listPanel.setCommonFields(sourceFilter);
		}
	}

	/**
	 * Store a copy of the target field list and pass it on to the panels.
	 *
	 * @param targetFilter List of fields.
	 */
	public void setTargetFilter(final FieldSpecList targetFilter)
	{
		// As with the source filter, panels get the caller's list, not the stored copy.
		this.targetFilter = new FieldSpecList(targetFilter);
		if (this.matchPanel != null)
		{
			this.matchPanel.setSpecificFields(targetFilter);
		}
		if (this.diffPanel != null)
		{
			this.diffPanel.setSpecificFields(targetFilter);
		}
		if (this.listPanel != null)
		{
			this.listPanel.setSpecificFields(targetFilter);
		}
	}

	/**
	 * Store a copy of the ignored field list and pass it on to the panels.
	 *
	 * @param ignoreList List of fields to ignore.
	 */
	public void setMatchFilter(final FieldSpecList ignoreList)
	{
		// Stored as matchFilter, but forwarded to the panels as their ignored fields.
		this.matchFilter = new FieldSpecList(ignoreList);
		if (this.matchPanel != null)
		{
			this.matchPanel.setIgnoredFields(ignoreList);
		}
		if (this.diffPanel != null)
		{
			this.diffPanel.setIgnoredFields(ignoreList);
		}
		if (this.listPanel != null)
		{
			this.listPanel.setIgnoredFields(ignoreList);
		}
	}

	/**
	 * Set the fields mode and pass it on to the panels.
	 *
	 * @param fieldsMode Mode for displaying pairs
	 */
	public void setFieldsMode(final ComparisonOptions fieldsMode)
	{
		// Stored without a copy; the mode is an options value, not a list.
		this.fieldsMode = fieldsMode;
		if (this.matchPanel != null)
		{
			this.matchPanel.setMode(fieldsMode);
		}
		if (this.diffPanel != null)
		{
			this.diffPanel.setMode(fieldsMode);
		}
		if (this.listPanel != null)
		{
			this.listPanel.setMode(fieldsMode);
		}
	}
}
