package t3.eldanex.shell;

import java.util.function.Function;

import app.utils.SettingsSource;

/**
 * A shell session that checks commands, registers them with an output listener and reports its
 * status.
 */
public interface ShellSession extends SettingsSource
{
	/**
	 * Checks the given command against the shell's rules.
	 *
	 * @param command the command to check.
	 *
	 * @return true if it passes the rules.
	 */
	boolean isAllowed( String command );
	void register( String command, Function outputListener );
	/**
	 * Registering a command hands it to the shell, and the listener receives its output.
	 */
	void register( String command, Function outputListener, boolean hasPrintingStatements );
	ShellStatus getStatus();

	/**
	 * Destroys the shell.
	 */
	void destroy();
}
