/*
 * Extends a path-picker wizard page with a radio choice between the clipboard and a file path
 * typed in the superclass's path row. createPathRow builds both radios and a client area, then
 * places the superclass row inside that area. refresh reads the radios into clipboardActive and
 * enables or disables the client area to match. While clipboardActive is set, no path is needed,
 * getCurrentPath returns null, the target is the ClipboardTarget and the page reports itself not
 * writable. refresh reads radioText and clientArea, so it needs createPathRow to have run first.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.export2.ClipboardTarget;
import t3.utils.export2.DataSource;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public abstract class ToggleOptionPage extends PathPickerPage {
	/**
	 * Created in createPathRow from the parent's display, and returned by getTargetFile while the
	 * clipboard option is active.
	 */
	private ClipboardTarget clipboard = null;
	private boolean clipboardActive;

	private Composite clientArea;
	private Button radioText;
	private Button radioClipboard;

	private Label labelText;
	private Label labelClipboard;
	private final boolean clipboardAllowed;

	/**
	 * Creates the wizard page.
	 *
	 * @param title
	 *            the title of the wizard page
	 */
	public ToggleOptionPage(String title, boolean clipboardAllowed, ManagedPropertyStore settings) {
		super(title, settings);
		this.clipboardAllowed = clipboardAllowed;
	}

	protected abstract String getClipboardDescription();

	protected abstract String getTextDescription();

	@Override
	protected void createPathRow(Composite parent, GridLayoutBuilder layoutBuilder) {
		// The target is built before the widgets, so getTargetFile has it as soon as the clipboard
		// radio can be chosen.
		clipboard = ClipboardTarget.create(parent.getDisplay());

		final Composite panelInternal = new Composite(parent, SWT.NONE);
		panelInternal.setLayout(layoutBuilder.columns(2).equalWidth(false).create());
		panelInternal.setLayoutData(LayoutDataBuilder.newData().grab(true, false).create());

		// radio buttons
		final boolean useClipboard = getSettings().getBoolean("clipboardSelected", false) && clipboardAllowed;

		// The stored "clipboardSelected" flag counts only when the clipboard is allowed; a stored
		// true with clipboardAllowed false starts on the text option, and this radio stays
		// disabled.
		radioClipboard = new Button(panelInternal, SWT.RADIO);
		radioClipboard.setLayoutData(LayoutDataBuilder.newData().create());
		radioClipboard.addSelectionListener(new ToggleRefreshListener(this));
		radioClipboard.setEnabled(clipboardAllowed);

		radioClipboard.setSelection(useClipboard);
		// Only the clipboard radio is bound to the key; the text radio's state is always set as
		// its inverse.
		getSettings().bind(radioClipboard, "clipboardSelected");

		labelClipboard = new Label(panelInternal, SWT.NONE);

		radioText = new Button(panelInternal, SWT.RADIO);
		radioText.setLayoutData(LayoutDataBuilder.newData().create());
		radioText.setSelection(!useClipboard);

		labelText = new Label(panelInternal, SWT.NONE);

		// Spacer in the first column, so clientArea sits in the second column under the text
		// label.
		new Label(panelInternal, SWT.NONE);
		clientArea = new Composite(panelInternal, SWT.NONE);
		clientArea.setLayout(GridLayoutBuilder.newLayout().create());
		clientArea.setLayoutData(LayoutDataBuilder.newData().grab(true, false).create());

		// SWT does not deselect sibling radios on a programmatic setSelection, so each listener
		// selects one button and clears the other, for the labels and the radios alike.
		labelClipboard.addMouseListener(createSyncListener(radioClipboard, radioText));
		labelText.addMouseListener(createSyncListener(radioText, radioClipboard));
		radioClipboard.addMouseListener(createSyncListener(radioClipboard, radioText));
		radioText.addMouseListener(createSyncListener(radioText, radioClipboard));

		// The superclass row is built inside clientArea, so disabling clientArea recursively
		// covers the path widgets too.
		super.createPathRow(clientArea, GridLayoutBuilder.newLayout());
	}

	@Override
	public void refresh() {
		// For example, with the clipboard chosen, radioText is unselected and clipboardActive
		// becomes true. clientArea is still enabled, which equals true, so it is disabled. The
		// recursive toggle runs only when the state differs.
		clipboardActive = !radioText.getSelection();
		if (clientArea.isEnabled() == clipboardActive) {
			SwtUtils.setEnabledRecursive(clientArea, !clipboardActive);
		}
		super.refresh();
	}

	@Override
	protected boolean isPathChecked() {
		// In clipboard mode the path counts as checked, so an empty or invalid path cannot block
		// the page.
		return clipboardActive || super.isPathChecked();
	}

	/**
	 * {@inheritDoc}
	 *
	 * Returns {@code null} if clipboard is activated, otherwise super implementation.
	 */
	@Override
	public String getCurrentPath() {
		if (clipboardActive) {
			return null;
		}
		return super.getCurrentPath();
	}

	@Override
	protected final String getHint() {
		// Final, so subclasses cannot supply a hint; it is always null.
		return null;
	}

	@Override
	public void setVisible(boolean visible) {
		if (visible) {
			// The descriptions are fetched on every show, and the parent is laid out again because
			// the label text length may change.
			labelClipboard.setText(getClipboardDescription());
			labelText.setText(getTextDescription());
			labelText.getParent().layout();
		}
		super.setVisible(visible);
	}

	private MouseAdapter createSyncListener(Button one, Button other) {
		return new MouseSyncListener(this, one, other);
	}

	@Override
	public DataSource getTargetFile() {
		if (clipboardActive) {
			return clipboard;
		}
		return super.getTargetFile();
	}

	@Override
	public boolean isWritable() {
		// The clipboard target is never reported as writable; otherwise the superclass decides.
		return !clipboardActive && super.isWritable();
	}
}
