/*
 * Wraps a whole, unsplit shell output as an always-enabled part titled "Shell Output".
 */
package t3.utils.intellishell;

import t3.eldanex.shell.ShellOutput;

public class RawShellOutputPart extends OutputPart {

	public RawShellOutputPart(ShellOutput shellOutput, Command command) {
		super("Shell Output", command, true, shellOutput);
	}

	@Override
	public String toString() {
		return "IntelliShellRawShellOutput{" +
				"} " + super.toString();
	}
}
