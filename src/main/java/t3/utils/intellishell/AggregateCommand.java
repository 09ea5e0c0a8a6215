/*
 * A command pulled out of a larger input; construction goes entirely through the superclass, and
 * only the toString label is its own.
 */
package t3.utils.intellishell;

public class AggregateCommand extends PulledOutCommand {
    public AggregateCommand(CommandFactory commandFactory, String prefix, ShellExecuteCommand originatingExecuteCommand,
                            int commandNumber) {
        super(commandFactory, prefix, originatingExecuteCommand, commandNumber);
    }

    @Override
    public String toString() {
        return "IntelliShellAggregateCommand{} " + super.toString();
    }
}
