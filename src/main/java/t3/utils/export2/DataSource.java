package t3.utils.export2;

import app.utils.TextUtils;

/**
 * Where an export writes to or an import reads from: a file path, the clipboard, a collection or
 * an SQL table. The wrapped value is held in data.
 */
public abstract class DataSource implements TextSource
{
    protected final Object data;

    protected DataSource(Object data)
    {
        this.data = data;
    }

    public Object getData()
    {
        return data;
    }

    public String getName()
    {
        return TextUtils.describe(this);
    }

    /**
     * Describes this source as the target of an export ("Save in ...").
     */
    public abstract void appendTo2(StringBuilder sb);

    /**
     * Describes this source as the origin of an import.
     */
    public void appendTo(StringBuilder sb)
    {
        appendImportTo(sb);
    }

    public void appendImportTo(StringBuilder sb)
    {
        // Each call adds one tab-indented line ending in a newline, e.g. "\tImport from
        // /tmp/a.csv\n".
        sb.append("\tImport from ");
        sb.append(this);
        sb.append("\n");
    }

    @Override
    public String toString()
    {
        // String.valueOf turns a null data into "null", and the import line then reads "Import
        // from null".
        return String.valueOf(data);
    }
}
