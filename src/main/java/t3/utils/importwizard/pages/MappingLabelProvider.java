/*
 * Label provider for the field-name column that marks columns with a conversion problem. It looks
 * each row up in the page's errorMessages map. A row with an entry is drawn in red and shows the
 * stored reason as its tooltip. Any other row falls back to the inherited colour and tooltip.
 */
package t3.utils.importwizard.pages;

import org.eclipse.swt.graphics.Color;

import t3.veltavio.schema.ColumnEntry;
import t3.veltavio.schema.ColumnFieldNameLabelProvider;
import app.utils.gui.ColorUtil;

public class MappingLabelProvider extends ColumnFieldNameLabelProvider {
	final SqlMongoMappingPage owner;

	protected final Color redColor = ColorUtil.getColor(250,10,10);

	protected MappingLabelProvider(SqlMongoMappingPage owner) {
		this.owner=owner;
	}

	@Override
	public Color getForeground(Object element) {
		// The inherited function turns the row's ColumnEntry into the key for errorMessages, so it
		// must give the same key that the error map from the preview fetch uses.
		Object e=function.apply((ColumnEntry)element);
		if(owner.errorMessages.containsKey(e)) {
			return redColor;
		} else {
			return super.getForeground(element);
		}
	}



	@Override
	public String getToolTipText(Object element) {
		// A non-null value means the last preview reported an error for this column, and that
		// message replaces the default tooltip.
		String reason = (String) owner.errorMessages.get(function.apply((ColumnEntry)element));
		if(reason!=null) {
			return reason;
		} else {
			return super.getToolTipText(element);
		}
	}
}
