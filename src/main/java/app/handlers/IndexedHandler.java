/*
 * Immutable holder of one int index, fixed at construction.
 */
package app.handlers;

public final class IndexedHandler {
    public final int index;

    public IndexedHandler(int index) {
        this.index = index;
    }
}
