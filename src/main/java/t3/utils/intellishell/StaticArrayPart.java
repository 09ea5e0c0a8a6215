/*
 * Wraps one parsed array as an output part titled "Array". ShellOutputParser makes one of these
 * per array it finds, instead of grouping arrays the way it groups documents.
 */
package t3.utils.intellishell;

import t3.eldanex.shell.ShellOutput;
import app.utils.document.ArrayField;

public class StaticArrayPart extends OutputPart {

	private final ArrayField arrayField;

	public StaticArrayPart(ArrayField arrayField, Command command, boolean enabled, ShellOutput shellOutput) {
		super("Array", command, enabled, shellOutput);
		this.arrayField = arrayField;
	}

	public ArrayField getArrayField() {
		return arrayField;
	}

	@Override
	public String toString() {
		return "IntelliShellStaticArrayCollection{" +
				"arrayField=" + arrayField +
				"} " + super.toString();
	}
}
