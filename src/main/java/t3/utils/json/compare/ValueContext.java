/*
 * Compares two values structurally: lists element by element in order, and BSON documents by key
 * set and then key by key, each through a recursive call to valuesEqual. Mixed number types can be
 * compared by value through BigDecimal, byte arrays and regex patterns by content, and everything
 * else through equals.
 */
package t3.utils.json.compare;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.bson.BSONObject;
import org.bson.types.Decimal128;

/**
 * Deep comparison of BSON values (documents, arrays and plain values) as done when comparing
 * collections.
 */
public final class ValueContext {

	private ValueContext() {
	}

	/**
	 * @param numbersEqual if true, numbers of different types with the same value (1, 1L, 1.0)
	 *                     count as equal
	 */
	public static boolean valuesEqual(Object left, Object right, boolean numbersEqual) {
		// The same reference, including both being null, is equal at once; after this, a single
		// null means unequal.
		if (left == right) {
			return true;
		}
		if (left == null || right == null) {
			return false;
		}
		// Lists must match in size and order, so [1, 2] and [2, 1] differ.
		if (left instanceof List && right instanceof List) {
			List<?> leftList = (List<?>) left;
			List<?> rightList = (List<?>) right;
			if (leftList.size() != rightList.size()) {
				return false;
			}
			for (int i = 0; i < leftList.size(); i++) {
				if (!valuesEqual(leftList.get(i), rightList.get(i), numbersEqual)) {
					return false;
				}
			}
			return true;
		}
		// A list never equals a value that is not a list.
		if (left instanceof List || right instanceof List) {
			return false;
		}
		if (left instanceof BSONObject && right instanceof BSONObject) {
			BSONObject leftObject = (BSONObject) left;
			BSONObject rightObject = (BSONObject) right;
			// Key sets are compared as sets, so the order of keys in the two documents does not
			// matter.
			if (!leftObject.keySet().equals(rightObject.keySet())) {
				return false;
			}
			for (String key : leftObject.keySet()) {
				if (!valuesEqual(leftObject.get(key), rightObject.get(key), numbersEqual)) {
					return false;
				}
			}
			return true;
		}
		// Without the flag, numbers fall through to equals, where Integer 1 and Long 1L differ.
		if (numbersEqual && isNumber(left) && isNumber(right)) {
			return numbersEqual(left, right);
		}
		if (left instanceof byte[] && right instanceof byte[]) {
			return Arrays.equals((byte[]) left, (byte[]) right);
		}
		// Pattern has no value equality of its own, so the pattern text and the flags are compared
		// instead.
		if (left instanceof Pattern && right instanceof Pattern) {
			return ((Pattern) left).pattern().equals(((Pattern) right).pattern())
					&& ((Pattern) left).flags() == ((Pattern) right).flags();
		}
		return left.equals(right);
	}

	private static boolean isNumber(Object value) {
		return value instanceof Number || value instanceof Decimal128;
	}

	private static boolean numbersEqual(Object left, Object right) {
		BigDecimal leftValue = toBigDecimal(left);
		BigDecimal rightValue = toBigDecimal(right);
		// toBigDecimal gives null for NaN and infinity, and Double.compare treats NaN as equal to
		// NaN, so two NaN doubles count as equal.
		if (leftValue == null || rightValue == null) {
			// NaN or infinity: equal only as the same double value
			return Double.compare(((Number) left).doubleValue(), ((Number) right).doubleValue()) == 0;
		}
		// compareTo ignores scale: 1.0 from a double and 1 from an int compare as 0, where
		// BigDecimal.equals would return false.
		return leftValue.compareTo(rightValue) == 0;
	}

	private static BigDecimal toBigDecimal(Object value) {
		if (value instanceof Decimal128) {
			Decimal128 decimal = (Decimal128) value;
			return decimal.isNaN() || decimal.isInfinite() ? null : decimal.bigDecimalValue();
		}
		// valueOf uses the double's shortest decimal string, so 0.1 stays 0.1, while the float
		// 0.1f widens to 0.10000000149011612 and differs from it.
		if (value instanceof Double || value instanceof Float) {
			double d = ((Number) value).doubleValue();
			return Double.isNaN(d) || Double.isInfinite(d) ? null : BigDecimal.valueOf(d);
		}
		if (value instanceof BigDecimal) {
			return (BigDecimal) value;
		}
		// Remaining numbers, such as Integer, Long, Short and Byte, are converted through
		// longValue.
		return BigDecimal.valueOf(((Number) value).longValue());
	}
}
