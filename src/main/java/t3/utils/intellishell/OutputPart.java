/*
 * Base for one piece of command output. It ties a title and the producing Command to an optional
 * ShellOutput and to a flag that tells whether the command may have changed the connection status.
 * Subclasses add what they display, such as a live cursor or a collection method chain.
 */
package t3.utils.intellishell;

import java.time.Duration;

import t3.eldanex.shell.ShellOutput;

public abstract class OutputPart {

    private final String title;

    private final Command command;

    private final boolean mayHaveChangedConnectionStatus;

    private final ShellOutput shellOutput;

    /**
     * Null until setDuration is called; while null, getDuration falls back to the shell output's
     * duration.
     */
    protected Duration duration = null;

    public OutputPart( String title, Command command, boolean mayHaveChangedConnectionStatus,
            ShellOutput shellOutput ) {
        this.title = title;
        this.command = command;
        this.mayHaveChangedConnectionStatus = mayHaveChangedConnectionStatus;
        this.shellOutput = shellOutput;
    }

    public String getTitle() {
        return title;
    }

    public Command getCommand() {
        return command;
    }

    public boolean isMayHaveChangedConnectionStatus() {
        return mayHaveChangedConnectionStatus;
    }

    public ShellOutput getShellOutput() {
        return shellOutput;
    }

    /**
     * Returns null when no duration was set and there is no shell output, as for parts constructed
     * with a null ShellOutput.
     */
    public Duration getDuration() {
        if ( duration != null ) {
            return duration;
        } else {
            return ( shellOutput != null ) ? shellOutput.getDuration() : null;
        }
    }

    public void setDuration( Duration duration ) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "IntelliShellOutputPart{" +
                "title='" + title + '\'' +
                ", command=" + command +
                ", mayHaveChangedConnectionStatus=" + mayHaveChangedConnectionStatus +
                ", shellOutput=" + shellOutput +
                '}';
    }
}
