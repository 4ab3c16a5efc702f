/*
 * Something that gives back its data reset to the start, with a cleanup hook.
 */
package encoder;

public interface Rewindable {
    Object rewind();

    void cleanup();
}
