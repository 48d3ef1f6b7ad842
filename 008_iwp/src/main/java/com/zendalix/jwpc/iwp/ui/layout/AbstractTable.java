package com.zendalix.jwpc.iwp.ui.layout;

import com.vaadin.server.PaintException;
import com.vaadin.server.PaintTarget;
import com.vaadin.v7.ui.Table;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Table base that holds itself the render state that {@link Table} keeps private (the page buffer,
 * its first index, the rows the client asked to render and the refresh flag), so that a subclass
 * can work out the rows sent to the client. The state is copied from the table where the table
 * changes it (client variables, page buffer reset, painting) and back where the subclass has
 * changed it.
 */
public abstract class AbstractTable extends Table {

    private static final Field PAGE_BUFFER = field("pageBuffer");
    private static final Field PAGE_BUFFER_FIRST_INDEX = field("pageBufferFirstIndex");
    private static final Field FIRST_TO_BE_RENDERED = field("firstToBeRenderedInClient");
    private static final Field LAST_TO_BE_RENDERED = field("lastToBeRenderedInClient");
    private static final Method GET_VISIBLE_CELLS_NO_CACHE = method("getVisibleCellsNoCache",
            int.class, int.class, boolean.class);
    private static final Method SET_ROW_CACHE_INVALIDATED = method("setRowCacheInvalidated",
            boolean.class);
    private static final Method MAYBE_THROW_CACHE_UPDATE_EXCEPTIONS = method(
            "maybeThrowCacheUpdateExceptions");

    protected Object[][] pageBuffer = null;
    protected int pageBufferFirstIndex;
    protected int firstToBeRenderedInClient = -1;
    protected int lastToBeRenderedInClient = -1;
    protected boolean isContentRefreshesEnabled = true;

    /** The number of rows the list holds, as its query reports it. */
    private int size;

    public AbstractTable() {
        super();
    }

    public int getSize() {
        return size;
    }

    /**
     * Sets the number of rows and renders the rows anew.
     */
    public void setSize(int size) {
        this.size = size;
        refreshRowCache();
    }

    /**
     * A row is visible when it lies on the current page.
     */
    public boolean isRowVisible(int row) {
        int first = getCurrentPageFirstItemIndex();
        return row >= first && row < first + getPageLength();
    }

    protected Object[][] getVisibleCellsNoCache(int firstIndex, int rows, boolean replaceListeners) {
        pushRenderState();
        return (Object[][]) invoke(GET_VISIBLE_CELLS_NO_CACHE, firstIndex, rows, replaceListeners);
    }

    protected void setRowCacheInvalidated(boolean invalidated) {
        pushRenderState();
        invoke(SET_ROW_CACHE_INVALIDATED, invalidated);
    }

    protected void maybeThrowCacheUpdateExceptions() {
        invoke(MAYBE_THROW_CACHE_UPDATE_EXCEPTIONS);
    }

    @Override
    protected boolean disableContentRefreshing() {
        isContentRefreshesEnabled = false;
        return super.disableContentRefreshing();
    }

    @Override
    protected void enableContentRefreshing(boolean refreshContent) {
        // The client's variables have been read into the table just before.
        pullRenderState();
        isContentRefreshesEnabled = true;
        super.enableContentRefreshing(refreshContent);
    }

    @Override
    protected void resetPageBuffer() {
        super.resetPageBuffer();
        pullRenderState();
    }

    @Override
    public void paintContent(PaintTarget target) throws PaintException {
        pushRenderState();
        super.paintContent(target);
        // Painting may have added rows to the buffer or moved its first index.
        pullRenderState();
    }

    private void pullRenderState() {
        try {
            pageBuffer = (Object[][]) PAGE_BUFFER.get(this);
            pageBufferFirstIndex = PAGE_BUFFER_FIRST_INDEX.getInt(this);
            firstToBeRenderedInClient = FIRST_TO_BE_RENDERED.getInt(this);
            lastToBeRenderedInClient = LAST_TO_BE_RENDERED.getInt(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private void pushRenderState() {
        try {
            PAGE_BUFFER.set(this, pageBuffer);
            PAGE_BUFFER_FIRST_INDEX.setInt(this, pageBufferFirstIndex);
            FIRST_TO_BE_RENDERED.setInt(this, firstToBeRenderedInClient);
            LAST_TO_BE_RENDERED.setInt(this, lastToBeRenderedInClient);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object invoke(Method method, Object... args) {
        try {
            return method.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        }
    }

    private static Field field(String name) {
        try {
            Field field = Table.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Method method(String name, Class<?>... parameterTypes) {
        try {
            Method method = Table.class.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (NoSuchMethodException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
