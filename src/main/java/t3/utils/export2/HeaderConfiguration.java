/*
 * Bundles two column-header configurations into one aggregate. One is the NatTable default header
 * style with its text alignment switched to right. The other is the column-resize bindings tied to
 * a hover layer. Both are added in the constructor, so the aggregate is complete once it is built.
 */
package t3.utils.export2;

import org.eclipse.nebula.widgets.nattable.config.AggregateConfiguration;
import org.eclipse.nebula.widgets.nattable.hover.HoverLayer;
import org.eclipse.nebula.widgets.nattable.hover.config.ColumnHeaderResizeHoverBindings;
import org.eclipse.nebula.widgets.nattable.layer.config.DefaultColumnHeaderStyleConfiguration;
import org.eclipse.nebula.widgets.nattable.style.HorizontalAlignmentEnum;

class HeaderConfiguration extends AggregateConfiguration {
	
	final CsvImportPage2 page;
	
	/**
	 * Both add methods are protected and are called from this constructor. An override in a
	 * subclass would therefore run before that subclass's own fields are initialized.
	 */
	public HeaderConfiguration(CsvImportPage2 page, HoverLayer hoverLayer) {
		super();
		this.page = page;
		addColumnHeaderStyleConfig();
		addColumnHeaderUIBindings(hoverLayer);
	}

	/**
	 * Adds the default column header style with right-aligned text.
	 */
	protected void addColumnHeaderStyleConfig() {
		DefaultColumnHeaderStyleConfiguration defaultColHeaderStyle = new DefaultColumnHeaderStyleConfiguration();
		defaultColHeaderStyle.hAlign = HorizontalAlignmentEnum.RIGHT;
		addConfiguration(defaultColHeaderStyle);	
	}
	
	/**
	 * Adds the column resize bindings for the given <code>HoverLayer</code>.
	 * @param hoverLayer
	 */
	protected void addColumnHeaderUIBindings(HoverLayer hoverLayer) {
		addConfiguration(new ColumnHeaderResizeHoverBindings(hoverLayer));
	}
}
