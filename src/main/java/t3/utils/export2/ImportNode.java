/*
 * Holds the name, check mode and data sources that database and collection nodes share. The parent
 * link is fixed, and the original name is kept beside an editable current name. Subclasses supply
 * children by overriding getChildren, and toTarget turns a node into an ImportTarget for the
 * import.
 */
package t3.utils.export2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.pmw.tinylog.Logger;

import app.utils.TriState;

/**
 * Tree model node for an imported database or collection.
 */
class ImportNode {

	private final ImportNode parent;
	/**
	 * Never changes after construction; it is used to detect renames and to restore a name that
	 * was cleared.
	 */
	private final String originalName;

	private String name = "";
	private TriState mode = TriState.TRUE;
	private final List<DataSource> sources = new ArrayList<>();

	protected ImportNode(String originalName, TriState mode, ImportNode parent) {
		this.originalName = originalName;
		this.name = originalName;
		this.mode = mode;
		this.parent = parent;
	}

	protected ImportNode(String name, ImportNode parent) {
		this(name, TriState.TRUE, parent);
	}

	protected ImportNode(String name, TriState mode) {
		this(name, mode, null);
	}

	public ImportNode getParent() {
		return parent;
	}

	public boolean isRoot() {
		return getParent() == null;
	}

	public ImportTarget toTarget() {
		DataSource firstSource = getFirstSource();
		// A root yields a target with only a database name. A child yields its parent's name plus
		// its own, both the current names, together with the first source.
		if (parent == null) return new ImportTarget(getName(), null, firstSource);
		else return new ImportTarget(parent.getName(), getName(), firstSource);
	}

	public String getOriginalName() {
		return originalName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isUnchanged() {
		// Compares current and original names exactly, so renaming back to the original counts as
		// unchanged again.
		return getName().equals(getOriginalName());
	}

	public boolean allChildrenUnchanged() {
		return getChildren().stream().allMatch(ImportNode::isUnchanged);
	}

	public void setMode(TriState value) {
		mode = value;
	}

	public TriState getMode() {
		return mode;
	}

	public void addSource(DataSource source) {
		// Null sources are dropped, so the list never contains null.
		if (source == null) return;
		sources.add(source);
	}

	public List<DataSource> getSources() {
		return sources;
	}

	@Deprecated
	public DataSource getFirstSource() {
		// With several sources only the first is used and an error is logged; with none, null is
		// returned.
		if (sources.size() > 1) {
			Logger.error("Multiple sources found, only the FIRST will be used");
		}

		return sources.stream().findFirst().orElse(null);
	}

	public List<? extends ImportNode> getChildren() {
		// Default for leaf nodes; DatabaseNode overrides this with its collection list.
		return Collections.emptyList();
	}

	public boolean hasChildren() {
		return !getChildren().isEmpty();
	}

	@Override
	public String toString() {
		return getName();
	}

	@Override
	public int hashCode() {
		return Objects.hash(toString(), getClass());
	}

	@Override
	public boolean equals(Object o) {
		// Nodes are equal when they are of the same class and share original name and parent, so a
		// rename leaves equality unchanged.
		if (o == null || !getClass().equals(o.getClass())) return false;
		ImportNode other = (ImportNode) o;
		return Objects.equals(getOriginalName(), other.getOriginalName()) && //
					   Objects.equals(getParent(), other.getParent());
	}
}
