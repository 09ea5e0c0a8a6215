/*
 * Builds one tab of the tool-path settings, where the user picks which copy of an external tool to
 * use: bundled, found on PATH, or a given file, each with its own version choice. The constructor
 * loads the current choice from AppSettings and Executable, and createTabItem builds the controls.
 * Its listeners write straight into the package-private fields selectedSource, pathSources and
 * path, which applySelection then saves. createTabItem must run before refreshStatus, which uses
 * the path text and status label it creates.
 */
package t3.utils.gui.preferences;

import com.google.common.base.Strings;

import java.util.EnumMap;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.PathLookup;
import app.utils.Platform;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.executable.AppSettings;
import t3.utils.executable.Executable;
import t3.utils.executable.ExecutableException;
import t3.utils.executable.ExecutableSource;
import t3.utils.executable.ExecutableVersion;

public class ToolPathTab {


	private final String     displayName;
	private final String     toolName;
	private final String     description;

	/**
	 * Updated by the radio listeners and BrowseExecutableListener; applySelection saves the
	 * matching source as the selected one.
	 */
	ExecutableSource         selectedSource;
	/**
	 * Version picked per source; a source with no entry is treated as AUTO by the combos and by
	 * applySelection.
	 */
	EnumMap<ExecutableSource, ExecutableVersion> pathSources    = new EnumMap<>(ExecutableSource.class);
	/**
	 * Path of the user-specified executable, kept in step with pathText by its modify listener.
	 */
	String                   path               = "";

	private TabItem          tabItem;

	private Label            descriptionLabel;
	protected Text           pathText;
	protected Label          statusLabel;

	ToolPathTab(final String displayName, final String toolName, final String description) {
		// The tool name is the key for every settings and PATH lookup, so an empty one is
		// rejected.
		if (Strings.isNullOrEmpty(toolName)) { throw new RuntimeException(
				"toolName cannot be null or empty"); }
		this.toolName = toolName;
		// An empty display name falls back to the tool name for the tab label.
		this.displayName = Strings.isNullOrEmpty(displayName) ? toolName : displayName;
		this.description = Strings.nullToEmpty(description)
		                          .trim();

		try {
			Executable user = AppSettings.getInstance()
			                                 .getExecutable(toolName,
			                                     ExecutableSource.USER_SPECIFIED);
			if (null != user) {
				pathSources.put(ExecutableSource.USER_SPECIFIED, user.getVersion());
				path = user.getPath();
			}
		} catch (ExecutableException e) {
			// A failed load keeps the exception's detail as the path, so the field still shows
			// what was stored.
			path = e.getDetail();
		}

        // Fall back to the executable found on the system PATH
        if (null == path) {
            // Taken from the system PATH lookup, with null turned into an empty string.
            path = Strings.nullToEmpty(PathLookup.get(toolName));
        }

		Executable onPath = AppSettings.getInstance()
		                                 .getExecutable(toolName,
		                                     ExecutableSource.ON_PATH);
		if (null != onPath) {
			pathSources.put(ExecutableSource.ON_PATH, onPath.getVersion());
		}

		Executable current = Executable.getCurrent(toolName);
		selectedSource = current.getSource();
		// Put last, so the current executable's version overrides any earlier entry for its own
		// source.
		pathSources.put(selectedSource, current.getVersion());
	}

	public ToolPathTab(final String name, final String description) {
		this(name, name, description);
	}

	public TabItem getTabItem() {
		return tabItem;
	}

	private String lookupExecutable() {
        return PathLookup.get(toolName);
	}

	protected void addExtraControls(final Composite container) {
	}

	public void refreshStatus() {
		final String found = lookupExecutable();

		pathText.setText(path);

		// A null or whitespace-only lookup result counts as not found.
		statusLabel.setText(Strings.nullToEmpty(found)
		                           .trim()
		                           .isEmpty()
		                                ? "The '" + toolName +
		                                      "' executable cannot be found."
		                                : "Found '" + found + "'");

		// descriptionLabel is created only when the description is non-empty.
		if (!SwtUtils.isDisposed(descriptionLabel)) {
			descriptionLabel.setText(description);
		}
	}

