/*
 * Shows notifications one at a time as a colored strip with a message link, an optional "(don't
 * show again)" link and a close button. publish hands each notification to the UI thread, where
 * enqueue drops permanently dismissed or duplicate ones and pushes the rest onto a stack whose top
 * is rendered, so the newest shows first. Dismissing pops the top, may record it in settings, and
 * then shows the one beneath or collapses the bar.
 */
package t3.eldanex.notification;

import com.google.common.base.Strings;

import java.util.Stack;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.common.license.AppVersion;
import app.utils.gui.ColorUtil;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.executable.AppSettings;

public final class NotificationBar extends Composite implements Notifier {

	private final Stack<Notification> pending = new Stack<>();
	final Label leftLabel;
	final Label rightLabel;
	final Link messageLink;
	final Link dismissLink;
	final ToolBar closeBar;
	final ToolItem closeItem;

	public NotificationBar(final Composite parent, final int style) {
		super(parent, style);
		// Three columns: thin spacer labels above and below span the first two, the close toolbar
		// spans three rows in the last, and the message and dismiss links share the middle row.
		setLayout(GridLayoutBuilder.builder().columns(3).margins(4, 0, 0, 0).spacing(8, 0).create());
		leftLabel = new Label(this, SWT.NONE);
		leftLabel.setLayoutData(LayoutDataBuilder.builder().hint(0, 2).span(2, 1).create());
		closeBar = new ToolBar(this, SWT.FLAT);
		closeBar.setLayoutData(LayoutDataBuilder.builder().span(1, 3).grab(false, false).align(SWT.END, SWT.TOP).create());
		closeItem = new ToolItem(closeBar, SWT.PUSH);
		closeItem.setImage(ImageLoader.getImage("/t3/utils/fi/16x16/cross-circle-frame.png"));
		closeItem.addSelectionListener(new CloseListener(this));
		messageLink = new Link(this, SWT.WRAP);
		messageLink.setLayoutData(LayoutDataBuilder.builder().grab(true, true).align(SWT.BEGINNING, SWT.CENTER).create());
		messageLink.addSelectionListener(new LinkListener(this));
		dismissLink = new Link(this, SWT.WRAP);
		dismissLink.setText("<a>(don't show again)</a>");
		dismissLink.setLayoutData(LayoutDataBuilder.builder().grab(false, true).create());
		dismissLink.addSelectionListener(new HideForeverListener(this));
		rightLabel = new Label(this, SWT.NONE);
		rightLabel.setLayoutData(LayoutDataBuilder.builder().hint(0, 2).span(2, 1).create());
		// A zero height hint keeps the bar collapsed until render sets the hint to -1, SWT's
		// default, so the bar takes its natural height.
		setLayoutData(LayoutDataBuilder.builder().hint(0, 0).create());
	}

	final void dismissCurrent(final boolean temporarily) {
		synchronized (pending) {
			if (!pending.isEmpty()) {
				final Notification dismissed = pending.pop();
				if (!temporarily) {
					// Maps kind to license, overwriting any earlier dismissal of that kind;
					// enqueue compares new notifications against this entry.
					AppSettings.getInstance().getDismissedNotifications().put(dismissed.getKind(), dismissed.getLicense());
					AppSettings.getInstance().save();
				}
			}
		}
		// Runs after the pop and outside the lock, so the next pending notification is shown or
		// the bar is hidden.
		showNext();
	}

	private void showNext() {
		final Notification toShow;
		synchronized (pending) {
			if (!pending.isEmpty()) {
				// Peek, not pop: the notification stays on the stack until it is dismissed.
				toShow = (Notification) pending.peek();
			} else {
				toShow = null;
			}
		}
		if (toShow != null) {
			render(toShow);
		} else {
			hide();
		}
	}

	private void enqueue(final Notification notification) {
		// Skip notifications the user chose not to see again for the same license
		if (notification.isDismissible() && !notification.isAlwaysShow()) {
			final AppVersion previousDissmissal = (AppVersion) AppSettings.getInstance().getDismissedNotifications().get(notification.getKind());
			// Example: after "don't show again" on a kind under license A, a later notification of
			// that kind under A is dropped, while one under a different license B is queued again.
			if (previousDissmissal != null && notification.getLicense().equals(previousDissmissal)) {
				return;
			}
		}

		synchronized (pending) {
			// Duplicates are detected by message text alone, so the same text under another kind
			// or severity is also dropped.
			if (pending.stream().anyMatch(n -> n.getMessage().equals(notification.getMessage()))) {
				return;
			}
			pending.push(notification);
		}
		showNext();
	}

	private void render(final Notification notification) {
		switch (notification.getSeverity()) {
			case INFO:
				this.setBackground(ColorUtil.getColor(new RGB(190, 240, 190)));
				break;
			case WARNING:
				this.setBackground(ColorUtil.getColor(new RGB(193, 228, 255)));
				break;
			case ERROR:
				this.setBackground(ColorUtil.getColor(new RGB(255, 191, 191)));
				break;
			default:
				this.setBackground(ColorUtil.getColor(new RGB(190, 240, 190)));
				break;
		}

		messageLink.setText(notification.getMessage());

		// Child widgets get the bar's color explicitly so the strip has one uniform background.
		rightLabel.setBackground(getBackground());
		messageLink.setBackground(getBackground());
		dismissLink.setBackground(getBackground());
		leftLabel.setBackground(getBackground());
		closeBar.setBackground(getBackground());

		if (notification.isDismissible()) {
			dismissLink.setVisible(true);
		} else {
			dismissLink.setVisible(false);
		}

		setLayoutData(LayoutDataBuilder.builder().hint(0, -1).create());
		// The parent must lay out again because the bar's own height hint changed.
		layout();
		getParent().layout();
	}

	private void hide() {
		messageLink.setText("");
		setLayoutData(LayoutDataBuilder.builder().hint(0, 0).create());
		getParent().layout();
	}

	@Override
	public void publish(final NotificationBuilder productNotificationBuilder) {
		final Notification notification = productNotificationBuilder.build();
		if (!Strings.isNullOrEmpty(notification.getMessage())) {
			if (!isDisposed()) {
				// Queuing is deferred to the UI thread so publish may be called from any thread.
				// Empty messages and disposed bars, also those disposed before the queuing runs, are ignored.
				getDisplay().asyncExec(() -> {
					if (!isDisposed()) {
						enqueue(notification);
					}
				});
			}
		}
	}
}
