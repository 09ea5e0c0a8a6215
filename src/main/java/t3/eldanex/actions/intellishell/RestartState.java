package t3.eldanex.actions.intellishell;

/**
 * Whether the connection bar's link offers to restart a terminated shell.
 */
enum RestartState {
	/**
	 * The link offers nothing, and RestartLinkListener ignores clicks on it.
	 */
	NONE,
	RESTART
}
