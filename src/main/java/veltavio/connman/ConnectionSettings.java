/*
 * Holds one stored SQL connection, with XStream aliases that set the element names used in its
 * serialized form. toConnectionInfo builds a new SqlConnectionInfo from the identity, naming,
 * database and host fields. The proxy, SSL and advanced settings are kept here but are not passed
 * on by that conversion.
 */
package veltavio.connman;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamOmitField;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.veltavio.DatabaseType;
import app.utils.ProxySettings;
import t3.utils.settings.AdvancedSettings;

public class ConnectionSettings implements SqlConnectionInfoSupplier {
   /**
    * Each alias is the element name used in saved data, so changing an alias stops existing saved
    * values from being read into that field.
    */
   @XStreamAlias("WP")
   private UUID connectionId = null;
   @XStreamAlias("Yt")
   private String displayName = "";
   @XStreamAlias("userName")
   private String userName = "";
   @XStreamAlias("Yu")
   private ProxySettings proxySettings = new ProxySettings();
   @XStreamAlias("Yv")
   private boolean sslEnabled = false;
   @XStreamAlias("Yw")
   private AdvancedSettings advancedSettings = new AdvancedSettings();
   /**
    * A new object gets a fresh random id, which toConnectionInfo passes on as the color store id.
    */
   @XStreamAlias("Yx")
   private UUID instanceId = UUID.randomUUID();
   @XStreamAlias("Yy")
   private List seedHosts = Collections.emptyList();
   @XStreamAlias("NK")
   private DatabaseType serverConfig;
   @XStreamAlias("database")
   private String database = "";
   @XStreamAlias("serviceName")
   private String serviceName = "";
   /**
    * Omitted fields are never written or read by XStream, so this alias has no effect on saved
    * data.
    */
   @XStreamOmitField
   @XStreamAlias("Oj")
   private int unused;

   @Override
   public SqlConnectionInfo toConnectionInfo() {
      SqlConnectionInfo connectionInfo = new SqlConnectionInfo();
      connectionInfo.setServiceName(serviceName);
      connectionInfo.setDatabase(database);
      connectionInfo.setSqlFormat(serverConfig);
      // The list itself is handed over, so until seedHosts is replaced it is the empty immutable
      // list from the initializer.
      connectionInfo.setServerDescriptions(seedHosts);
      connectionInfo.setColorStoreId(instanceId);
      connectionInfo.setUserName(userName);
      connectionInfo.setName(displayName);
      connectionInfo.setId(connectionId);
      return connectionInfo;
   }
}
