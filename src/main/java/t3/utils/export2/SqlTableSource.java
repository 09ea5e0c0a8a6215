/*
 * Wraps table metadata as a DataSource for importing from a live SQL table. It can only describe
 * the table: appendTo writes the schema, the name and the connection's description, and toString
 * gives the table name, the host address and the connection name. getReader throws IOException,
 * and getSize and appendTo2 throw UnsupportedOperationException, so callers cannot read, size or
 * save through it as they would with a file source.
 */
package t3.utils.export2;

import java.io.IOException;
import java.io.Reader;

import app.veltavio.TableMeta;
import veltavio.connman.SqlConnectionInfo;

public final class SqlTableSource extends DataSource {

    protected SqlTableSource(TableMeta data) {
        super(data);
    }

    /**
     * Narrows the return type so callers get the table metadata without a cast.
     */
    @Override
    public TableMeta getData() {
        return (TableMeta) data;
    }

    public static SqlTableSource fromTable(TableMeta table){
        return new SqlTableSource(table);
    }

    @Override
    public Reader getReader() throws IOException {
        throw new IOException("unsupported");
    }

    @Override
    public long getSize() {
        throw new UnsupportedOperationException("unsupported");
    }

    @Override
    public void appendTo2(StringBuilder sb) {
        throw new UnsupportedOperationException("Export to SQL table is not supported");
    }

    @Override
    public void appendTo(StringBuilder sb) {
        sb.append("\tImport from ");
        sb.append(((TableMeta) data).getSchema());
        sb.append(" . ");
        sb.append(((TableMeta) data).getName());
        sb.append(" @ ");
        sb.append(((TableMeta) data).getConnection().getConnectionConfig().describe(true));
        sb.append("\n");
    }

    @Override
    public String toString() {
        final SqlConnectionInfo info = ((TableMeta) this.getData()).getConnection().getConnectionConfig();
        return String.format("%s from %s (%s)",  ((TableMeta) this.getData()).getName(),
                info.getHost().toAddress(), info.getName());
    }

}
