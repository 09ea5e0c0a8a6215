/*
 * File editor for the private key path; it keeps a reference to its owning panel and, through the
 * configureDialog hook, sets the file dialog's title and extension filters.
 */
package t3.utils.ssh;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

import app.utils.ConfigField;
import app.utils.gui.FileEditor;

class PrivateKeyFileField extends FileEditor {
	final SshPanel panel;

	PrivateKeyFileField(final SshPanel panel, final Composite parent, final ConfigField field, final Supplier<SshSettings> settingsSupplier) {
		super(parent, field, settingsSupplier);
		this.panel = panel;
	}

	@Override
	protected void configureDialog(FileDialog fd) {
		fd.setText("Select Private Key File");

		// Each pattern pairs by index with the label in filterNames, so both arrays must keep the
		// same length and order; the first entry matches both key formats.
		final String[] filterExts = {"*.pem;*.ppk", "*.pem", "*.ppk", "*"};
		final String[] filterNames = {
				"Private Key Files (*.pem; *.ppk)",
				"OpenSSH PEM (*.pem)",
				"PuTTY PPK (*.ppk)",
				"All Files (*.*)"
		};
		fd.setFilterExtensions(filterExts);
		fd.setFilterNames(filterNames);
	}
}
