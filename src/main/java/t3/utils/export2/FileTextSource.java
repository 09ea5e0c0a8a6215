/*
 * A TextSource backed by a file path: each getReader call opens a fresh stream through TextUtils,
 * and getSize reports the file's length in bytes, or 0 if the file does not exist.
 */
package t3.utils.export2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;

import app.utils.TextUtils;

public class FileTextSource implements TextSource
{
	private final String filename;
	
	public FileTextSource(String filename)
	{
		this.filename = filename;
	}
	
	@Override
	public Reader getReader() throws IOException
	{
		return TextUtils.createReader(new FileInputStream(filename), false);
	}
	
	@Override
	public long getSize()
	{
		return new File(filename).length();
	}
}
