package app.utils;

import java.util.Objects;

/**
 * Three values held together, e.g. a tool's major, minor and revision version, or a connection
 * with a database and a collection name.
 */
public class PropertyCodec<A, B, C> {

	public A first;
	public B second;
	public C third;

	public PropertyCodec(A first, B second, C third) {
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PropertyCodec)) return false;
		PropertyCodec<?, ?, ?> other = (PropertyCodec<?, ?, ?>) o;
		return Objects.equals(first, other.first) && Objects.equals(second, other.second) && Objects.equals(third, other.third);
	}

	@Override
	public int hashCode() {
		return Objects.hash(first, second, third);
	}

	@Override
	public String toString() {
		return "(" + first + ", " + second + ", " + third + ")";
	}
}
