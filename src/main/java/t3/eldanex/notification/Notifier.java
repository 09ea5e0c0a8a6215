/*
 * Accepts notifications through publish, its only abstract method; the default methods are
 * shortcuts that build a NotificationBuilder for a kind and message with the usual severity and
 * dismissible combinations and publish it.
 */
package t3.eldanex.notification;

public interface Notifier {
	void publish(NotificationBuilder productNotificationBuilder);

	default void post(final NotificationKind kind, final String message) {
		publish(new NotificationBuilder(kind, message));
	}

	default void postDismissible(final NotificationKind kind, final String message) {
		publish(new NotificationBuilder(kind, message).makeDismissible());
	}

	default void postWarning(final NotificationKind kind, final String message) {
		publish(new NotificationBuilder(kind, message).withSeverity(Severity.WARNING));
	}

	default void postWarningDismissible(final NotificationKind kind, final String message) {
		publish(new NotificationBuilder(kind, message).withSeverity(Severity.WARNING).makeDismissible());
	}

	default void postError(final NotificationKind kind, final String message) {
		publish(new NotificationBuilder(kind, message).withSeverity(Severity.ERROR));
	}
}
