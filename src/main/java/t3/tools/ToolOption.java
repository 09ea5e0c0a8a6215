package t3.tools;

/**
 * Options of the mongodump and mongorestore command lines.
 */
public enum ToolOption {
	/**
	 * --archive is followed by its argument; --gzip stands alone.
	 */
	ARCHIVE("--archive", true),
	GZIP("--gzip", false);

	/** The option as written on the command line. */
	public final String opt;
	/** Whether the option takes an argument. */
	public final boolean takesArgs;

	ToolOption(String opt, boolean takesArgs) {
		this.opt = opt;
		this.takesArgs = takesArgs;
	}

	@Override
	public String toString() {
		// Gives the flag itself, so an option can be appended straight to a command line.
		return opt;
	}
}
