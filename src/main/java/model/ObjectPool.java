/*
 * Holds a single int size, set once by the constructor.
 */
package model;

public final class ObjectPool {
    public final int size;

    public ObjectPool(final int size) {
        this.size = size;
    }
}
