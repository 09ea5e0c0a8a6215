/*
 * Offers radio buttons for importing settings from a previously installed edition, plus a default
 * "don't import" choice, and keeps the chosen Edition in selectedEdition, where null means no
 * import. createControl builds one button per installed edition and registers an observer for each
 * button on changes. loadState copies the edition from the WizardState and notifies those
 * observers so the radio selection matches the model. saveState writes the edition back.
 * storeModel and restoreModel cast the Serializable model to WizardState and forward to saveState
 * and loadState.
 */
package t3.eldanex.license.ui;

import com.google.common.collect.ImmutableMap;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;

import t3.eldanex.license.page.ObservableWrapper;
import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import app.utils.Edition;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class ImportSettingsPage implements WizardPageView {

	private final WizardHost host;
	private boolean changed = false;
	private Edition selectedEdition = null;
	private final ObservableWrapper changes = new ObservableWrapper();
	private final StartupState context;
	
	public ImportSettingsPage(StartupState context, Composite parent, WizardHost host) {
		this.context = context;
		this.host = host;
		createControl(parent);
	}

	@Override
	public String getTitle() {
		return "Import Settings From a Previous Version.";
	}

	public void loadState(WizardState model) {
		this.selectedEdition = model.selectedEdition;
		changes.notifyObservers();
	}

	public void saveState(WizardState model) {
		model.selectedEdition = selectedEdition;
	}

	/**
	 * Returns early when the edition is unchanged, so host.refresh() runs only on a real change.
	 * The radio buttons are not re-synced here; only loadState notifies their observers.
	 */
	final void selectEdition(Edition edition) {
		if (selectedEdition == edition) {
			return;
		}
		selectedEdition = edition;
		host.refresh();
	}

	private void createControl(Composite parent) {
		Composite panel = new Composite(parent, SWT.NONE);
		panel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).spacing(5, 15).margins(15, 15).create());
		panel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).hint(650, -1).grab(true, true).create());

		Link introText = new Link(panel, SWT.WRAP);
		introText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false).create());
		introText.setText("We have detected that you have used Acme Classic before. "
				+ "Do you want to import your settings?");

		// ImmutableMap keeps insertion order, so the buttons appear Core, Pro, Enterprise. An
		// edition missing from installedEditions is skipped. For example, with only PRO installed
		// the page shows the default button and the Pro button.
		Map<String, Edition> importMap = ImmutableMap.of(
				"Import my settings from Acme Classic Core.", Edition.CORE,
				"Import my settings from Acme Classic Pro.", Edition.PRO,
				"Import my settings from Acme Classic Enterprise.", Edition.ENTERPRISE);

		Button defaultCheckbox = new Button(panel, SWT.RADIO);
		defaultCheckbox.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).indent(10, 0).grab(false, false).create());
		defaultCheckbox.setText("Don't import anything.");
		defaultCheckbox.addSelectionListener(new SelectDefaultListener(this, defaultCheckbox));
		// Selected only when selectedEdition is null. Each edition button's observer below selects
		// its own button only on a match. So a loaded edition that has no button here leaves every
		// button off.
		changes.addObserver((o, arg) -> {
			if (selectedEdition == null) {
				defaultCheckbox.setSelection(true);
			}
			else {
				defaultCheckbox.setSelection(false);
			}
		});

		Set<Edition> installedEditions = context.installedEditions;
		
		importMap.forEach((label, edition) -> {
			if (!installedEditions.contains(edition)) {
				return;
			}
			Button checkbox = new Button(panel, SWT.RADIO);
			checkbox.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).indent(10, 0).grab(false, false).create());
			checkbox.setText(label);
			checkbox.addSelectionListener(new SelectEditionListener(this, checkbox, edition));

			changes.addObserver((o, arg) -> {
				if (edition == selectedEdition) {
					checkbox.setSelection(true);
				}
				else {
					checkbox.setSelection(false);
				}
			});
		});
	}

	@Override
	public void storeModel(Serializable model) {
		saveState((WizardState) model);
	}

	@Override
	public void restoreModel(Serializable model) {
		loadState((WizardState) model);
	}

}
