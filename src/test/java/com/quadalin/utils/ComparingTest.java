/*
 * Checks ComparatorUtil on arrays, lists, nulls, strings and a plugged-in custom comparator. It
 * then checks the alphanumeric string order and two comparators that sort by position in a
 * reference list.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.utils.sorting.AlphanumericStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class ComparingTest
{
	@Test
	void compareAndSort()
	{
		ComparatorUtil util = new ComparatorUtil();
		assertEquals(ComparatorUtil.EQUAL, util.compare((Object)new Object[]{"a", 1}, (Object)new Object[]{"a", 1}));
		// Lists with the same elements in another order compare equal, while a shorter list sorts
		// first.
		assertEquals(ComparatorUtil.EQUAL, util.compare((Object)List.of(1, 2), (Object)List.of(2, 1)));
		assertTrue(util.compare((Object)List.of(1), (Object)List.of(1, 2)) < 0);
		assertEquals(ComparatorUtil.LOWER, util.compare((Object)null, (Object)"x"));
		assertTrue(util.compare((Object)"a", (Object)"b") < 0);
		util.setCustomComparator(new ComparatorUtil.CustomComparator()
		{
			@Override
			public boolean isSupported(Object obj)
			{
				return obj instanceof StringBuilder;
			}

			@Override
			public int compare(Object o1, Object o2)
			{
				return o1.toString().length() - o2.toString().length();
			}
		});
		// The custom comparator handles StringBuilders, and its result passes through unchanged:
		// length 1 minus length 3 gives -2.
		assertEquals(-2, util.compare((Object)new StringBuilder("z"), (Object)new StringBuilder("aaa")));

		List<String> names = new ArrayList<>(List.of("a10", "a2", "b1", "a1b", "a1"));
		names.sort(AlphanumericStrings::compare);
		// Digit runs compare by value, so a2 comes before a10, and a1 comes before a1b.
		assertEquals(List.of("a1", "a1b", "a2", "a10", "b1"), names);

		List<String> order = List.of("c", "a", "b");
		List<String> items = new ArrayList<>(List.of("x", "a", "b", "c"));
		items.sort(new ListIndexComparator<String, String>()
		{
			@Override
			protected List<? extends String> getList()
			{
				return order;
			}
		});
		// Items found in the order list follow its order, and unknown items such as "x" go last.
		assertEquals(List.of("c", "a", "b", "x"), items);
		List<String> items2 = new ArrayList<>(List.of("b", "x", "c"));
		items2.sort(new ListOrderComparator<String>()
		{
			@Override
			protected List getList()
			{
				return order;
			}
		});
		assertEquals(Arrays.asList("c", "b", "x"), items2);
	}
}
