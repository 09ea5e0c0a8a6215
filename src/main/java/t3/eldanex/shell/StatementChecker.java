/*
 * Guesses whether a typed shell snippet is a complete statement with a single character scan.
 * isComplete tracks brace, bracket and paren depth, skips quoted strings through indexOfUnescaped
 * and skips // line comments. A trailing operator character counts as a statement that continues,
 * and a use command passes at once.
 */
package t3.eldanex.shell;

public class StatementChecker
{
	private static final String SPECIAL_CHARS = "~!%^&*-+=|:,<>/?.";

	public boolean isSpecialChar( char c )
	{
		for( int i = 0; i < SPECIAL_CHARS.length(); i++ )
		{
			if( SPECIAL_CHARS.charAt( i ) == c )
			{
				return true;
			}
		}
		return false;
	}

	public boolean isUseCommand( String line )
	{
		String firstword = line;
		// Only a space splits off the first word, so a line that starts with a space or uses a tab
		// is compared whole.
		if( firstword.indexOf( " " ) > 0 )
		{
			firstword = firstword.substring( 0, firstword.indexOf( " " ) );
		}
		return "use".equals( firstword );
	}

	/**
	 * Returns the index of the next unescaped qChar at or after offset, or the string length if there is none.
	 */
	int indexOfUnescaped( String str, int offset, char qChar )
	{
		// handles escaped quotes and the like
		int idx = offset;
		while( idx < str.length() )
		{
			idx = str.indexOf( qChar, idx );
			if( idx == -1 )
			{
				// no closing character at all.
				return str.length();
			}
			if( offset != idx )
			{
				// A quote preceded by one backslash is skipped, and the search resumes just past
				// it. A quote preceded by two backslashes, or by a backslash sitting exactly at
				// offset, counts as the match.
				if( str.charAt( idx - 1 ) == '\\' )
				{
					if( offset != idx - 1 )
					{
						if( str.charAt( idx - 2 ) == '\\' )
						{
							break;
						}
						else
						{
							idx++;
						}
					}
					else
					{
						break;
					}
				}
				else
				{
					break;
				}
			}
			else
			{
				break;
			}
		}

		return idx;
	}

	/**
	 * Naive attempt at statement parsing.
	 */
	public boolean isComplete( String snippet )
	{
		if( isUseCommand( snippet ) )
		{
			return true;
		}

		int brace = 0;
		int parens = 0;
		int bracket = 0;

		boolean atEndAndInvalid = false;

		int i = 0;
		for( ; i < snippet.length(); i++ )
		{
			char c = snippet.charAt( i );

			switch( c )
			{
				case '"':
				case '\'':
					// After this call i points at the closing quote, and the loop's i++ moves past
					// it. If the quote is never closed, the snippet counts as complete.
					i = indexOfUnescaped( snippet, i + 1, c );
					if( i >= snippet.length() )
					{
						return true;
					}
					break;
				case '(':
					parens++;
					break;
				case ')':
					// A closer with nothing open to match also returns complete at once instead of
					// going negative.
					if( parens <= 0 )
					{
						return true;
					}
					parens--;
					break;
				case '+':
				case '-':
					// ++ and -- are consumed as a pair, and continue skips the trailing-operator
					// check, so "x++" still counts as complete.
					if( i + 1 < snippet.length() && ( snippet.charAt( i + 1 ) == c ) )
					{
						i++; // move past it
						continue;
					}
					break;
				case '/':
					if( i + 1 < snippet.length() && snippet.charAt( i + 1 ) == '/' )
					{
						while( i < snippet.length() )
						{
							if( snippet.charAt( i ) == '\n' )
							{
								break;
							}
							i++;
						}
					}
					// Both a // comment and a lone '/' reach this continue, so neither one is ever
					// treated as a trailing operator.
					continue;
				case '[':
					bracket++;
					break;
				case '\\':
					if( i + 1 < snippet.length() && snippet.charAt( i + 1 ) == '/' )
					{
						i++;
					}
					break;
				case ']':
					if( bracket <= 0 )
					{
						return true;
					}
					bracket--;
					break;
				case '{':
					brace++;
					break;
				case '}':
					if( brace <= 0 )
					{
						return true;
					}
					brace--;
					break;
				default:
					break;
			}

			// ran past the end of the snippet
			if( i >= snippet.length() )
			{
				atEndAndInvalid = false;
				break;
			}

			// a trailing operator means the statement continues
			if( isSpecialChar( snippet.charAt( i ) ) )
			{
				// For example, "db.x.find() ." ends at '.', so the flag stays true and the result
				// is false; whitespace after the operator leaves the flag unchanged.
				atEndAndInvalid = true;
			}
			else if( !Character.isWhitespace( snippet.charAt( i ) ) )
			{
				atEndAndInvalid = false;
			}
		}

		// All three depths must be back at zero; for example, "{a:(1" leaves brace at 1 and parens
		// at 1, so the result is false.
		boolean didMatch = ( brace == 0 )
			&& ( bracket == 0 )
			&& ( parens == 0 )
			&& ( !atEndAndInvalid );

		return didMatch;
	}
}
