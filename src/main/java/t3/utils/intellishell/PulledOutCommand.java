/*
 * Base for commands that run outside the shell. It builds a Command with false as the last
 * constructor flag, and keeps a factory that builds the collection method call chain when asked.
 */
package t3.utils.intellishell;

import t3.utils.converters.call.CollectionMethodCall;

public abstract class PulledOutCommand extends Command {

	private final CommandFactory collectionMethodCallCreator;

	public PulledOutCommand(CommandFactory collectionMethodCallCreator, String commandText, ShellExecuteCommand enclosingCommand, int numberInBatch) {
		super(commandText, enclosingCommand, numberInBatch, false);

		this.collectionMethodCallCreator = collectionMethodCallCreator;
	}

	/**
	 * Asks the factory on every call and caches nothing. executeAggregate calls this twice per
	 * command.
	 */
	public CollectionMethodCall createMethodCallChain() {
		return collectionMethodCallCreator.create();
	}

	@Override
	public String toString() {
		return "IntelliShellPulledOutCommand{" +
				"collectionMethodCallCreator=" + collectionMethodCallCreator +
				"} " + super.toString();
	}
}
