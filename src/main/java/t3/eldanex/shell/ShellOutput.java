/*
 * Carries one piece of shell output: its text, line count, shell status and a failed-to-start
 * marker, all fixed at construction, plus a duration that can be set later. The shorter
 * constructors chain down to the two full ones. Those without a count get it from
 * TextUtils.countLines, and those without a status get a not-OK status with every field null.
 */
package t3.eldanex.shell;

import java.time.Duration;

import app.utils.TextUtils;

public class ShellOutput
{
	private final String text;
	private final int lineCount;
	private final ShellStatus status;
	private final boolean processFailedToStart;
	/**
	 * This field is not final and no constructor sets it, so it stays null until setDuration is
	 * called; toString leaves it out.
	 */
	private Duration duration;

	public ShellOutput( String text )
	{
		this( text, TextUtils.countLines( text ), new ShellStatus( false, null, null, null, null, null, null ) );
	}
	public ShellOutput( String text, boolean processFailedToStart )
	{
		this( text, TextUtils.countLines( text ), new ShellStatus( false, null, null, null, null, null, null ), processFailedToStart );
	}
	public ShellOutput( String text, int lineCount )
	{
		this( text, lineCount, new ShellStatus( false, null, null, null, null, null, null ) );
	}
	public ShellOutput( String text, int lineCount, boolean processFailedToStart )
	{
		this( text, lineCount, new ShellStatus( false, null, null, null, null, null, null ), processFailedToStart );
	}
	/**
	 * This form always records that the process started; use the four-argument form to mark a
	 * failed start.
	 */
	public ShellOutput( String text, int lineCount, ShellStatus status )
	{
		this.text = text;
		this.lineCount = lineCount;
		this.status = status;
		this.processFailedToStart = false;
	}
	public ShellOutput( String text, int lineCount, ShellStatus status, boolean processFailedToStart )
	{
		this.text = text;
		this.lineCount = lineCount;
		this.status = status;
		this.processFailedToStart = processFailedToStart;
	}

	public String getText()
	{
		return text;
	}

	public int getLineCount()
	{
		return lineCount;
	}

	public ShellStatus getStatus()
	{
		return status;
	}
	public boolean isProcessFailedToStart()
	{
		return processFailedToStart;
	}
	public void setDuration( Duration duration )
	{
		this.duration = duration;
	}

	public Duration getDuration()
	{
		return duration;
	}

	@Override public String toString()
	{
		return "ShellOutput{" +
			"text='" + text + '\'' +
			", lineCount=" + lineCount +
			", shellStatus=" + status +
			", shellProcessFailedToStart=" + processFailedToStart +
			'}';
	}
}
