/*
 * Edits a server's host and port as two text fields in one row. On save it stores them in the
 * setting as a ServerDescription2.
 */
package app.utils.gui;

import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import app.utils.ConfigField;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class HostPortEditor extends FieldEditor {

	/**
	 * These fields are set in createControl during the superclass constructor. They have no
	 * initializers, which would otherwise run afterwards and reset them.
	 */
	private Text hostText;
	private Text portText;

	public HostPortEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
		super(parent, setting, valueSupplier);
	}

	@Override
	protected void createControl(Composite parent) {
		Composite inner = new Composite(parent, SWT.NONE);
		inner.setLayout(GridLayoutBuilder.builder().columns(3).create());
		inner.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());

		hostText = new Text(inner, SWT.BORDER | SWT.SINGLE);
		hostText.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
		
		Label portLabel = new Label(inner, SWT.NONE);
		portLabel.setText(" Port: ");
		portLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
		
		portText = new Text(inner, SWT.BORDER | SWT.SINGLE);
		// The port field has a width hint of 50 and does not grab space, leaving the rest of the
		// row to the host.
		portText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).hint(50, -1).create());
	}

	@Override
	public void activate() {
		ServerDescription2 server = (ServerDescription2) get();
		// With no server stored, both fields keep their current text.
		if (server != null) {
			hostText.setText(server.getHost());
			portText.setText(server.getPort() + "");
		}
	}

	@Override
	public void save() {
		try {
			set(new ServerDescription2(hostText.getText(), Integer.parseInt(portText.getText().trim())));
		}
		catch(NumberFormatException nfe) {
			// The port is trimmed before parsing, so " 22 " gives 22. Text such as "abc" fails
			// with an unchecked exception that names the raw input.
			throw new RuntimeException("Invalid port number: " + portText.getText(), nfe);
		}
	}

	public Text getHostText() {
		return hostText;
	}

	public Text getPortText() {
		return portText;
	}
}
