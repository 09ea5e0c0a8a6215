/*
 * Wraps an ordered list of expression nodes as one node whose MongoDB form is a BasicDBList of
 * each element's BSON value.
 */
package t3.utils.sql;

import com.mongodb.BasicDBList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

public class ExprList extends SqlNode {
	public ExprList(Collection exprs) {
		this();
		addAll(exprs);
	}
	public ExprList() {
		super(new ArrayList<SqlNode>());
	}
	
	/**
	 * No type check on add; get and toBasicDBList cast each element to SqlNode.
	 */
	public void add(SqlNode add) { ((List)value).add(add); }
	public void addAll(Collection add) { ((List)value).addAll(add); }
	/**
	 * Appends the other list's node objects themselves, so both lists then share those nodes.
	 */
	public void addAllExprs(ExprList add) { addAll((List)add.value); }
	public int size() { return ((List)value).size(); }
	public boolean isEmpty() { return ((List)value).isEmpty(); }
	public SqlNode get(int index) { return (SqlNode)((List)value).get(index); }
	public Stream<SqlNode> stream() { return ((List<SqlNode>)value).stream(); }

	public BasicDBList toBasicDBList() {
		BasicDBList list = new BasicDBList();
		((List)value).forEach((node)->{list.add(((SqlNode)node).toBsonValue());});
		return list;
	}

	/**
	 * A new list is built on every call. SqlNode equality uses it, so two ExprLists are equal when
	 * their elements' BSON values match in order.
	 */
	@Override public Object toBsonValue() {
		return toBasicDBList();
	}
	
}
