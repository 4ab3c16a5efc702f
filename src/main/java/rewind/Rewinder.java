/*
 * Final class with no state; its instances are pooled through RewinderPool.
 */
package rewind;

public final class Rewinder {
}
