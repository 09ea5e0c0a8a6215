package app.utils;

import java.util.Objects;

/**
 * One option of a tool's command line, such as "--db" with its argument "test", or a flag such
 * as "--gzip" without one.
 */
public class CommandArgument {

	private final String option;
	private final String argument;

	public CommandArgument(String option) {
		this(option, null);
	}

	public CommandArgument(String option, String argument) {
		// The option must not be null; a null argument marks a flag.
		this.option = Objects.requireNonNull(option);
		this.argument = argument;
	}

	public String getOption() {
		return option;
	}

	public String getArgument() {
		return argument;
	}

	public boolean hasArgument() {
		return argument != null;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof CommandArgument)) return false;
		CommandArgument other = (CommandArgument) o;
		// Equal only with the same option and the same argument, or with both arguments absent.
		return option.equals(other.option) && Objects.equals(argument, other.argument);
	}

	@Override
	public int hashCode() {
		return Objects.hash(option, argument);
	}

	@Override
	public String toString() {
		// E.g. "--db test", or just "--gzip" for a flag.
		return hasArgument() ? option + " " + argument : option;
	}
}
