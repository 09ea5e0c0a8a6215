package app.utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/** Checks on files the wizards read and write. */
public final class FilePermissions {

	private FilePermissions() {
	}

	/** Whether the file can be written, or created in its nearest existing folder. */
	public static boolean canWrite(File file) {
		File f = file.getAbsoluteFile();
		while (f != null && !f.exists()) {
			f = f.getParentFile();
		}
		return f != null && f.canWrite();
	}

	public static boolean canWrite(Path path) {
		return canWrite(path.toFile());
	}

	/** Whether the dump file at the path is gzip compressed: its name ends in "gz", as ".gz" or ".agz". */
	public static boolean isCompressed(Path path) {
		return path != null && path.getFileName() != null && path.getFileName().toString().endsWith("gz")
				&& !Files.isDirectory(path);
	}

	public static boolean forPath(Path path) {
		return isCompressed(path);
	}
}
