/*
 * Base for parsed SQL nodes. Each holds one raw value and defines its MongoDB form, and that form
 * alone decides equality, hashing and the text returned by toString.
 */
package t3.utils.sql;

import t3.utils.bson.text.SerializerFactory;
import t3.utils.bson.text.ValueSerializer;

public abstract class SqlNode {
	protected final static ValueSerializer
	        SERIALIZER = SerializerFactory.createDefault();
	
	protected final Object value;
	
	public SqlNode(Object value) {
		this.value = value;
	}

    public Object getValue() { return value; }

	/** MongoDB API object representation */
	public abstract Object toBsonValue();

	/**
	 * A null value matches no type, since Class.isInstance returns false for null.
	 */
	public boolean isOfType(Class type) { return type.isInstance(value); }

	/**
	 * Equality compares toBsonValue results and ignores class, so nodes of different subclasses
	 * with equal BSON values are equal. Being final, it cannot be changed by subclasses.
	 */
	@Override public final boolean equals(Object other) {
	    if(this == other) return true;
        if(!(other instanceof SqlNode)) return false;
        final SqlNode that = (SqlNode)other;
        final Object
                thisBson = toBsonValue(),
                thatBson = that.toBsonValue();
        return thisBson != null ? thisBson.equals(thatBson) : thatBson == null;

    }

    @Override public final int hashCode() {
        final Object bson = toBsonValue();
        return bson != null ? bson.hashCode() : 0;
    }

    @Override public String toString() { return SERIALIZER.serialize(toBsonValue()); }
}
