package app.mongo.tools;

import app.utils.CommandArgument;

/**
 * A command argument that must be among the options supported by its tool.
 */
public class ExecutableOption extends CommandArgument {

    final ShellTool tool;

    ExecutableOption(ShellTool tool, String name) {
        this(tool, name, null);
    }

    ExecutableOption(ShellTool tool, String name, String val) {
        super(name, val);
        this.tool = tool;
        // The check runs in the constructor, so no instance exists for an unsupported name. The
        // exception carries a plain CommandArgument with the same name and value.
        if (!tool.supportsOption(name)) {
            throw new UnsupportedOptionException(this, new CommandArgument(name, val));
        }
    }

    ExecutableOption(ShellTool tool, CommandArgument arg) {
        this(tool, arg.getOption(), arg.getArgument());
    }
}
