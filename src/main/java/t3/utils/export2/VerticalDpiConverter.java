/*
 * Supplies NatTable with the display's vertical DPI, read through SwtUtils.getDpiY whenever the
 * converter reads its DPI from the display.
 */
package t3.utils.export2;

import org.eclipse.nebula.widgets.nattable.layer.AbstractDpiConverter;

import t3.utils.swt.SwtUtils;

class VerticalDpiConverter extends AbstractDpiConverter {

		final CsvImportPage2 page;

		VerticalDpiConverter(CsvImportPage2 page) { super(); this.page = page; }

		protected void readDpiFromDisplay() {
			this.dpi = SwtUtils.getDpiY();
		}
		
	}