	public TabItem createTabItem(final TabFolder container) {
		tabItem = new TabItem(container, SWT.NONE);
		tabItem.setText(displayName);

		final Composite composite = new Composite(container, SWT.NONE);
        // Three columns: radio buttons span all three, while the status label and path text each
        // leave the last column for a combo or the browse button.
        composite.setLayout(GridLayoutBuilder.defaults().numColumns(3)
                                            .margins(10, 10)
                                            .spacing(5, 10)
                                            .create());
		tabItem.setControl(composite);

		Button btnBundledSource = null;
		// The bundled option appears only when the tool has a bundled copy, so the radio group may
		// hold two or three buttons.
		if(Executable.hasBundled(toolName)) {
			btnBundledSource = new Button(composite, SWT.RADIO);
			btnBundledSource.setLayoutData(LayoutDataBuilder.defaults().span(3, 1)
			                                                    .create());
			btnBundledSource.setText("Use the '" + toolName + "' executable bundled with Studio 3T");
			btnBundledSource.setSelection(ExecutableSource.BUNDLED.equals(selectedSource));
			btnBundledSource.addSelectionListener(new BundledSelectionListener(this));
		}

		final Button fromPath = new Button(composite, SWT.RADIO);
		fromPath.setLayoutData(LayoutDataBuilder.defaults().span(3, 1)
		                                                    .create());
		fromPath.setText("Use the '" + toolName +
		                          "' executable found on the 'PATH' environment variable");
		fromPath.setSelection(ExecutableSource.ON_PATH.equals(selectedSource));
		fromPath.addSelectionListener(new OnPathSelectionListener(this));

		statusLabel = new Label(composite, SWT.NONE);
		// Spans two columns so the PATH version combo lands in the third; the 36-pixel indent
		// lines it up under the radio text.
		statusLabel.setLayoutData(LayoutDataBuilder.defaults().span(2, 1)
		                                                     .indent(36, 0)
		                                                     .create());

		createSourceCombo(composite, ExecutableSource.ON_PATH);

		final Button fromFile = new Button(composite, SWT.RADIO);
		fromFile.setLayoutData(LayoutDataBuilder.defaults().span(3, 1)
		                                               .create());
		fromFile.setText("Use the following '" + toolName + "' executable:");
		fromFile.setSelection(ExecutableSource.USER_SPECIFIED.equals(selectedSource));
		fromFile.addSelectionListener(new UserSpecifiedSelectionListener(this));

		pathText = new Text(composite, SWT.BORDER);
		pathText.setLayoutData(LayoutDataBuilder.defaults().grab(true, false)
		                                                  .indent(36, 0)
		                                                  .create());
		pathText.addModifyListener(event -> path = pathText.getText());

		final ToolBar toolbar = new ToolBar(composite,
		                                    SWT.FLAT);
		toolbar.setLayoutData(LayoutDataBuilder.defaults().create());

		final ToolItem browse = new ToolItem(toolbar, SWT.PUSH);
		browse.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/folder_explore.png"));
		// The browse handler gets both radios because it must switch them itself when a file is
		// picked.
		browse.addSelectionListener(new BrowseExecutableListener(this, container, fromPath, fromFile));

		createSourceCombo(composite, ExecutableSource.USER_SPECIFIED);

		if (!description.isEmpty()) {
			descriptionLabel = new Label(composite, SWT.WRAP);
			final LayoutDataBuilder layoutData = LayoutDataBuilder.defaults().span(3, 1)
			                                                .indent(0, 5);
			if (Platform.isLinux()) {
				layoutData.grab(true, true);
			}
			descriptionLabel.setLayoutData(layoutData.create());
		}

		// Runs last, so subclass controls go after the built-in rows in the same three-column
		// grid.
		addExtraControls(composite);

		return tabItem;
	}

	private Combo createSourceCombo(final Composite container, final ExecutableSource source) {
		final Combo combo = new Combo(container,
		                              SWT.DROP_DOWN | SWT.READ_ONLY);
		// Adds one label per ExecutableVersion in declaration order, so combo indexes follow
		// values().
		Stream.of(ExecutableVersion.values())
		      .forEach((mode) -> combo.add(mode.getUserString()));
		final String[] items = combo.getItems();
		combo.addSelectionListener(new ModeSelectionListener(this, source, items, combo));
		// AUTO is preselected when no version is known for this source; if no label matches, the
		// combo starts with nothing selected.
		final ExecutableVersion selectedType = pathSources.getOrDefault(source, ExecutableVersion.AUTO);
		for (int i=0; i<items.length; i++) {
			if (items[i].equals(selectedType.getUserString())) {
				combo.select(i);
				break;
			}
		}
		return combo;
	}

	void applySelection() {
		// Saves every source, not just the chosen one, each with a flag telling whether it is the
		// selected source.
		for (ExecutableSource source : ExecutableSource.values()) {
			final ExecutableVersion version = pathSources.getOrDefault(source, ExecutableVersion.AUTO);
			final boolean selected = this.selectedSource == source;
			switch (source) {
			case BUNDLED:
				final Executable executable = Executable.getBundled(toolName);
				// The bundled entry is saved only when the bundled executable exists.
				if(executable.exists()) {
					executable.save(selected);
				}
				break;
			case USER_SPECIFIED:
				// Only the user-specified source carries a path, taken from the text field.
				Executable.of(toolName, path, version).save(selected);
				break;
			default:
				// Covers ON_PATH and any other source, saved by name and version only.
				Executable.of(toolName, version).save(selected);
			} // end switch
		} // end for
	}
}
