/*
 * Wraps a BSON Decimal128 as a java.lang.Number. Conversions and comparisons go through
 * toJavaNumber, which yields a BigDecimal for finite values and a Double for NaN and infinities;
 * compareNumbers then orders these with NaN above everything. equals and hashCode use the stored
 * Decimal128 instead.
 */
package app.utils;

import com.google.common.base.Preconditions;

import java.math.BigDecimal;

import org.bson.types.Decimal128;

public final class Decimal128Number extends Number implements Comparable {

  private final Decimal128 decimal;

  public Decimal128Number (Decimal128 decimal) {
    Preconditions.checkNotNull(decimal);
    this.decimal = decimal;
  }

  public Decimal128Number (Number number) {
    Preconditions.checkNotNull(number);
    // After normalization, types other than Integer, Long, Double or Decimal128Number fall back to
    // zero rather than failing.
    Number value = NumberUtils.normalize(number);
    if (value instanceof Integer) {
      decimal = new Decimal128(((Integer) value).intValue());
    } else if (value instanceof Long) {
      decimal = new Decimal128(((Long) value).longValue());
    } else if (value instanceof Double) {
      decimal = Decimal128.parse(value.toString());
    } else if (value instanceof Decimal128Number) {
      decimal = ((Decimal128Number) value).decimal;
    } else {
      decimal = new Decimal128(0L);
    }
  }

  public Decimal128Number(Integer number) {
    Preconditions.checkNotNull(number);
    decimal = new Decimal128(number.intValue());
  }

  public Decimal128Number(Long number) {
    Preconditions.checkNotNull(number);
    decimal = new Decimal128(number.longValue());
  }

  public Decimal128Number(Double number) {
    Preconditions.checkNotNull(number);
    // Parsing the double's shortest decimal text keeps 0.1 as exactly 0.1 instead of its binary
    // expansion 0.1000000000000000055511151231257827...
    decimal = Decimal128.parse(number.toString());
  }

  public Decimal128Number(BigDecimal number) {
    Preconditions.checkNotNull(number);
    decimal = new Decimal128(number);
  }

  public Number toJavaNumber() {
    Object value;
    try {
      if (decimal.isNaN()) {
        value = Double.NaN;
      } else if (decimal.isInfinite()) {
        value = decimal.isNegative() ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY;
      } else {
        value = decimal.bigDecimalValue();
      }
    } catch (Exception ex) {
      // Any failure during conversion yields -0.0, the only finite Double this method returns.
      value = -0.0;
    }
    return (Number) value;
  }

  public int intValue() {
    return toJavaNumber().intValue();
  }

  public long longValue() {
    return toJavaNumber().longValue();
  }

  public float floatValue() {
    return toJavaNumber().floatValue();
  }

  public double doubleValue() {
    return toJavaNumber().doubleValue();
  }

  public Decimal128 getDecimal128 () {
    return decimal;
  }

  public static Decimal128Number parse(String s) {
    return new Decimal128Number(Decimal128.parse(s));
  }

  public boolean equalsNumber (final Number number) {
    try {
      // A null argument makes the constructor throw, and that is reported as false.
      return compareToDecimal(new Decimal128Number(number)) == 0;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public String toString() {
    return "Decimal128Number(" + decimal.toString() + ")";
  }

  public int compareToDecimal(Decimal128Number other) {
    return compareNumbers(this.toJavaNumber(), other.toJavaNumber());
  }

  private static int compareNumbers(Number x, Number y) {
    if (x instanceof Double) {
      // A Double on the left is handled by swapping the arguments and negating, so the
      // BigDecimal-first code below covers mixed pairs.
      return y instanceof Double ? Double.compare((Double)x, (Double)y) : -compareNumbers(y, x);
    }

    BigDecimal d1 = (BigDecimal)x;

    if (y instanceof Double) {
      Double d = (Double)y;
      if (d.isNaN()) {
        // Double.compare puts NaN above every number, so this returns -1: finite decimals sort
        // below NaN.
        return Double.compare(0.0, Double.NaN);
      }

      if (d.isInfinite()) {
        return d < 0 ? 1 : -1;
      } else {
        // A finite Double can only be the -0.0 fallback, so the decimal is compared with zero.
        return d1.compareTo(BigDecimal.ZERO);
      }
    }

    BigDecimal d2 = (BigDecimal)y;
    // compareTo orders by numeric value, so 1.0 and 1.00 give 0.
    return d1.stripTrailingZeros().compareTo(d2.stripTrailingZeros());
  }

  public Decimal128Number negate2 () {
    return new Decimal128Number(decimal.bigDecimalValue().negate());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Decimal128Number that = (Decimal128Number) o;
    // Compares the Decimal128 values rather than numeric order, so it can disagree with compareTo,
    // e.g. for 1.0 versus 1.00.
    return decimal.equals(that.decimal);
  }

  @Override
  public int hashCode() {
    return decimal.hashCode();
  }

  public int compareTo(Object o) {
    return compareToDecimal((Decimal128Number) o);
  }
}
