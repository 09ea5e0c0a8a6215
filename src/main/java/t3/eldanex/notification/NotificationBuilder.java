/*
 * Builds a Notification step by step with chainable setters that write straight into the
 * notification's package-private fields.
 */
package t3.eldanex.notification;

import com.google.common.base.Preconditions;

import app.common.license.AppVersion;

public class NotificationBuilder {
	private Notification notification;

	public NotificationBuilder(final NotificationKind kind, final String message) {
		notification = new Notification(kind, message);
	}

	/**
	 * Hands the notification over once: the field is cleared, so a second build returns null and
	 * setters called afterwards throw NullPointerException.
	 */
	public Notification build() {
		final Notification result = notification;
		notification = null;
		return result;
	}

	public NotificationBuilder makeDismissible() {
		notification.dismissible = true;
		return this;
	}

	public NotificationBuilder withLicense(final AppVersion license) {
		Preconditions.checkNotNull(license);
		notification.license = license;
		return this;
	}

	public NotificationBuilder withSeverity(final Severity severity) {
		Preconditions.checkNotNull(severity);
		notification.severity = severity;
		return this;
	}

	public NotificationBuilder makeAlwaysShow() {
		notification.alwaysShow = true;
		return this;
	}
}
