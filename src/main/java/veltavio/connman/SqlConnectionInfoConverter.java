/*
 * Reads and writes SqlConnectionInfo as XML for XStream, adding three elements to the shared
 * connection converter: database, serviceName and sqlFormat. On write the base fields go first and
 * these follow. On read each element is offered to the base class first, and only names it leaves
 * reach the switch here. Values are collected into the SqlConnectionInfoHolder that createContext
 * supplies.
 */
package veltavio.connman;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import app.veltavio.DatabaseType;
import app.utils.connman.ConnectionHolder;
import app.utils.connman.ConnectionXmlConverter;

@SuppressWarnings("rawtypes")
public class SqlConnectionInfoConverter extends ConnectionXmlConverter {

    protected SqlConnectionInfoConverter() {
    }

    @Override
    public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
        SqlConnectionInfo sc = (SqlConnectionInfo) value;
        super.marshal(sc, writer, context);
        writer.startNode("database");
        // The database is written as plain text, whereas serviceName and sqlFormat go through
        // XStream's own conversion.
        writer.setValue(sc.database);
        writer.endNode();
        writer.startNode("serviceName");
        context.convertAnother(sc.serviceName);
        writer.endNode();
        writer.startNode("sqlFormat");
        context.convertAnother(sc.sqlFormat);
        writer.endNode();
    }

    @Override
    protected boolean readField(String nodeName, HierarchicalStreamReader reader, UnmarshallingContext context, Object hc) {
        // The base class gets first claim on every element, so a base field name never reaches the
        // switch.
        if (super.readField(nodeName, reader, context, hc))
            return true;
        // The cast relies on createContext having made the context object.
        SqlConnectionInfo si = ((SqlConnectionInfoHolder) hc).getInfo();
        switch (nodeName) {
            case "database":
                si.database = reader.getValue();
                break;
            case "serviceName":
                si.serviceName = reader.getValue();
                break;
            case "sqlFormat":
                // The stored format text is turned back into a DatabaseType by fromString.
                si.sqlFormat = DatabaseType.fromString(reader.getValue());
                break;
            default:
                // Returning false reports the element as not handled.
                return false;
        }
        return true;
    }

    protected SqlConnectionInfoHolder newHolder() {
        return new SqlConnectionInfoHolder();
    }

    @Override
    public boolean canConvert(Class type) {
        // Matches the exact class only, so subclasses of SqlConnectionInfo are not handled by this
        // converter.
        return type.equals(SqlConnectionInfo.class);
    }

    @Override
    protected ConnectionHolder createContext() {
        return newHolder();
    }
}
