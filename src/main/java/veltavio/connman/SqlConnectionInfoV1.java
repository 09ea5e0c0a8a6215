/*
 * Registers the short XML element names under which the older connection record classes are read,
 * so stored data written with those names maps back to SqlConnectionInfoV2, V3, V4 and
 * ConnectionSettings.
 */
package veltavio.connman;

import com.thoughtworks.xstream.XStream;

import app.utils.Marker;

public class SqlConnectionInfoV1 implements Marker {

    public static void registerConverters(XStream ss) {
        ss.aliasType("Bi", SqlConnectionInfoV2.class);
        ss.aliasType("Bh", SqlConnectionInfoV3.class);
        ss.aliasType("Bg", SqlConnectionInfoV4.class);
        ss.aliasType("Bd", ConnectionSettings.class);
    }
}
