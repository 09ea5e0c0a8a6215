package t3.utils.export2;

import java.io.IOException;
import java.io.Reader;

/**
 * Readable text with a known size, whether it sits in a file or in memory.
 */
public interface TextSource
{
	/**
	 * Get a reader that can be used to read the text source from disk, or wherever it is stored.
	 */
	Reader getReader() throws IOException;
	
	/**
	 * Return the size of the source.
	 * @return source size
	 */
	long getSize();
	
}
