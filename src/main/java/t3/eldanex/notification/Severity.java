/*
 * Severity levels; the bar picks its background color from these.
 */
package t3.eldanex.notification;

public enum Severity {
	INFO,
	WARNING,
	ERROR
}
