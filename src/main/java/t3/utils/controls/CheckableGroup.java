package t3.utils.controls;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A panel whose body is switched on and off by a check box at its top.
 */
public class CheckableGroup extends Composite {

    private final Button checkbox;
    private final Composite body;

    public CheckableGroup(Composite parent) {
        super(parent, SWT.NONE);
        setLayout(new GridLayout(1, false));
        // Created before the body so it sits above it in the one-column grid layout.
        checkbox = new Button(this, SWT.CHECK);
        checkbox.setText("Enabled");
        checkbox.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                onCheckedChanged(checkbox.getSelection());
            }
        });
        body = new Composite(this, SWT.NONE);
        body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    /** The composite that holds the controls of the group. */
    public Composite getBody() {
        return body;
    }

    public Button getCheckbox() {
        return checkbox;
    }

    public void setText(String text) {
        checkbox.setText(text);
    }

    public boolean isChecked() {
        return checkbox.getSelection();
    }

    public void setChecked(boolean checked) {
        // SWT sends no selection event for setSelection, so the body is updated here directly and
        // onCheckedChanged is not called.
        checkbox.setSelection(checked);
        enableBody(checked);
    }

    /** Enables the body's controls as the check box says; subclasses add their own reaction. */
    protected void onCheckedChanged(boolean newState) {
        enableBody(newState);
    }

    private void enableBody(boolean enabled) {
        // Only direct children of the body are touched; controls added later keep their own state
        // until the next change.
        for (Control child : body.getChildren()) {
            child.setEnabled(enabled);
        }
    }
}
