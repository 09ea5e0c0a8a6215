/*
 * Orders any two objects by their toString text. null is treated as the empty string, so it sorts
 * first.
 */
package t3.eldanex.shell;

import com.google.common.collect.Ordering;

import java.util.Comparator;

class ToStringComparator implements Comparator
{
	@Override
	public int compare( Object o1, Object o2 )
	{
		if( o1 == null )
		{
			o1 = "";
		}
		if( o2 == null )
		{
			o2 = "";
		}

		return Ordering.natural().nullsLast().compare( o1.toString(), o2.toString() );
	}
}
