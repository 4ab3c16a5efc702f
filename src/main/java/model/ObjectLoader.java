/*
 * LoadData pairing an ObjectPool with an int type code, both fixed at construction.
 */
package model;

public final class ObjectLoader implements LoadData {
    public final ObjectPool pool;
    public final int type;

    public ObjectLoader(final ObjectPool pool, final int type) {
        this.pool = pool;
        this.type = type;
    }
}
