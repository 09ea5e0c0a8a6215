/*
 * Carries one message with its kind, severity, license and display flags; NotificationBuilder sets
 * the package-private fields before the bar reads them.
 */
package t3.eldanex.notification;

import com.google.common.base.Preconditions;

import app.utils.StudioApp;
import app.common.license.AppVersion;

public class Notification {
	private final NotificationKind kind;
	private final String message;

	Severity severity = Severity.INFO;
	/**
	 * Defaults to the license settings at creation; a permanent dismissal stores this value, and
	 * later notifications of the same kind are suppressed only while it is equal.
	 */
	AppVersion license = StudioApp.getLicenseSettings();
	boolean dismissible = false;
	public boolean alwaysShow = false;

	Notification(final NotificationKind kind, final String message) {
		Preconditions.checkNotNull(kind);
		Preconditions.checkNotNull(message);
		this.kind = kind;
		this.message = message;
	}

	public Severity getSeverity() {
		return severity;
	}

	public AppVersion getLicense() {
		return license;
	}

	public NotificationKind getKind() {
		return kind;
	}

	public String getMessage() {
		return message;
	}

	public boolean isDismissible() {
		return dismissible;
	}

	public boolean isAlwaysShow() {
		return alwaysShow;
	}
}
