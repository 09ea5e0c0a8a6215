/*
 * Source-column provider for the preview page; it returns a null foreground, so every row uses the
 * control's default text colour.
 */
package t3.utils.export2;

import org.eclipse.swt.graphics.Color;

class PreviewColorProvider extends SourcesLabelProvider {
	
	final ImportPreviewPage page;
	
	PreviewColorProvider(ImportPreviewPage page) {
		this.page = page;
	}

	@Override
	public Color getForeground(Object element) {
		return null;
	}

}
