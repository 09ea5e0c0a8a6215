/*
 * Wraps a filesystem path as a DataSource. Contents are read through TextUtils.reader over a
 * FileInputStream, the size comes from File.length, and appendTo and appendTo2 write the import
 * summary and the save summary. The static factories all end in the protected constructor.
 */
package t3.utils.export2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.utils.TextUtils;

public final class PathSource extends DataSource {
    protected PathSource(Path data) {
        super(data);
    }

    public Path getPath() {
        return (Path) data;
    }

    @Override
    public void appendTo2(StringBuilder sb) {
        sb.append("Save in:\n\t");
        sb.append(data);
        sb.append("\n");
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("\tImport from '");
        sb.append(getPath());
        sb.append("'\n");
    }

    @Override
    public String getName() {
        // Null, or a path with fewer than two name elements such as a bare "a.csv", goes to
        // TextUtils.describe. Otherwise the last element is returned, so "/data/in/people.csv"
        // gives "people.csv".
        if (data == null || ((Path) data).getNameCount() < 2)
            return TextUtils.describe(data);
        return ((Path) data).getName(((Path) data).getNameCount() - 1).toString();
    }

    public static PathSource fromFile(File sink) {
        return new PathSource(sink.toPath());
    }

    public static PathSource fromPath(Path path) {
        return new PathSource(path);
    }

    public static PathSource fromString(String path) {
        return fromPath(Paths.get(path));
    }

    @Override
    public Reader getReader() throws IOException {
        return TextUtils.reader(new FileInputStream(((Path) data).toFile()), false);
    }

    @Override
    public long getSize() {
        // File.length returns 0 for a file that does not exist, so a missing path reports size 0
        // here rather than failing.
        return ((Path) data).toFile().length();
    }
}
