/*
 * Supplies colours and text for the diff view's documents and fields on top of DocsLabelProvider,
 * and falls back to the parent whenever no rule applies. Background colours come from a field's
 * sync state unless the field matches the ignored list. Foreground colours depend on the
 * comparison mode and on which field list holds the field's path prefix. The constructor goes
 * through the three setters, and each stores a new FieldSpecList built from its argument rather
 * than the argument itself.
 */
package app.docs.diffview;

import java.util.EnumSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

import t3.config.ComparisonOptions;
import t3.config.FieldSpecList;
import app.utils.ValueFormatter;
import app.utils.docsview.DocsLabelProvider;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.SyncState;

public class DiffLabelProvider extends DocsLabelProvider
{
	protected FieldSpecList commonFields;
	protected FieldSpecList specificFields;
	protected FieldSpecList ignoredFields;

	protected ComparisonOptions mode;

	protected Color excludedColor;
	protected Color commonColor;

	public DiffLabelProvider(
			Display display, ValueFormatter formatter,
			FieldSpecList commonFields, ComparisonOptions mode,
			FieldSpecList specificFields, FieldSpecList ignoredFields )
	{		
		super(display, formatter );

		this.setCommonFields(commonFields);
		this.setSpecificFields(specificFields);
		this.setIgnoredFields(ignoredFields);
		this.mode = mode;

		// System colours belong to the Display, so this provider does not dispose these two.
		excludedColor = display.getSystemColor(SWT.COLOR_DARK_GRAY);
		commonColor = display.getSystemColor(SWT.COLOR_BLUE);
	}

	@Override
	public Color getBackground(Object element)
	{
		// give fields a background color based on sync state
		Color colour = null;
		if (element instanceof DocumentField)
		{
			DocumentField field = (DocumentField) element;
			// A field matched by the ignored list keeps a null colour, so it gets the default
			// background as if it had no difference. A null ignored list skips this test.
			if( ignoredFields != null && ignoredFields.matchesDocument(field) ) {
				// show as though not a difference
			}
			else if( field.getSyncState() != null )
			{
				// Otherwise the sync state supplies its own colour. A null state leaves the
				// default background.
				colour = ((DocumentField) element).getSyncState().getSyncColour();
			}
		}

		// everything else is normal
		return colour != null ? colour : super.getBackground(element);
	}

	@Override
	public Color getForeground(Object element)
	{
		// only fields for now
		if (element instanceof Document2)
		{
			return super.getForeground(element);
		}
		else if (element instanceof DocumentField)
		{
			String path = ((DocumentField)element).getPathPrefix();

			// gray out excluded fields
			if( commonFields.contains(path)) {
				// Common fields are blue in every mode because this test runs before the mode is
				// checked. For example, a path listed as both common and ignored is still blue.
				return commonColor;
			}
			else if( mode == ComparisonOptions.ALL_FIELDS )
			{
				return super.getForeground(element);
			}
			else if( mode == ComparisonOptions.SPECIFIC_FIELDS )
			{
				// In SPECIFIC_FIELDS mode, a path in the specific list keeps the default colour,
				// and a path in neither list is drawn dark gray.
				if( specificFields.contains(path) ) {
					return super.getForeground(element);
				}
				else if( commonFields.contains(path) )
				{
					return super.getForeground(element);
				}
				return excludedColor;
			}
			else if( mode == ComparisonOptions.IGNORE_FIELDS )
			{
				// In IGNORE_FIELDS mode, only paths in the ignored list are grayed.
				if( ignoredFields.contains(path) ) {
					return excludedColor;
				}
				// own color to look different ?
				else {
					return super.getForeground(element);
				}
			}
		}
		// Elements that are neither documents nor fields use the parent's colour, and so do fields
		// in any mode not named above.
		return super.getForeground(element);
	}

	@Override
	public String getText(Object element)
	{
		// fields shown on the side where they are missing get no text
		if( (element instanceof DocumentField) && 
		    EnumSet.of(SyncState.SOURCE_ONLY_TARGET_SIDE, SyncState.TARGET_ONLY_SOURCE_SIDE).
		    contains(((DocumentField) element).getSyncState()) )
		{
			return "";
		}
		
		return super.getText(element);
	}

	public void setCommonFields(FieldSpecList commonFields)
	{
		this.commonFields = new FieldSpecList(commonFields);
	}

	public void setMode(ComparisonOptions mode)
	{
		// Only assigns the mode; the new colours appear the next time getForeground is called,
		// since nothing here triggers a redraw.
		this.mode = mode;
	}

	public void setSpecificFields(FieldSpecList specificFields)
	{
		if (specificFields == null)
		{
			this.specificFields = null;
			return;
		}
		this.specificFields = new FieldSpecList(specificFields);
	}

	public void setIgnoredFields(FieldSpecList ignoredFields)
	{
		// A null argument clears the list, which makes getBackground skip its ignored-field test.
		if (ignoredFields == null)
		{
			this.ignoredFields = null;
			return;
		}
		this.ignoredFields = new FieldSpecList(ignoredFields);
	}
}
