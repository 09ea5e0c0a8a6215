/*
 * A TextSource over an in-memory string: each getReader call returns a new reader positioned at
 * the start, and getSize counts UTF-16 chars, not bytes.
 */
package t3.utils.export2;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;

public class StringTextSource implements TextSource
{
	private final String content;
	
	public StringTextSource(String content)
	{
		this.content = content;
	}
	
	@Override
	public Reader getReader() throws IOException
	{
		return new StringReader(content);
	}
	
	@Override
	public long getSize()
	{
		return content.length();
	}
}
