/*
 * Stand-in for the lazy query container add-on, which no registry serves: only the members the
 * project calls, written from its callers on Vaadin 8's compatibility container API.
 */
package org.vaadin.addons.lazyquerycontainer;

/**
 * Makes the query that a {@link LazyQueryView} reads its rows from.
 */
public interface QueryFactory {

    Query constructQuery(LazyQueryDefinition definition);
}
