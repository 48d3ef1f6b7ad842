/*
 * Lets a type expose its list of Column descriptors.
 */
package com.zendalix.admin.data;

import java.util.List;

public interface ColumnContainer {
	List<Column> getColumns();
}
