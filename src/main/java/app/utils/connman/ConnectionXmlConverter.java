package app.utils.connman;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import app.utils.ProtectedString;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.ssh.SshSettings;

/**
 * Writes and reads the fields every stored connection shares; subclasses add their own fields
 * and supply the holder that collects what is read. The version is written first, so the holder
 * knows it (as {@link ConnectionHolder#attempts}) before any other field is read.
 */
public abstract class ConnectionXmlConverter implements Converter {

    /** Version of the stored format; the holder migrates older versions. */
    public static final int VERSION = 19;

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        Connection2 connection = (Connection2) source;
        write(writer, context, "version", VERSION);
        write(writer, context, "id", connection.getId().toString());
        write(writer, context, "name", connection.getName());
        write(writer, context, "userName", connection.getUserName());
        write(writer, context, "persistPwd", connection.isPersistPwd());
        // A password the user chose not to keep is written empty.
        write(writer, context, "password", connection.isPersistPwd() ? connection.getPasswordSecret() : new ProtectedString());
        // Stored as an array; on reading it comes back through Arrays.asList, which gives a
        // fixed-size list.
        write(writer, context, "servers", connection.getServerDescriptions().toArray(new ServerDescription2[0]));
        write(writer, context, "ssh", connection.getAuthSettings());
        // colorStoreId must be written before colors: readField restores colors under the id read
        // so far, so swapping them files the colors under the wrong id.
        write(writer, context, "colorStoreId", connection.getColorStoreId().toString());
        write(writer, context, "colors", connection.getColorStore().toEntries());
    }

    /**
     * Each value becomes one child element named after its field, which readField matches by name.
     */
    private static void write(HierarchicalStreamWriter writer, MarshallingContext context, String name, Object value) {
        writer.startNode(name);
        context.convertAnother(value);
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // A fresh holder per call, so nothing read for one connection carries into the next.
        ConnectionHolder holder = createContext();
        while (reader.hasMoreChildren()) {
            reader.moveDown();
            // Unknown nodes of other versions are skipped.
            readField(reader.getNodeName(), reader, context, holder);
            reader.moveUp();
        }
        // Fields with no node in the input keep the values the holder's connection started with.
        return holder.getConnection();
    }

    /**
     * Reads one node of the shared fields into the holder's connection.
     *
     * @return false if the node is not one of the shared fields
     */
    protected boolean readField(String name, HierarchicalStreamReader reader, UnmarshallingContext context, Object holder) {
        // holder must be a ConnectionHolder; any other type fails this cast.
        ConnectionHolder connectionHolder = (ConnectionHolder) holder;
        if ("version".equals(name)) {
            connectionHolder.attempts = (Integer) context.convertAnother(holder, Integer.class);
            return true;
        }
        Connection2 connection = connectionHolder.getConnection();
        switch (name) {
            case "id":
                // UUID.fromString throws IllegalArgumentException on a malformed id, which ends
                // the whole read.
                connection.setId(UUID.fromString(reader.getValue()));
                break;
            case "name":
                connection.setName(reader.getValue());
                break;
            case "userName":
                connection.setUserName(reader.getValue());
                break;
            case "persistPwd":
                connection.setPersistPwd((Boolean) context.convertAnother(holder, Boolean.class));
                break;
            case "password":
                // Empty when the connection was saved with persistPwd false, since marshal then
                // writes an empty value.
                connection.passwordStore = (ProtectedString) context.convertAnother(holder, ProtectedString.class);
                break;
            case "servers":
                connection.setServerDescriptions(Arrays.asList((ServerDescription2[]) context.convertAnother(holder, ServerDescription2[].class)));
                break;
            case "ssh":
                connection.setAuthSettings((SshSettings) context.convertAnother(holder, SshSettings.class));
                break;
            case "colorStoreId":
                connection.setColorStoreId(UUID.fromString(reader.getValue()));
                break;
            case "colors":
                ColorStore.restore(connection.getColorStoreId(), (List<String[]>) context.convertAnother(holder, ArrayList.class));
                break;
            default:
                // Lets a subclass go on to try its own fields.
                return false;
        }
        return true;
    }

    /** A new holder that collects the fields of one connection. */
    protected abstract ConnectionHolder createContext();
}
