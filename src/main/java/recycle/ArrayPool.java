package recycle;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/** Keeps released arrays and hands them out again; thread-safe. */
public final class ArrayPool {
    public final List<Object> kept = new ArrayList<>();

    /** A kept array of arrayClass at least size long, else a new one of exactly size. */
    public synchronized Object get(final int size, final Class arrayClass) {
        for (int i = 0; i < kept.size(); i++) {
            final Object array = kept.get(i);
            if (array.getClass() == arrayClass && Array.getLength(array) >= size) {
                return kept.remove(i);
            }
        }
        return Array.newInstance(arrayClass.getComponentType(), size);
    }

    public synchronized void put(final Object array) {
        kept.add(array);
    }
}
