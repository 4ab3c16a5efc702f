/*
 * Hands out Rewinder objects and takes them back for reuse.
 */
package pool;

import rewind.Rewinder;

public interface RewinderPool {
    Rewinder obtainRewinder();

    void releaseRewinder(Rewinder rewinder);
}
