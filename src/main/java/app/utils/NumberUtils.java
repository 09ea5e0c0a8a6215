package app.utils;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Optional;

import org.bson.types.Decimal128;

import app.utils.document.FieldType;

/**
 * The number kinds of documents: Integer (int32), Long (int64), Double and Decimal128Number
 * (decimal128), and the conversions between them.
 */
public final class NumberUtils {

	private static DecimalFormat plainFormat;

	private NumberUtils() {
	}

	/** Forgets the formats made for the default locale, e.g. after it was switched. */
	public static synchronized void clearCache() {
		plainFormat = null;
	}

	private static synchronized DecimalFormat plainFormat() {
		if (plainFormat == null) {
			plainFormat = new DecimalFormat("0.0###############", DecimalFormatSymbols.getInstance());
		}
		return plainFormat;
	}

	// ---- recognising numbers ----

	/** The value as one of the document number kinds; empty if it is no number. */
	public static Optional<Number> asNumber(Object value) {
		if (value instanceof Decimal128) {
			return Optional.of(new Decimal128Number((Decimal128) value));
		}
		if (value instanceof Number) {
			return Optional.of(normalize((Number) value));
		}
		return Optional.empty();
	}

	public static Optional<Number> findNumber(Object value) {
		return asNumber(value);
	}

	public static Optional<Number> toNumber(Object value) {
		return asNumber(value);
	}

	/** Byte and Short become Integer, Float becomes Double, BigDecimal becomes decimal128. */
	public static Number normalize(Number n) {
		if (n instanceof Byte || n instanceof Short) return n.intValue();
		if (n instanceof Float) return Double.valueOf(n.toString());
		if (n instanceof BigInteger) return n.longValue();
		if (n instanceof BigDecimal) return new Decimal128Number((BigDecimal) n);
		return n;
	}

	/** The value to store in a document: decimal128 numbers as Decimal128. */
	public static Object toValue(Number n) {
		return n instanceof Decimal128Number ? ((Decimal128Number) n).getDecimal128() : n;
	}

	// ---- conversion ----

	@SuppressWarnings("unchecked")
	public static <T extends Number> T convertNumber(Class<T> target, Number n) {
		if (n == null) return null;
		Number value = normalize(n);
		Number result;
		if (target == Integer.class) {
			result = value.intValue();
		} else if (target == Long.class) {
			result = value.longValue();
		} else if (target == Double.class) {
			result = value.doubleValue();
		} else if (target == Decimal128Number.class) {
			result = value instanceof Decimal128Number ? value : new Decimal128Number(value);
		} else {
			result = value;
		}
		return (T) result;
	}

	public static <T extends Number> T convert(Class<T> target, Number n) {
		return convertNumber(target, n);
	}

	public static <T extends Number> T fromDecimal(Class<T> target, Decimal128Number n) {
		return convertNumber(target, n);
	}

	public static Number negate(Number n) {
		Number value = normalize(n);
		if (value instanceof Integer) return -value.intValue();
		if (value instanceof Long) return -value.longValue();
		if (value instanceof Decimal128Number) return ((Decimal128Number) value).negate2();
		return -value.doubleValue();
	}

	// ---- number kinds and field types ----

	public static Optional<Class> numberClassFor(FieldType type) {
		if (type == null) return Optional.empty();
		switch (type) {
			case NUMBER:
				return Optional.of(Double.class);
			case NUMBER_INT:
				return Optional.of(Integer.class);
			case NUMBER_LONG:
				return Optional.of(Long.class);
			case NUMBER_DECIMAL:
				return Optional.of(Decimal128Number.class);
			default:
				return Optional.empty();
		}
	}

	public static Optional<Class> numberClassOf(FieldType type) {
		return numberClassFor(type);
	}

	public static Optional<Class> getNumberClass(FieldType type) {
		return numberClassFor(type);
	}

	public static FieldType fieldTypeOf(Class type) {
		if (type == Integer.class) return FieldType.NUMBER_INT;
		if (type == Long.class) return FieldType.NUMBER_LONG;
		if (type == Decimal128Number.class) return FieldType.NUMBER_DECIMAL;
		return FieldType.NUMBER;
	}

	public static FieldType toFieldType(Class type) {
		return fieldTypeOf(type);
	}

	/**
	 * The narrowest kind that holds every one of the texts: Integer, Long, Double, or
	 * Decimal128Number for decimals that a double would round; empty cells are skipped; empty if
	 * one is no number or none has a value.
	 */
	public static Optional<Class> detectNumberClass(String[] texts) {
		int rank = -1;
		for (String text : texts) {
			if (text == null) return Optional.empty();
			String s = text.trim();
			if (s.isEmpty()) continue;
			int r;
			if (s.matches("[-+]?\\d+")) {
				BigInteger big = new BigInteger(s);
				r = big.bitLength() < 32 ? 0 : big.bitLength() < 64 ? 1 : 3;
			} else {
				try {
					BigDecimal d = new BigDecimal(s);
					r = d.compareTo(new BigDecimal(Double.toString(d.doubleValue()))) == 0 ? 2 : 3;
				} catch (NumberFormatException e) {
					return Optional.empty();
				}
			}
			rank = Math.max(rank, r);
		}
		switch (rank) {
			case 0:
				return Optional.of(Integer.class);
			case 1:
				return Optional.of(Long.class);
			case 2:
				return Optional.of(Double.class);
			case 3:
				return Optional.of(Decimal128Number.class);
			default:
				return Optional.empty();
		}
	}

	public static Optional<Class> findNumberKind(String[] texts) {
		return detectNumberClass(texts);
	}

	// ---- text ----

	public static String format(Number n) {
		Number value = normalize(n);
		if (value instanceof Double) return formatDouble((Double) value);
		if (value instanceof Decimal128Number) return ((Decimal128Number) value).getDecimal128().toString();
		return String.valueOf(value);
	}

	public static String formatNumber(Number n) {
		return format(n);
	}

	/** A double as the shell writes it: whole numbers keep ".0", e.g. 3.0. */
	public static String formatDouble(Double d) {
		if (d.isNaN() || d.isInfinite()) return d.toString();
		if (d == Math.rint(d) && Math.abs(d) < 1e15) return String.format("%d.0", d.longValue());
		return d.toString();
	}

	/** The number without exponent, in the default locale's digits. */
	public static String toPlainString(Number n) {
		Number value = normalize(n);
		if (value instanceof Integer || value instanceof Long) return value.toString();
		if (value instanceof Decimal128Number) return ((Decimal128Number) value).getDecimal128().bigDecimalValue().toPlainString();
		return plainFormat().format(value.doubleValue());
	}
}
