package t3.utils.swt;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;

/**
 * A panel split by movable sashes between its child controls, laid out in a row or a column
 * after the SWT.HORIZONTAL or SWT.VERTICAL style.
 */
public class SashPanel extends SashForm {

	/**
	 * The style picks row or column; each child control added later becomes one pane.
	 */
	public SashPanel(Composite parent, int style) {
		super(parent, style);
	}
}
