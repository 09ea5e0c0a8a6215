/*
 * A root node of the import tree that owns its collection children and derives its own check mode
 * from theirs. Collections add themselves on construction.
 */
package t3.utils.export2;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.utils.TriState;

class DatabaseNode extends ImportNode {

	/**
	 * True until a collection is added; setEmpty can override it independently of the child list.
	 */
	private boolean empty = true;
	private final List<CollectionNode> children = new ArrayList<>();

	DatabaseNode(String name, TriState mode) {
		super(name, mode);
	}

	DatabaseNode(String name, TriState mode, DataSource source) {
		super(name, mode);
		addSource(source);
	}

	DatabaseNode(String name, TriState mode, Path path) {
		this(name, mode, PathSource.fromPath(path));
	}

	@Override
	public List<CollectionNode> getChildren() {
		return children;
	}

	protected void addChild(CollectionNode collection) {
		empty = false;
		children.add(collection);
	}

	/**
	 * If every child has the same mode, that mode is adopted (all TRUE gives TRUE). Mixed modes
	 * give MIDDLE, and with no children the mode is left as it was.
	 */
	public void updateMode() {
		List<TriState> modes = getChildren().stream().map(ImportNode::getMode).distinct().collect(Collectors.toList());

		if (modes.size() == 1) {
			setMode(modes.get(0));
		} else if (modes.size() > 1) {
			setMode(TriState.MIDDLE);
		}
	}

	public boolean isEmpty2() {
		return empty;
	}

	public void setEmpty(boolean value) {
		empty = value;
	}
}
