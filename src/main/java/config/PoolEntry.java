/*
 * Mutable holder of two primitive flags and one nullable Boolean flag.
 */
package config;

public final class PoolEntry {
    public boolean type;
    public boolean tag;
    public Boolean flag;
}
