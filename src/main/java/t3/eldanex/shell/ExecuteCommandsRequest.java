/*
 * Holds one batch of command text together with the callback that receives its output, a
 * capture-environment switch and a set of flags. Each instance gets a random UUID string as its id
 * when it is built.
 */
package t3.eldanex.shell;

import java.util.EnumSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

final class ExecuteCommandsRequest
{
	public final String id = UUID.randomUUID().toString();
	public final String commands;
	public final Function onOutputReceivedCallback;
	public final boolean captureEnvironment;
	/**
	 * The field is final, but the set starts empty and callers can add flags to it after
	 * construction.
	 */
	public final Set<CommandFlag> flags = EnumSet.noneOf( CommandFlag.class );

	ExecuteCommandsRequest( String commands, Function onOutputReceivedCallback )
	{
		// Package code can only reach this constructor, so captureEnvironment is true; only the
		// private constructor can set it to false.
		this( commands, onOutputReceivedCallback, true );
	}

	private ExecuteCommandsRequest( String commands, Function onOutputReceivedCallback, boolean captureEnvironment )
	{
		this.commands = commands;
		this.onOutputReceivedCallback = onOutputReceivedCallback;
		this.captureEnvironment = captureEnvironment;
	}

	@Override
	public String toString()
	{
		return "ExecuteCommandsRequest{" +
			"id='" + id + "'" +
			", commands='" + commands + '\'' +
			", onOutputReceivedCallback=" + onOutputReceivedCallback +
			", captureEnvironment=" + captureEnvironment +
			", flags=" + flags +
			'}';
	}
}
