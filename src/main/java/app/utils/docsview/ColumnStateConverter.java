/*
 * Reads and writes the per-column display state of a DocsTableViewState as XStream nodes, with one
 * ColumnState node per column. Writing walks the state map, skips entries whose state is still
 * default, and emits path, type, isHidden, width and any LevelState children. Reading rebuilds one
 * entry for each ColumnState node and puts it into the target's columnStates under a ColumnKey.
 * The VersionedSerializer methods only cast the object and delegate to these two methods.
 */
package app.utils.docsview;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import app.utils.VersionedSerializer;
import t3.utils.docsview.tableview.SortColumn;

public class ColumnStateConverter implements VersionedSerializer {

	/**
	 * Version under which DocsConverterRegistry registers this converter.
	 */
	public static final Integer VERSION_KEY = 1;

	protected ColumnStateConverter() {
	}

	public boolean readColumnState(DocsTableViewState target, String name, HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		// Any other node name returns false without moving the reader.
		if (!name.equals("ColumnState"))
			return false;

		// These defaults apply when a child is missing: an empty path, SortColumn.Data, and a
		// state with the target's default column width.
		var path = FieldPath.empty();
		var type = SortColumn.Data;
		var state = new DocsTableViewState.ColumnState(target.defaultColumnWidth);

		while (reader.hasMoreChildren()) {
			reader.moveDown();
			// Children are matched by name in any order; unknown names fall through and are
			// skipped by the moveUp below.
			switch (reader.getNodeName()) {
			case "path":
				path = (FieldPath) context.convertAnother(target, FieldPath.class);
				break;
			case "type":
				type = (SortColumn) context.convertAnother(target, SortColumn.class);
				break;
			case "isHidden":
				state.isHidden = (Boolean) context.convertAnother(target, Boolean.class);
				break;
			case "width":
				state.width = (Integer) context.convertAnother(target, Integer.class);
				break;
			case "LevelState":
				var levelState = new DocsTableViewState.LevelState();

				// LevelState children are read by position, not by name: the first is the level
				// path and the second is the expand flag, matching the write order below.
				reader.moveDown();
				var levelPath = (FieldPath) context.convertAnother(target, FieldPath.class);
				reader.moveUp();

				reader.moveDown();
				levelState.expandEmbeddedFields = (Boolean) context.convertAnother(target, Boolean.class);
				reader.moveUp();

				state.levelStates.put(levelPath, levelState);
				break;

			}

			reader.moveUp();
		}

		// A later ColumnState with the same path and type replaces the earlier one in the map.
		target.columnStates.put(new ColumnKey(path, type), state);

		return true;
	}

	public void writeColumnStates(DocsTableViewState source, HierarchicalStreamWriter writer,
			MarshallingContext context) {
		var states = source.columnStates;

		for (var entry : states.entrySet()) {
			DocsTableViewState.ColumnState colState = entry.getValue();
			ColumnKey col = entry.getKey();
			// Default states are not written, so reading the output back yields entries only for
			// changed columns.
			if (colState.isDefault()) {
				continue;
			}

			writer.startNode("ColumnState");

			writer.startNode("path");
			context.convertAnother(col.path);
			writer.endNode();

			writer.startNode("type");
			context.convertAnother(col.column);
			writer.endNode();

			writer.startNode("isHidden");
			context.convertAnother(colState.isHidden);
			writer.endNode();

			writer.startNode("width");
			context.convertAnother(colState.width);
			writer.endNode();

			var levelStates = colState.levelStates;

			for (var levelTypes : levelStates.entrySet()) {
				DocsTableViewState.LevelState levelState = levelTypes.getValue();
				FieldPath levelPath = levelTypes.getKey();
				writer.startNode("LevelState");

				writer.startNode("path");
				context.convertAnother(levelPath);
				writer.endNode();

				writer.startNode("expandEmbeddedFields");
				context.convertAnother(levelState.expandEmbeddedFields);
				writer.endNode();

				writer.endNode();
			}

			writer.endNode();
		}
	}

	@Override
	public void writeFields(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
		writeColumnStates((DocsTableViewState) source, writer, context);

	}

	@Override
	public boolean readField(Object target, String name, HierarchicalStreamReader reader,
			UnmarshallingContext context) {
		return readColumnState((DocsTableViewState) target, name, reader, context);

	}

}
