/*
 * A MongoDumpImportSource for an oplog file, which belongs to no database or collection. It
 * reports itself as neither a database nor a collection, and as dropped. It throws
 * UnsupportedOperationException from the directory path and from every name getter and setter, so
 * callers must test isDatabase and isCollection before asking for names.
 */
package t3.utils.export2;

import java.nio.file.Path;

import app.utils.FilePermissions;
import org.pmw.tinylog.Logger;

public class OplogEntry extends MongoDumpImportSource
{
	public OplogEntry(Path location, String fileName, Path parent)
	{
		super(location, fileName, "",
				FilePermissions.forPath(parent),
				false, parent);
		Logger.debug("Found oplog entry at: " + getLocation());
	}
	
	@Override
	public Path getDirectoryPath()
	{
		throw new UnsupportedOperationException("oplog has no database path");
	}
	
	@Override
	public boolean isDatabase()
	{
		return false;
	}
	
	@Override
	public boolean isCollection()
	{
		return false;
	}
	
	@Override
	public boolean isDropped()
	{
		return true;
	}
	
	@Override
	public String toString()
	{
		return "Oplog: " + getLocation();
	}
	
	@Override
	public String getDatabaseName()
	{
		throw new UnsupportedOperationException("oplog entry");
	}
	
	@Override
	public String getCollectionName()
	{
		throw new UnsupportedOperationException("oplog entry");
	}
	
	@Override
	public void setDatabaseName(String name)
	{
		throw new UnsupportedOperationException("oplog entry");
	}
	
	@Override
	public void setCollectionName(String name)
	{
		throw new UnsupportedOperationException("oplog entry");
	}
	
	/**
	 * Writes a one-line summary, Import oplog from followed by the quoted location and a newline,
	 * into the shared builder.
	 */
	@Override
	public void appendTo(StringBuilder sb)
	{
		sb.append("Import oplog from '");
		sb.append(getLocation());
		sb.append("'\n");
	}
	
}
