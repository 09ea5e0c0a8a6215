/*
 * Collects options for one run of a ShellTool against one connection and starts the process with
 * build(). Options keep their insertion order in a LinkedHashSet, so an argument equal to one
 * already added is dropped. Checked additions wrap each argument in ExecutableOption and throw
 * when the tool does not list the option, while addRawOption skips that check. build() hands the
 * list to the tool's runWithArgs, which puts the connection arguments in front.
 */
package app.mongo.tools;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import app.utils.CommandArgument;
import t3.tools.ToolOption;
import app.utils.connman.ConnectionInfo;

public final class CommandBuilder {

    private final ShellTool tool;

    private final LinkedHashSet<CommandArgument> options = new LinkedHashSet<>();

    private final ConnectionInfo connection;

    CommandBuilder(ShellTool tool, ConnectionInfo connection) {
        this.tool = tool;
        this.connection = connection;
    }

    public MongoProcess build() throws ToolException {
        return tool.runWithArgs(connection, options.stream().collect(Collectors.toList()));
    }

    private boolean containsOption(CommandArgument arg) {
        return options.contains(arg);
    }

    /**
     * With ignoreValue true, any stored option of the same name matches whatever its argument;
     * otherwise the whole argument must be equal.
     */
    private boolean hasOption(CommandArgument arg, boolean ignoreValue) {
        //with ignoreValue only the option names are compared
        return ignoreValue ? options.stream().
            map(CommandArgument::getOption).
            anyMatch(arg.getOption()::equals) : containsOption(arg);
    }

    public CommandBuilder addOption(CommandArgument option) {
        options.add(new ExecutableOption(tool, option));
        return this;
    }

    public CommandBuilder addOptions(Collection optionCollection) {
        if (optionCollection != null) {
            optionCollection.forEach((Consumer<CommandArgument>) this::addOption);
        }
        return this;
    }

    public CommandBuilder addOptionWithArgument(ToolOption option, String arg) {
        // A flag given to this method, or a value-taking option given to addFlag, is rejected with
        // ToolException before anything is stored.
        if (!option.takesArgs) {
            throw new ToolException("Option " + option + " does not take an argument");
        }
        this.addOption(new CommandArgument(option.opt, arg));
        return this;
    }

    public CommandBuilder addFlag(ToolOption option) {
        if (option.takesArgs) {
            throw new ToolException("Option " + option + " requires an argument");
        }
        this.addOption(new CommandArgument(option.opt));
        return this;
    }

    public CommandBuilder addRawOption(String optionName) {
        this.options.add(new CommandArgument(optionName));
        return this;
    }

    private boolean supportsName(String optionName) {
        return tool.supportsOption(optionName);
    }

    public boolean supports(ToolOption option) {
        return supportsName(option.opt);
    }

    /**
     * Matches by name only, so an option added with any argument counts as present.
     */
    public boolean isPresent(ToolOption option) {
        try{
            return this.hasOption(new CommandArgument(option.opt), true);
        }
        catch (UnsupportedOptionException e) {
            return false;
        }
    }

    public Consumer argumentConsumer(ToolOption option) {
        // The consumer casts each value to String, so a value of another type fails with
        // ClassCastException.
        return arg -> this.addOptionWithArgument(option, (String) arg);
    }

    @Override
    public String toString() {
        return "Builder: " + options;
    }
}
