/*
 * XStream converter that writes SshSettings as a fixed sequence of named child nodes starting with
 * a VERSION node, and reads them back into a new default object. Secrets are written only when
 * storePassword is set; otherwise empty placeholders take their place. Reading accepts children in
 * any order after the first, logs unknown names and keeps defaults for absent ones.
 */
package t3.utils.ssh;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import org.pmw.tinylog.Logger;

import app.utils.ProtectedString;
import t3.utils.connman.servers.ServerDescription2;

public class SshSettingsConverter implements Converter {
	/**
	 * Created in this package by SshSettings.configureXStream.
	 */
	protected SshSettingsConverter() {
	}

	@Override
	public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		final SshSettings settings = (SshSettings)source;

		// The version node must come first; unmarshal reads the first child as an Integer whatever
		// its name.
		writer.startNode("VERSION");
		context.convertAnother(19);
		writer.endNode();

		writer.startNode("enabled");
		writer.setValue(""+settings.enabled);
		writer.endNode();

		writer.startNode("server");
		context.convertAnother(settings.server);
		writer.endNode();

		writer.startNode("mode");
		writer.setValue(settings.authMode.toString());
		writer.endNode();

		writer.startNode("username");
		writer.setValue(settings.userName);
		writer.endNode();

		// With storePassword false an empty ProtectedString is written, so the node exists but
		// holds no secret.
		writer.startNode("userPwd");
		if (settings.storePassword) {
			context.convertAnother(settings.password);
		} else {
			context.convertAnother(new ProtectedString());
		}
		writer.endNode();

		writer.startNode("privateKeyPath");
		writer.setValue(settings.privateKeyPath);
		writer.endNode();

		writer.startNode("privateKeyUsePassword");
		context.convertAnother(settings.privateKeyUsePassword);
		writer.endNode();

		writer.startNode("privateKeyPassword");
		if (settings.storePassword) {
			context.convertAnother(settings.privateKeyPassword);
		} else {
			context.convertAnother(new ProtectedString());
		}
		writer.endNode();
	}

	@Override
	public Object unmarshal(HierarchicalStreamReader hierarchicalStreamReader, UnmarshallingContext unmarshallingContext) {
		final SshSettings settings = new SshSettings();
		// Consumes the first child before the loop, so the loop starts at the second child.
		hierarchicalStreamReader.moveDown();
		Integer version = (Integer) unmarshallingContext.convertAnother(settings, Integer.class);
		hierarchicalStreamReader.moveUp();

		// Node names must match those written by marshal; mode is parsed with AuthType.fromString,
		// so an unknown value becomes PASSWORD, and Boolean.valueOf reads anything but "true" (any
		// case) as false.
		while (hierarchicalStreamReader.hasMoreChildren()) {
			hierarchicalStreamReader.moveDown();
			switch (hierarchicalStreamReader.getNodeName()){
				case "enabled": {
					settings.setEnabled(Boolean.valueOf(hierarchicalStreamReader.getValue()));
				} break;
				case "server": {
					settings.setServer((ServerDescription2) unmarshallingContext.convertAnother(settings, ServerDescription2.class));
				} break;
				case "mode": {
					settings.setAuthMode(AuthType.fromString(hierarchicalStreamReader.getValue()));
				} break;
				case "username": {
					settings.setUserName(hierarchicalStreamReader.getValue());
				} break;
				case "userPwd": {
					settings.setPassword((ProtectedString) unmarshallingContext.convertAnother(settings, ProtectedString.class));
				} break;
				case "privateKeyPath": {
					settings.setPrivateKeyPath(hierarchicalStreamReader.getValue());
				} break;
				case "privateKeyUsePassword": {
					settings.setPrivateKeyUsePassword(Boolean.valueOf(hierarchicalStreamReader.getValue()));
				} break;
				case "privateKeyPassword": {
					settings.privateKeyPassword = (ProtectedString) unmarshallingContext.convertAnother(settings, ProtectedString.class);
				} break;
				// Unknown nodes are logged and skipped, so extra elements do not stop loading.
				default:
					Logger.warn("Ignored value: {0}:{1}", hierarchicalStreamReader.getNodeName(), hierarchicalStreamReader.getValue());
			}
			hierarchicalStreamReader.moveUp();
		}

		// Turns storePassword on when either loaded secret has a value and never turns it off, so
		// stored secrets stay stored after the next save.
		settings.storePassword |= settings.hasSecret();

		return settings;
	}

	@Override
	public boolean canConvert(Class aClass) {
		// Matches SshSettings exactly; subclasses are not handled by this converter.
		return aClass.equals(SshSettings.class);
	}
}
