// Stand-in for the libGDX engine: the sort utility.
package com.badlogic.gdx.utils;

import java.util.Comparator;

/** A stable insertion sort that never throws on a comparator that breaks its contract. */
public class Sort {
	/** Sorts the items from fromIndex up to, not including, toIndex. */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public void sort(Object[] items, Comparator comparator, int fromIndex, int toIndex) {
		// A quadratic insertion sort, unlike libGDX, which runs a TimSort here.
		for (int i = fromIndex + 1; i < toIndex; i++) {
			Object item = items[i];
			int j = i - 1;
			while (j >= fromIndex && comparator.compare(items[j], item) > 0) {
				items[j + 1] = items[j];
				j--;
			}
			items[j + 1] = item;
		}
	}
}
