/*
 * Collects shell output chunks into one growing text. It acts as a Function callback: apply passes
 * each chunk to append, and snapshot reads the collected result with a computed line count. Both
 * methods are synchronized, so appends and reads from different threads see the same state.
 */
package t3.eldanex.shell;

import com.google.common.base.Strings;

import java.util.function.Function;

final class OutputAccumulator implements Function
{
	private ShellOutput accumulated;
	public OutputAccumulator()
	{
		accumulated = new ShellOutput( "", 0 );
	}
	public synchronized Void append( ShellOutput output )
	{
		// A blank chunk adds no text but still replaces the status. A non-blank chunk is trimmed
		// and ends with a newline. Once any chunk reports a failed start, that flag stays set.
		accumulated = new ShellOutput(
			Strings.nullToEmpty( output.getText() ).trim().isEmpty() ? accumulated.getText() : accumulated.getText() + Strings.nullToEmpty( output.getText() ).trim() + '\n',
			-1,
			output.getStatus(),
			accumulated.isProcessFailedToStart() || output.isProcessFailedToStart()
		);
		return null;
	}
	public synchronized ShellOutput snapshot()
	{
		// The count starts at one and adds one per newline, so "a\nb\n" gives 3; this replaces the
		// -1 count that append stores.
		int totalNewlines = 1;
		String accum = accumulated.getText();
		for( int i = 0; i < accum.length(); i++ )
		{
			if( accum.charAt( i ) == '\n' )
			{
				totalNewlines += 1;
			}
		}
		return new ShellOutput(
			accum,
			totalNewlines,
			accumulated.getStatus(),
			accumulated.isProcessFailedToStart()
		);
	}
	@Override
	public Object apply( Object o )
	{
		return append( ( ShellOutput )o );
	}
}
