/*
 * Immutable description of a table column: its position, property id, resource key for its title
 * and value type. indexToColumn finds a column by position with a linear scan and returns the
 * first match or null.
 */
package com.zendalix.admin.data;

import java.util.List;

public class Column {
	private final int index;
	private final String propertyID;
	private final String key; // message resource bundle key for the column title
	private final Class<?> type;
	
	public Column(int index, String propId, String resourceKey, Class<?> type) {
		this.index = index;
		this.propertyID = propId;
		this.key = resourceKey;
		this.type = type;
	}
	
	public int getIndex() { return index; }
	public String getPropertyID() { return propertyID; }
	public String getLabelKey() { return key; }
	public Class<?> getType() { return type; }
	
	public static Column indexToColumn(int index, List<Column> columns) {
		for (Column c : columns) {
			if (c.getIndex() == index) {
				return c;
			}
		}
		return null;
	}
}
