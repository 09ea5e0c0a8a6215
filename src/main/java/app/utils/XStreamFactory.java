/*
 * Builds configured XStream instances for saving and loading settings as XML. A static, ordered
 * set of registrar callbacks is filled when the class loads and can be extended through
 * addRegistrar. Each createXStream call makes a new XStream, applies the library's default
 * security, allows the application's own package trees, runs every registrar in the order added
 * and finally turns on annotation detection. The toXML and fromXML helpers build a fresh instance
 * for each call, so registrars added later take effect from the next call.
 */
package app.utils;

import com.thoughtworks.xstream.XStream;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.function.Consumer;

import veltavio.connman.SqlConnectionInfoV1;
import veltavio.connman.SqlConnectionInfo;
import app.utils.connman.ConnectionConverters;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.MongoVueImportSource;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.connman.servers.ShardedServerDescription;
import app.utils.docsview.DocsTableViewState;
import app.utils.docsview.FieldPath;
import t3.utils.serialization.ConverterRegistrar;

@SuppressWarnings("deprecation")
public class XStreamFactory {

	/**
	 * LinkedHashSet keeps registrars in insertion order and ignores one equal to a registrar
	 * already present; after class loading it is touched only inside the synchronized methods.
	 */
	private final static Collection<Consumer<XStream>> registrars = new LinkedHashSet<Consumer<XStream>>();
	
	static {
		addRegistrar(SqlConnectionInfoV1::registerConverters);
		addRegistrar(SqlConnectionInfo::registerConverters);
		
		addRegistrar(ConnectionInfo::registerConverters);
		addRegistrar(XStreamConverters::registerConverters);
		addRegistrar(ConverterRegistrar::registerConverters);
		addRegistrar(ServerDescription2::registerConverters);
		addRegistrar(ReplicaSetMemberDescription::registerConverters);
		addRegistrar(ShardedServerDescription::registerConverters);
		addRegistrar(ConnectionConverters::registerConverters);
		addRegistrar(MongoVueImportSource::registerConverters);
		addRegistrar(DocsTableViewState::registerConverters);
		addRegistrar(FieldPath::registerConverters);
	}
	
	/**
	 * Lets XStream read the JDK value types that stored settings hold beside the app's own, such
	 * as the UUIDs of connections.
	 */
	static final class XStreamConverters {
		private XStreamConverters() {
		}

		/**
		 * Adds UUID to the types that the security setup permits.
		 */
		static void registerConverters(XStream xstream) {
			xstream.allowTypes(new Class[] { java.util.UUID.class });
		}
	}

	private XStreamFactory() {
	}

	public synchronized static void addRegistrar(Consumer<XStream> registrar) {
		registrars.add(registrar);
	}
	
	public synchronized static XStream createXStream() {
		final XStream result = new XStream();
		// Default security rejects every type until it is allowed; the wildcards then open every
		// class below the three listed package roots.
		XStream.setupDefaultSecurity(result);
		result.allowTypesByWildcard(new String[] { "app.**", "veltavio.**", "t3.**" });
		
		// Registrars run after the base allow-list, so they can add further allowed types and
		// converters on top of it.
		registrars.forEach(r -> r.accept(result));
		
		result.autodetectAnnotations(true);
		return result;
	}
	
    public static String toXML(Object obj) {
    	return createXStream().toXML(obj);
    }

    public static void toXML(Object obj, OutputStream out) {
	    createXStream().toXML(obj, out);
    }

    public static Object fromXML(InputStream in) {
		return createXStream().fromXML(in);
    }
    
    public static Object fromXML(String xml) {
		return createXStream().fromXML(xml);
    }
}
