/*
 * Enum of three target strategies, APPEND, REPLACE_TARGET and CREATE_NEW_TARGET, with no behaviour
 * of its own.
 */
package t3.utils.export2;

public enum TargetStrategy {
	APPEND,
	REPLACE_TARGET,
	CREATE_NEW_TARGET;
}
