/*
 * Raised by ExecutableOption when its tool does not list an option; the message names the option
 * and the tool's path.
 */
package app.mongo.tools;

import app.utils.CommandArgument;

public class UnsupportedOptionException extends ToolException {

    final ExecutableOption owner;

    public final CommandArgument option;

    protected UnsupportedOptionException(ExecutableOption owner, CommandArgument option) {
        super("Option " + option + " is not supported by " + owner.tool.path);
        this.owner = owner;
        this.option = option;
    }
}
