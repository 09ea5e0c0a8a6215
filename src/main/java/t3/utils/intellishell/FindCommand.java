/*
 * Marks a pulled-out command as a find query; it passes every constructor argument to
 * PulledOutCommand and only prefixes toString output.
 */
package t3.utils.intellishell;

public class FindCommand extends PulledOutCommand {

    public FindCommand( CommandFactory commandFactory, String text,
            ShellExecuteCommand intellishellCommand, int partNumber ) {
        super( commandFactory, text, intellishellCommand, partNumber );
    }

    @Override
    public String toString() {
        return "IntelliShellFindCommand{} " + super.toString();
    }
}
