package com.zendalix.admin.model;

/**
 * A plain module used as the parent of the top-level modules.
 */
public class StaticModule extends AbstractModule {
    /**
     * Adds no behavior of its own beyond AbstractModule's constructor.
     */
    public StaticModule(int id, String name, String description, int sessionId) {
        super(id, name, description, sessionId);
    }
}
