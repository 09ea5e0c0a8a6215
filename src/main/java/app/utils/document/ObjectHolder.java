/*
 * Wraps one ObjectNode that can be swapped later; getObjectList hands it out in a fresh
 * single-element list, holding null if no node is set.
 */
package app.utils.document;

import java.util.ArrayList;
import java.util.List;

public class ObjectHolder {
	private ObjectNode object;
	
	public ObjectHolder(ObjectNode object) { this.object=object; }
	
	public ObjectNode getObject() { return object; }
	public void setObject(ObjectNode object) { this.object=object; }

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public List getObjectList() {
		List list = new ArrayList();
		list.add(object);
		return list;
	}
}
