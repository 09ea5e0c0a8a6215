/*
 * Holds a block of plain shell output text as an always-enabled part titled "Text", tied to the
 * command and shell output it came from.
 */
package t3.utils.intellishell;

import t3.eldanex.shell.ShellOutput;

public class ProcessTextPart extends OutputPart {

	private final String text;

	public ProcessTextPart(String text, Command command, ShellOutput shellOutput) {
		super("Text", command, true, shellOutput);
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public String toString() {
		return "IntelliShellProcessText{" +
				"processText='" + text + '\'' +
				"} " + super.toString();
	}
}
