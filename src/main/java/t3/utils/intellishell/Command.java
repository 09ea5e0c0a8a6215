/*
 * Holds one command's raw source next to a display-ready copy, its position within the originating
 * execute command, and a flag saying whether it may invalidate the connection. The total command
 * count starts unknown and must be set afterwards before isLastCommand can give a useful answer.
 */
package t3.utils.intellishell;

import app.utils.ShellTextUtils;
import t3.utils.format.TreeFormatter;

public class Command {
    private final String rawSource;
    private final String safeSource;
    private final ShellExecuteCommand originatingExecuteCommand;
    private final int commandNumber;
    /**
     * -1 means the total is not yet known; until it is set, isLastCommand is false for any
     * non-negative command number.
     */
    private int totalNumberOfCommands = -1;
    private final boolean connectionPotentiallyInvalid;

    /**
     * Builds a lone command with fixed "<null>" source, numbered 1 of 1, so isLastCommand returns
     * true for it.
     */
    public static Command createPlaceholder(ShellExecuteCommand executeCommand) {
        Command command = new Command("<null>", executeCommand, 1, false);
        command.setTotalNumberOfCommands(1);
        return command;
    }

    public Command(String rawSource, ShellExecuteCommand originatingExecuteCommand,
                   int commandNumber, boolean connectionPotentiallyInvalid) {
        this.rawSource = rawSource;
        this.originatingExecuteCommand = originatingExecuteCommand;
        this.commandNumber = commandNumber;
        this.connectionPotentiallyInvalid = connectionPotentiallyInvalid;

        String safe;
        // Every exception from the formatter is caught here, not just parse errors, so a
        // formatting failure does not abort construction.
        try {
            safe = TreeFormatter.format(rawSource);
        } catch (Exception e) {
            // source that cannot be formatted is only sanitized
            safe = ShellTextUtils.sanitize(rawSource);
        }
        safeSource = safe;
    }

    public String getRawSource() {
        return rawSource;
    }

    public String getSafeSource() {
        return safeSource;
    }

    public ShellExecuteCommand getOriginatingExecuteCommand() {
        return originatingExecuteCommand;
    }

    public int getCommandNumber() {
        return commandNumber;
    }

    public int getTotalNumberOfCommands() {
        return totalNumberOfCommands;
    }

    public void setTotalNumberOfCommands(int totalNumberOfCommands) {
        this.totalNumberOfCommands = totalNumberOfCommands;
    }

    /**
     * True only when the number matches the total that was set, e.g. command 3 of 3; while the
     * total is still -1 it is false.
     */
    public boolean isLastCommand() {
        return commandNumber == totalNumberOfCommands;
    }

    public boolean getConnectionPotentiallyInvalid() {
        return connectionPotentiallyInvalid;
    }

    @Override
    public String toString() {
        return "IntelliShellCommand{" +
                "rawSource='" + rawSource + '\'' +
                ", safeSource='" + safeSource + '\'' +
                ", originatingExecuteCommand=" + originatingExecuteCommand +
                ", commandNumber=" + commandNumber +
                ", totalNumberOfCommands=" + totalNumberOfCommands +
                ", isConnectionPotentiallyInvalid=" + connectionPotentiallyInvalid +
                '}';
    }
}
