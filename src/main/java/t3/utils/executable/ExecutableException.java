/*
 * Checked exception that ties a failure to the executable it concerns and carries an optional
 * detail, such as the offending path. The detail is null-safe and trimmed, so getDetail returns an
 * empty string when none was given.
 */
package t3.utils.executable;

import com.google.common.base.Strings;

/**
 * Indicates an issue involving an executable.
 */
public class ExecutableException extends Exception {
	private final String detail;
	final Executable executable;

	ExecutableException(Executable executable, String detail, String message) {
		super(message);
		this.executable = executable;
		this.detail = Strings.nullToEmpty(detail).trim();
	}

	ExecutableException(Executable executable, String detail, String message, Throwable cause) {
		super(message, cause);
		this.executable = executable;
		this.detail = Strings.nullToEmpty(detail).trim();
	}

	ExecutableException(Executable executable, String message) {
		this(executable, null, message);
	}

	public Executable getExecutable() {
		return executable;
	}

  public String getDetail() {
    return detail;
  }
}
