package app.utils;

import java.util.Arrays;
import java.util.Collection;

public class ArrayUtils {

	/**
	 * The end is clamped to the array, but the loop still runs length / 2 times, so a range past
	 * the end swaps the wrong pairs. For bytes 1,2,3,4 with start 1 and length 2, the result is
	 * 1,3,2,4.
	 */
	public static void reverse(byte[] array, int startIndexInclusive, int length) {
		int end = startIndexInclusive + length - 1;
		if (end >= array.length) {
			end = array.length - 1;
		}
		for (int i = 0; i < length / 2; i++) {
			byte first = array[end - i];
			array[end - i] = array[startIndexInclusive + i];
			array[startIndexInclusive + i] = first;
		}
	}

	/**
	 * Makes a copy of the byte array and reverses the given range of the copy.
	 *
	 * @return the reverse array ( not possible to be null )
	 */
	public static byte[] reversedCopy(byte[] src, int startIndexInclusive, int length) {
		// The whole array is copied, so the bytes outside the range stay the same in the result.
		byte[] copy = Arrays.copyOf(src, src.length);
		ArrayUtils.reverse(copy, startIndexInclusive, length);
		return copy;
	}

	/**
	 * Checks if the specified array is empty or null.
	 *
	 * @param array
	 *            the array to test
	 * @return true if the array is empty or null, if the array is not empty
	 *         return false
	 */
	public static boolean isEmptyArray(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * Checks if the specified collection is empty or null.
	 *
	 * @param collection
	 *            the collection to test
	 * @return true if the collection is empty or null, if the collection is not
	 *         empty return false
	 */
	public static boolean isEmptyCollection(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	/**
	 * Checks if the object is an array that contains exactly 1 element.
	 *
	 * @param object
	 *            the object to test
	 * @return true if the object is an array that contains exactly 1 element,
	 *         else false
	 */
	public static boolean isSingleElement(Object[] object) {
		return (object != null && object.length == 1);
	}

}
