/*
 * Passes every builder on to the wrapped notifier after marking it always-show, so permanent
 * dismissals do not suppress it.
 */
package t3.eldanex.notification;

final class ForwardingNotifier implements Notifier {
	final Notifier target;

	ForwardingNotifier(final Notifier target) {
		this.target = target;
	}

	@Override
	public void publish(final NotificationBuilder productNotificationBuilder) {
		target.publish(productNotificationBuilder.makeAlwaysShow());
	}

}
