/*
 * Categories of notification; permanent dismissals in settings are keyed by these values.
 */
package t3.eldanex.notification;

public enum NotificationKind {
	REGISTERED_LICENSE_EXPIRING_SOON,
	TRIAL_ENDING_TODAY,
	LICENSE_BOOSTED_BY_TRIAL,
	BOOSTED_TRIAL_ENDING_TODAY,
	TRIAL_ENDING_SOON,
	UPDATE_AVAILABLE,
	UPDATE_PERIOD_ENDED
}
