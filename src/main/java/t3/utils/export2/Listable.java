package t3.utils.export2;

import java.util.List;

/** Something that has a list representation (either a list or a single item). */
public interface Listable
{
	/**
	 * Single items return a one-element list through the ImportSource2 default.
	 */
	List asList();
	
}
