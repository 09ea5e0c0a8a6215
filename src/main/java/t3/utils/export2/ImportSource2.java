/*
 * An import source that names its target database and collection; as a Listable, it lists just
 * itself.
 */
package t3.utils.export2;

import java.util.Collections;
import java.util.List;

public interface ImportSource2 extends Listable
{
	String getCollectionName();

	String getDatabaseName();

	DataSource getLocation();

	void appendTo(StringBuilder sb);

	@Override
	default List asList() {
		return Collections.singletonList(this);
	}
}
