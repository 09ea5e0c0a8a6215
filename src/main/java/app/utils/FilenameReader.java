/*
 * Reads a file as UTF-8 characters while remembering which file it reads.
 */
package app.utils;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;

public class FilenameReader extends InputStreamReader {

	protected final String filename;

	public FilenameReader(String filename) throws FileNotFoundException {
		super(new FileInputStream(filename), Charsets.UTF_8);
		this.filename = filename;
	}

	public FilenameReader(File f) throws FileNotFoundException {
		super(new FileInputStream(f), Charsets.UTF_8);
		// The File constructor stores the absolute path, while the String constructor stores the
		// name exactly as it was given.
		this.filename = f.getAbsolutePath();
	}

	public String getFilename() {
		return filename;
	}

}
