/*
 * Values that can be put in an ExecuteCommandsRequest's flag set; one is defined.
 */
package t3.eldanex.shell;

public enum CommandFlag
{
	IS_PREAMBLE_SEND_CMD;
}
