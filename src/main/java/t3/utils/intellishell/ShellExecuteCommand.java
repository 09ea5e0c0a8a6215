/*
 * Holds one submitted block of shell text with a random id, a flag for passing it directly to the
 * shell, and a callback for its result. The raw text is trimmed, with null treated as empty, and a
 * display-safe copy is built once in the constructor. Everything is final, so each instance is
 * fixed after construction.
 */
package t3.utils.intellishell;

import com.google.common.base.Strings;

import java.util.UUID;
import java.util.function.Function;

import app.utils.ShellTextUtils;
import t3.utils.format.TreeFormatter;

public class ShellExecuteCommand {

    /**
     * A new random UUID per instance, so two commands with the same text still have different ids.
     */
    private final UUID id = UUID.randomUUID();

    private final String rawCommandsText;

    private final String safeCommandsText;

    private final boolean passDirectlyToShell;

    private final Function onResultFunction;

    public ShellExecuteCommand( String rawCommandsText, boolean passDirectlyToShell,
            Function onResultFunction ) {
        // ShellCommandParser both parses and slices this same trimmed string, so its token offsets
        // line up with getRawCommandsText.
        this.rawCommandsText = Strings.nullToEmpty( rawCommandsText ).trim();

        String safeCommandsText;
        // The TreeFormatter output is used when it succeeds; if it throws any exception,
        // ShellTextUtils.makeSafe produces the safe text instead.
        try {
            safeCommandsText = TreeFormatter.format( this.rawCommandsText );
        } catch ( Exception e ) {
            safeCommandsText = ShellTextUtils.makeSafe( this.rawCommandsText );
        }
        this.safeCommandsText = safeCommandsText;

        this.passDirectlyToShell = passDirectlyToShell;
        this.onResultFunction = onResultFunction;
    }

    public UUID getId() {
        return id;
    }

    public String getRawCommandsText() {
        return rawCommandsText;
    }

    public String getSafeCommandsText() {
        return safeCommandsText;
    }

    public boolean isPassDirectlyToShell() {
        return passDirectlyToShell;
    }

    public Function getOnResultFunction() {
        return onResultFunction;
    }

    @Override
    public String toString() {
        return "IntelliShellExecuteCommand{" +
                "id=" + id +
                ", rawCommandsText='" + rawCommandsText + '\'' +
                ", safeCommandsText='" + safeCommandsText + '\'' +
                ", passDirectlyToShell=" + passDirectlyToShell +
                ", onResultFunction=" + onResultFunction +
                '}';
    }
}
