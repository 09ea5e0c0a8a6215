/*
 * Posts notifications with fixed example values to preview how each message looks in the bar.
 * sampleAll finds each public NotificationMessages method that takes a Notifier and calls the
 * sample here with the same name. It wraps the notifier so that previous permanent dismissals do
 * not hide the samples.
 */
package t3.eldanex.notification;

import java.lang.reflect.Method;
import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.pmw.tinylog.Logger;

public class NotificationSamples {

	public static void postCoreBoosted(final Notifier notifier) {
		NotificationMessages.postCoreBoosted(notifier, "12 days");
	}

	public static void postBoostedTrialEndingToday(final Notifier notifier) {
		NotificationMessages.postBoostedTrialEndingToday(notifier);
	}

	public static void postProBoosted(final Notifier notifier) {
		NotificationMessages.postProBoosted(notifier, "7 days");
	}

	public static void postCoreBoostedDismissible(final Notifier notifier) {
		NotificationMessages.postCoreBoostedDismissible(notifier, "4 days");
	}

	public static void postTrialEndingToday(final Notifier notifier) {
		NotificationMessages.postTrialEndingToday(notifier);
	}

	public static void postTrialEndingSoon(final Notifier notifier) {
		NotificationMessages.postTrialEndingSoon(notifier, "13 days");
	}

	public static void postUpdatePeriodEnded(final Notifier notifier) {
		NotificationMessages.postUpdatePeriodEnded(notifier, DateTime.now().minusDays(4));
	}

	public static void postLicenseExpiry(final Notifier notifier) {
		// Covers each wording branch for both license types: 16 days gives "in 2 weeks.", 5 days
		// "in 5 days.", 1 day "tomorrow.", and 1 hour "in less than 24 hours." as an error.
		NotificationMessages.postLicenseExpiry(notifier, false, Duration.standardDays(16));
		NotificationMessages.postLicenseExpiry(notifier, false, Duration.standardDays(5));
		NotificationMessages.postLicenseExpiry(notifier, false, Duration.standardDays(1));
		NotificationMessages.postLicenseExpiry(notifier, false, Duration.standardHours(1));
		NotificationMessages.postLicenseExpiry(notifier, true, Duration.standardDays(16));
		NotificationMessages.postLicenseExpiry(notifier, true, Duration.standardDays(5));
		NotificationMessages.postLicenseExpiry(notifier, true, Duration.standardDays(1));
		NotificationMessages.postLicenseExpiry(notifier, true, Duration.standardHours(1));
	}

	// Invokes the sample of this class that has the same name as each message method
	@Deprecated
	public static void sampleAll(final Notifier notifier) {
		final Notifier forward = new ForwardingNotifier(notifier);
		// getMethods returns only public methods, so the private link helpers are never
		// considered; their order is unspecified, so samples may post in any order.
		for (final Method method : NotificationMessages.class.getMethods()) {
			final boolean notifierArgFound = Arrays.stream(method.getParameterTypes()).anyMatch(c -> c.equals(Notifier.class));
			if (notifierArgFound) {
				try {
					// The sample must be public, static and take exactly one Notifier; a missing
					// one raises NoSuchMethodException, which is logged while the loop continues.
					NotificationSamples.class.getMethod(method.getName(), Notifier.class).invoke(null, forward);
				} catch (final Exception e) {
					Logger.error(e, "Could not invoke sample method for notification '" + method.getName() + "'.");
				}
			}
		}
	}
}
