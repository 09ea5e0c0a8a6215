/*
 * Shows a message next to a system icon in a read-only, scrollable text box, with buttons and
 * options read from a MessageDialogBuilder. An optional button copies the message to the
 * clipboard. createDialogArea builds empty widgets sized from the message, and onCreated fills in
 * the heading and text and lays them out again. A label button closes the dialog with that label's
 * index as the return code, while the copy button keeps it open.
 */
package t3.utils.gui.preferences;

import static org.eclipse.swt.SWT.BEGINNING;
import static org.eclipse.swt.SWT.CENTER;
import static org.eclipse.swt.SWT.FILL;
import static t3.utils.swt.GridLayoutBuilder.newGridLayoutDefaults;
import static t3.utils.swt.LayoutDataBuilder.newCompactLayoutData;
import static t3.utils.swt.LayoutDataBuilder.newLayoutData;

import com.google.common.base.Strings;

import java.util.stream.Stream;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.utils.Platform;

/**
 * Present a message, and optionally allow it to be copied to the clipboard.
 */
public class CopyableMessageDialog extends BaseDialog
{
	public static MessageDialogBuilder builder() {
		return new MessageDialogBuilder();
	}

	/**
	 * Blocks until the dialog closes, because the constructor turns on block-on-open, and returns
	 * the code set by buttonPressed.
	 */
	public static int show(Shell parent, String title, String message, MessageDialogBuilder builder) {
		CopyableMessageDialog dialog = new CopyableMessageDialog(parent, title, message, builder);
		return dialog.open();
	}

	/**
	 * Negative, so it never equals the label indexes from zero upward that createButtons uses as
	 * ids.
	 */
	private static final int COPY_BUTTON_ID = -1024;

	private final MessageType messageType;
	private Image image;
	private Label titleLabel;
	private Text messageText;
	private String title;
	private String message;
	private String[] buttonLabels;
	private boolean defaultOnRight = true;
	private boolean copyEnabled = true;

	public CopyableMessageDialog(Shell parent, String title, String message, MessageDialogBuilder builder) {
		super(parent);

		setBlockOnOpen(true);
		setShellStyle((builder.modal ? SWT.APPLICATION_MODAL : SWT.MODELESS) | SWT.TITLE | SWT.CLOSE | SWT.RESIZE);

		// A non-null builder title wins over the title argument, which is still used as the
		// heading inside the dialog.
		setTitle(Strings.nullToEmpty(builder.title != null ? builder.title : title)); // the title for the *shell*

		this.messageType = builder.messageType;
		this.title = Strings.nullToEmpty(title); // the message title, inside the dialog
		this.message = Strings.nullToEmpty(message);

		this.image = messageType.getImage(parent);

		this.defaultOnRight = builder.defaultOnRight;
		this.copyEnabled = builder.copyEnabled;
		// Copies the array, so later changes to the builder's array do not reach this dialog.
		this.buttonLabels = builder.buttonLabels.clone();
	}

	protected Point computeSize()
	{
		// Allows 5 pixels per character of the longest line and 15 per line. For 3 lines with a
		// longest line of 40 characters, width is clamp(100, 300, 600) = 300 and height is
		// clamp(100, 105, 300) = 105.
		final String[] lines = message.split("\\n");
		final int estWidth = Stream.of(lines).map(String::length).max(Integer::compareTo).get();
		return new Point(clamp(100, 100 + estWidth*5, 600),
				clamp(100, 60 + lines.length*15, 300));
	}

	@Override
	protected void onCreated()
	{
		super.onCreated();
		titleLabel.setText(title);
		messageText.setText(message);
		// Recomputes the layout so the label and text box are sized for the text just set.
		titleLabel.getParent().layout(true, true);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		final Composite container = (Composite) super.createDialogArea(parent);
		container.setLayoutData(newLayoutData().alignment(FILL, FILL).grab(true, true).create());
		container.setLayout(newGridLayoutDefaults().columns(2).margins(10, 10).create());

		// Icon.
		final Label icon = new Label(container, SWT.NONE);
		icon.setImage(image);
		icon.setLayoutData(newCompactLayoutData().alignment(BEGINNING, CENTER).indent(10, 0).create());

		// Title and message.
		this.titleLabel = new Label(container, SWT.NONE);
		this.titleLabel.setLayoutData(newCompactLayoutData().grab(true, false).alignment(BEGINNING, CENTER).create());
		this.messageText = new Text(container, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		this.messageText.setLayoutData(newCompactLayoutData().grab(true, true).sizeHint(computeSize()).span(2, 1).create());
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The copy button and a spacer come before the label buttons in the button bar.
		if (copyEnabled) {
			createButton(parent, COPY_BUTTON_ID, "Copy to clipboard", false);
			addSpacer(parent);
		}

		createButtons(parent, buttonLabels);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// Copying leaves the dialog open; any other id closes it and becomes the value that open
		// returns.
		if (buttonId == COPY_BUTTON_ID) {
			copyToClipboard();
		} else {
			setReturnCode(buttonId);
			close();
		}
	}

	private void copyToClipboard() {
		Clipboard clipboard = null;
		try {
			clipboard = new Clipboard(getShell().getDisplay());
			TextTransfer textTransfer = TextTransfer.getInstance();
			clipboard.setContents(new String[]{message}, new Transfer[]{textTransfer});
		} catch (Throwable e) {
			Dialogs.showError(getShell(), "Error", "Failed to copy message to clipboard.", e);
			Logger.warn(e);
			return;
		} finally {
			// Runs on success and on failure, so the clipboard is disposed either way.
			if (clipboard != null) {
				clipboard.dispose();
			}
		}

		// Reached only when copying succeeded, because the catch returns first.
		MessageDialog.openInformation(getShell(), "Copy Message", "The message was copied to the clipboard.");
	}

	private int clamp(int lo, int val, int hi)
	{
		if (val <= lo)
		{
			return lo;
		}

		if (val >= hi)
		{
			return hi;
		}

		return val;
	}

	private void createButtons(Composite parent, String[] labels)
	{
		// On Mac the buttons are added from the last label to the first, but each keeps its
		// label's index as id, so the return code needs no mapping back.
		final boolean swap = Platform.isMac();
		final int buttonCount = labels.length;
		int defaultIndex = 0;

		if (swap)
		{
			// -1 matches no id, so on Mac with defaultOnRight false no button is the default; on
			// other platforms the first label's button is the default.
			defaultIndex = defaultOnRight ? buttonCount - 1 : -1;
		}

		if (swap) {
			for (int i = 0; i < buttonCount; i++) {
				int id = buttonCount - 1 - i;
				createButton(parent, id, labels[id], defaultIndex == id);
			}
		}
		else {
			for (int i = 0; i < buttonCount; i++) {
				createButton(parent, i, labels[i], defaultIndex == i);
			}
		}

		buttonLabels = labels;
	}
}
