/*
 * Composes the text of each notification, embedding anchors that an SWT Link renders, and posts it
 * through a Notifier with a matching kind and severity. Links point either to web pages or to the
 * in-app action scheme handled by LinkListener. postLicenseExpiry is the one method that assembles
 * its text from the remaining time and builds its notification directly, choosing severity and
 * dismissibility itself.
 */
package t3.eldanex.notification;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import app.utils.WebLink;

public class NotificationMessages {

	public static void postCoreBoosted(final Notifier notifier, final String durationText) {
		final String message = "You are running Studio 3T Core Non-Commercial. You also have " + durationText
				+ " left of free access to explore the premium features of Pro and Enterprise editions. " + productsLink("Upgrade now.");
		notifier.post(NotificationKind.LICENSE_BOOSTED_BY_TRIAL, message);
	}

	public static void postBoostedTrialEndingToday(final Notifier notifier) {
		final String message = "Your 14-day free trial of all features of Studio 3T (Pro and Enterprise) will end today. <a href=\"" + WebLink.UPGRADE_LICENSE + "\">Upgrade your license now.</a>";
		// Posted as an error, so the bar shows it on the red background.
		notifier.postError(NotificationKind.BOOSTED_TRIAL_ENDING_TODAY, message);
	}

	public static void postProBoosted(final Notifier notifier, final String durationText) {
		final String message = "You are running Studio 3T Pro. You also have " + durationText
				+ " left of free access to explore the premium features of the Enterprise edition. " + productsLink("Upgrade now.");
		// Dismissible, so the user can hide this message permanently for the current license.
		notifier.postDismissible(NotificationKind.LICENSE_BOOSTED_BY_TRIAL, message);
	}

	public static void postCoreBoostedDismissible(final Notifier notifier, final String durationText) {
		final String message = "You are running Studio 3T Core. You also have " + durationText
				+ " left of free access to explore the premium features of Pro and Enterprise editions. " +
				productsLink("Upgrade now.");
		notifier.postDismissible(NotificationKind.LICENSE_BOOSTED_BY_TRIAL, message);
	}

	public static void postTrialEndingToday(final Notifier notifier) {
		final String message = "Your full access free trial will expire in less than 24 hours. " +
				productsLink("Request licence now.") + " " +
				nonCommercialLink("My current project is for non-commercial use.");
		// Posted as an error, unlike postTrialEndingSoon, which keeps the default INFO severity.
		notifier.postError(NotificationKind.TRIAL_ENDING_TODAY, message);
	}

	public static void postTrialEndingSoon(final Notifier notifier, final String durationText) {
		final String message = "Your full access free trial has " + durationText + " remaining. " +
				productsLink("Request licence now.") + " " +
				nonCommercialLink("My current project is for non-commercial use.");
		notifier.post(NotificationKind.TRIAL_ENDING_SOON, message);
	}

	private static String nonCommercialLink(final String description) {
		// The host confirmNonCommercial is the value LinkListener switches on to open the
		// non-commercial license wizard.
		return "<a href=\"studio3t-action://confirmNonCommercial\">" + description + "</a>";
	}

	public static void postUpdatePeriodEnded(final Notifier notifier, final DateTime expiredAt) {
		// Passing null makes the link text the renewal URL itself.
		final String message = "Your update period has now ended. Please visit " +
				renewLink(null) +
				" to renew your license so you can benefit from all the new updates for the next twelve months.";

		notifier.postError(NotificationKind.UPDATE_PERIOD_ENDED, message);
	}

	public static void postLicenseExpiry(final Notifier notifier, final boolean isSubscription, final Duration remainingTime) {
		final StringBuilder sb = new StringBuilder();
		// getStandardDays truncates, so 1 hour gives 0 days and 47 hours gives 1.
		final long remainingDays = remainingTime.getStandardDays();
		boolean expiryImminent = false;

		if (isSubscription) {
			sb.append("Your license will expire ");
		} else {
			sb.append("Your update period will end ");
		}

		// Below one day the wording is "in less than 24 hours." and the notification becomes an
		// ERROR; every other case stays INFO.
		if (remainingDays < 1) {
			sb.append("in less than 24 hours.");
			expiryImminent = true;
		} else if (remainingDays < 2) {
			sb.append("tomorrow.");
		} else if (remainingDays < 14) {
			sb.append("in ");
			sb.append(remainingDays);
			sb.append(" days.");
		} else {
			// Two weeks or more is shown in whole weeks by integer division: 16 days gives "in 2
			// weeks.", as does any count from 14 through 20.
			sb.append("in ");
			sb.append(remainingDays / 7);
			sb.append(" weeks.");
		}

		if (!isSubscription) {
			sb.append(" You will not be able to benefit from further software updates after your update period has ended.");
		}

		sb.append(" Please visit " + renewLink(null) + " to renew your license.");
		final NotificationBuilder builder = new NotificationBuilder(NotificationKind.REGISTERED_LICENSE_EXPIRING_SOON,
				sb.toString());
		builder.withSeverity(expiryImminent ? Severity.ERROR : Severity.INFO);
		// Only update-period notices can be hidden permanently; subscription expiry warnings keep
		// appearing.
		if (!isSubscription) {
			builder.makeDismissible();
		}
		notifier.publish(builder);
	}

	private static String productsLink(final String description) {
		// A null description shows the URL itself as the link text.
		return "<a href=\"" + WebLink.PRODUCTS + "\">" + (description == null ? WebLink.PRODUCTS : description) + "</a>";
	}

	private static String renewLink(final String description) {
		return "<a href=\"" + WebLink.PRODUCTS_RENEW + "\">" + (description == null ? WebLink.PRODUCTS_RENEW : description) + "</a>";
	}

}
