package com.zendalix.admin.ui;

import com.vaadin.data.Item;
import com.vaadin.data.util.BeanItem;
import com.vaadin.data.util.DefaultItemSorter;

import java.util.Comparator;

/**
 * Used to sort table columns that hold sub-beans in the associated container.
 *
 * @param <T> The type of the sub-bean of the BeanItem.
 */
public abstract class AbstractBeanItemSorter<T> extends DefaultItemSorter {

    @Override
    protected int compareProperty(Object propertyId, boolean sortAscending, 
                                  Item item1, Item item2) {
        if (item1 instanceof BeanItem<?> && item2 instanceof BeanItem<?>) {
            
            // These casts are unchecked. If the beans are not of type T, the comparator throws
            // ClassCastException.
            BeanItem<T> bi1 = (BeanItem<T>) item1;
            BeanItem<T> bi2 = (BeanItem<T>) item2;

            Comparator<T> comparator = getComparator(propertyId);
            
            if (comparator != null) {
                int result = comparator.compare(bi1.getBean(), bi2.getBean());
                return sortAscending ? result : -result;
            }
        }

        // Items that are not BeanItems, and columns without a comparator, fall back to the default
        // property comparison.
        return super.compareProperty(propertyId, sortAscending, item1, item2);
    }

    
    /**
     * Return null for any column that should use the default sort.
     */
    protected abstract Comparator<T> getComparator(Object propertyId);    
}
