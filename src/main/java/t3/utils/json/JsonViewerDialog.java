package t3.utils.json;

import org.eclipse.swt.widgets.Shell;

/**
 * Read-only variant of {@link JsonEditorDialog} for showing a document's JSON.
 */
public class JsonViewerDialog extends JsonEditorDialog {

	public JsonViewerDialog(Shell parent) {
		super(parent, null, 0);
		setTitle("JSON Viewer");
	}

	@Override
	protected boolean isEditable() {
		return false;
	}
}
