package com.andraskindler.quickscroll;

/**
 * Stand-in for the outside quick scroll library, which no registry here serves: what the list's
 * adapter tells the strip, the indicator text and the list position of a row.
 */
public interface Scrollable {
	String getIndicatorForPosition(int childposition, int groupposition);

	int getScrollPosition(int childposition, int groupposition);
}
