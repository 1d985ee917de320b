/*
 * Supplies a wheel's item count, item text and maximum item length.
 */
package com.talranor.date.util;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
	

	int getItemsCount();
	

	String getItem(int index);
	

	int getMaximumLength();
}
