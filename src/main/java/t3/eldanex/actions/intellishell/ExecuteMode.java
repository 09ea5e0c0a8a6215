package t3.eldanex.actions.intellishell;

/**
 * What part of the editor text a run executes.
 */
public enum ExecuteMode {
	/**
	 * The whole editor text runs, whatever the cursor position or selection.
	 */
	EXECUTE_SCRIPT,
	EXECUTE_AT_CURSOR,
	EXECUTE_SELECTION
}
