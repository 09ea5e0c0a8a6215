/*
 * Writes a server description as VERSION, host and port nodes, and reads it back from the same
 * layout or from the older serverHost and serverPort names. The reader always skips the first
 * child as the version node, so marshal must keep writing it first. Subclass converters reuse
 * unmarshal and then convert the result.
 */
package t3.utils.connman.servers;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.pmw.tinylog.Logger;

public class ServerDescriptionConverter implements Converter {

    protected ServerDescriptionConverter() {}

    @Override
    public void marshal(Object o, HierarchicalStreamWriter writer, MarshallingContext context) {
        ServerDescription2 cast = (ServerDescription2) o;
        writer.startNode("VERSION");
        // The version is written but not checked on reading.
        writer.setValue(ServerDescription2.version.toString());
        writer.endNode();
        writer.startNode("host");
        writer.setValue(cast.getHost());
        writer.endNode();
        writer.startNode("port");
        // The port goes through the context, so it is written by the converter for integers.
        context.convertAnother(cast.getPort());
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        ServerDescription2 toBe = new ServerDescription2();
        // Skip the leading VERSION node
        reader.moveDown();
        // The value is read and discarded, so no version check is made.
        reader.getValue();
        reader.moveUp();
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            switch (reader.getNodeName()) {
                // Both element names are accepted for the host, so stored data in either layout
                // loads.
                case "serverHost":
                case "host":
                    toBe.setHost(reader.getValue());
                    break;
                // This node is read past without storing anything.
                case "isPreferred":
                    break;
                case "serverPort":
                case "port":
                    try {
                        // If the conversion throws NumberFormatException, it is logged and the
                        // port keeps its default of 27017.
                        toBe.setPort(((Integer) context.convertAnother(toBe, Integer.class)).intValue());
                    } catch (NumberFormatException parseFailed) {
                        Logger.error(parseFailed, "While importing {0} with port value {1}", getClass(), reader.getValue());
                    }
                    break;
                default:
                    // Unknown nodes are logged and skipped, so extra elements do not stop loading.
                    Logger.debug("Read unsupported value: {0}:{1}", reader.getNodeName(), reader.getValue());
            }
            // Each moveDown is paired with a moveUp so the reader stays on the parent node for
            // hasMoreChildren.
            reader.moveUp();
        }
        return toBe;
    }

    @Override
    public boolean canConvert(Class aClass) {
        // The class must match exactly, so subclass instances need their own converters.
        return aClass.equals(ServerDescription2.class);
    }
}
