/*
 * LoadData that records an Android Resources object and a ResourceId. Both are final and set once
 * in the constructor.
 */
package model;

import android.content.res.Resources;

public final class ResourceLoader implements LoadData {
    public final Resources resources;
    public final ResourceId id;

    public ResourceLoader(final Resources resources, final ResourceId id) {
        this.resources = resources;
        this.id = id;
    }
}
