/*
 * Adds an overlay to each preview node's icon according to its mode: an add bullet for FALSE nodes
 * (new after the import) and an edit bullet for MIDDLE nodes (existing, receiving data). TRUE
 * nodes keep the plain icon.
 */
package t3.utils.export2;

import org.eclipse.swt.graphics.Image;

class PreviewImageLabelProvider extends NodeImageLabelProvider {
	
	final ImportPreviewPage page;
	
	PreviewImageLabelProvider(ImportPreviewPage page) {
		this.page = page;
	}

	@Override
	public Image getImage(Object element) {
		Image image = super.getImage(element);
		final ImportNode importNode = (ImportNode) element;
		switch(importNode.getMode()) {
		case FALSE:
			image = app.utils.gui.ImageLoader.overlay(image, "/t3/utils/fc/16x16/bullet_add.png");
			break;
		case MIDDLE:
			image = app.utils.gui.ImageLoader.overlay(image, "/t3/utils/fc/16x16/bullet_edit.png");
			break;
		default:
			break;
		}
		return image;
	}

}
