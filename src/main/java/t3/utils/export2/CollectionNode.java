/*
 * A collection node in the import tree, attached to a DatabaseNode parent. Each constructor lets
 * the base constructor set the parent first and then registers the node with that database through
 * addChild.
 */
package t3.utils.export2;

import java.nio.file.Path;

import app.utils.TriState;

class CollectionNode extends ImportNode {

	CollectionNode(String name, TriState mode, DatabaseNode database) {
		super(name, mode, database);
		database.addChild(this);
	}

	CollectionNode(String name,  DatabaseNode database) {
		super(name, database);
		database.addChild(this);
	}

	CollectionNode(String name, DatabaseNode database, DataSource source) {
		super(name, database);
		addSource(source);
		database.addChild(this);
	}

	CollectionNode(String name, DatabaseNode database, Path path) {
		this(name, database, PathSource.fromPath(path));
	}

	@Override
	public String toString() {
		// Uses current names, so parent "shop" with name "orders" gives "shop.orders", and a
		// rename shows here.
		return getParent().getName() + "." + getName();
	}

	public String getDatabaseName() {
		return getParent().getName();
	}

	public String getCollectionName() {
		return getName();
	}
}
