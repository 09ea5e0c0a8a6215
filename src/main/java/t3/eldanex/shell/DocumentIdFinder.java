package t3.eldanex.shell;

import com.google.common.base.Stopwatch;
import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.eclipse.jface.text.TextSelection;
import org.eclipse.swt.custom.StyledText;
import org.pmw.tinylog.Logger;

import t3.utils.json.JsonParseException;
import t3.utils.json.bson.JsonParser;

/**
 * Finds the "_id" values of JSON documents the selection touches, where each document starts on a
 * line beginning with '{'.
 */
public class DocumentIdFinder
{
	private final StyledText editor;
	private final JsonParser parser = new JsonParser();


	public DocumentIdFinder(StyledText editor)
	{
		this.editor = editor;
	}

	public Set findIdsInSelection( TextSelection ts )
	{
		Stopwatch stopwatch = Stopwatch.createStarted();

		// start on the line where the selection began and look backwards for the first line that starts with '{',
		// since the selection likely begins inside that JSON document.
		Set lineStartInfo = new TreeSet();

		// The backward scan includes the start line, so a selection beginning on a '{' line uses
		// that line itself.
		for( int i = ts.getStartLine(); i >= 0; i-- )
		{
			if( editor.getLine( i ).startsWith( "{" ) )
			{
				lineStartInfo.add( editor.getOffsetAtLine( i ) );
				break;
			}
		}

		// then collect all the lines in the selection that start with '{'.  There is more than one only if the
		// selection contains multiple json docs.
		for( int j = ts.getStartLine() + 1; j <= ts.getEndLine(); j++ )
		{
			if( editor.getLine( j ).startsWith( "{" ) )
			{
				lineStartInfo.add( editor.getOffsetAtLine( j ) );
			}
		}

		// fail fast when no document start was found.
		if( lineStartInfo.isEmpty() )
			return Collections.emptySet();

		// from the starts of the lines, we're going to attempt to find the end of the json doc on the line and then try
		// and find the _id.  we do that by starting at the line start '{' and finding the next '}' and then try to parse
		// that.
		String txt = editor.getText();

		// ids are compared by their string representation.
		Set ids = new TreeSet( new ToStringComparator() );

		// copy the start offsets into a list for indexed access
		List starts = new ArrayList( lineStartInfo );

		Logger.debug( "start idxs: " + starts );

		for( int i = 0; i < starts.size(); i++ )
		{
			int startIdx = ( Integer )starts.get( i );
			// A document's text runs up to the next document start, or to the end of the editor
			// text for the last one.
			int endIdx = i + 1 >= starts.size()
				? txt.length()
				: ( Integer )starts.get( i + 1 );

			Logger.debug( "si: " + startIdx + ", ei: " + endIdx );

			// ensure we have at least _1_ char of JSON to parse!
			for( int j = startIdx + 1; j < endIdx; j++ )
			{
				// try to parse each candidate document ending at a '}'.
				if( txt.charAt( j ) == '}' )
				{
					try
					{
						Logger.debug( "Trying '" + txt.substring( startIdx, j + 1 ) + "'." );

						BasicDBObject obj = parser.parse( txt.substring( startIdx, j + 1 ) );
						Object idObj = obj.get( "_id" );

						if( idObj != null )
						{
							// Documents whose matching '}' lies before the selection offset are
							// parsed but not returned, since the backward scan may find a record
							// above the selection.
							if( j >= ts.getOffset() )
							{
								ids.add( idObj );
								Logger.debug( "id obj: " + idObj + " | " + obj );
							}

							// the _id was found, so this record is done; move on to the next '{' even if the record
							// isn't in the selection.
							break;
						}
					}
					catch( JsonParseException e )
					{
						// we're still inside whatever record starts on startIdx, so try again.
					}
				}
			}
		}

		Logger.debug( "Identified docs in range in " + stopwatch.stop() );

		return ids;
	}
}
