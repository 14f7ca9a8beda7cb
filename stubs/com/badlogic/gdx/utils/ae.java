// Stand-in for the libGDX engine (obfuscated build): the sort utility.
package com.badlogic.gdx.utils;

import java.util.Comparator;

/** A stable insertion sort that never throws on a comparator that breaks its contract. */
public class ae {
	/** Sorts the first count items. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void a(Object[] items, Comparator comparator, int count) {
		for (int i = 1; i < count; i++) {
			Object item = items[i];
			int j = i - 1;
			while (j >= 0 && comparator.compare(items[j], item) > 0) {
				items[j + 1] = items[j];
				j--;
			}
			items[j + 1] = item;
		}
	}
}
