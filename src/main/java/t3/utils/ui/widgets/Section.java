package t3.utils.ui.widgets;

import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A part of a panel that opens and closes with its arrow button. Its content is built when it
 * first opens; an exclusive section closes the other sections of its parent as it opens. The
 * consumer is handed the section when it is disposed.
 */
public abstract class Section extends Composite {

    private final boolean exclusive;
    private final Button arrow;
    private Composite body;
    private boolean selected;

    public Section(Composite parent, boolean exclusive, Consumer onDispose) {
        super(parent, SWT.NONE);
        this.exclusive = exclusive;
        setLayout(new GridLayout(1, false));
        arrow = new Button(this, SWT.ARROW | SWT.RIGHT);
        arrow.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> setSelected(!selected)));
        addDisposeListener(e -> onDispose.accept(this));
    }

    private void setSelected(boolean selected) {
        this.selected = selected;
        if (selected && exclusive) {
            for (Control sibling : getParent().getChildren()) {
                if (sibling != this && sibling instanceof Section && ((Section) sibling).selected) {
                    ((Section) sibling).setSelected(false);
                }
            }
        }
        if (selected && body == null) {
            body = new Composite(this, SWT.NONE);
            body.setLayout(new FillLayout());
            body.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
            createControl(body);
        }
        if (body != null) {
            body.setVisible(selected);
            ((GridData) body.getLayoutData()).exclude = !selected;
        }
        arrow.setAlignment(selected ? SWT.DOWN : SWT.RIGHT);
        getParent().layout(true, true);
        selectionChanged();
    }

    protected abstract void selectionChanged();

    protected abstract Control createControl(Composite composite);
}
