/*
 * LoadData that only records the ModelLoader it was built from.
 */
package model;

public final class FallbackLoader implements LoadData {
    public final ModelLoader loader;

    public FallbackLoader(final ModelLoader loader) {
        this.loader = loader;
    }
}
