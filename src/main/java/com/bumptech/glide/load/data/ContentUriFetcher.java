/*
 * Pairs a URI with a ContentResolver as a StreamFetcher. Each loadData call asks the resolver to
 * open a new stream, which the caller must close. It throws FileNotFoundException when the URI
 * can't be opened.
 */
package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class ContentUriFetcher implements StreamFetcher {
    public final int type;
    public final Uri uri;
    public final ContentResolver resolver;

    public ContentUriFetcher(final int type, final Uri uri, final ContentResolver resolver) {
        this.type = type;
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public InputStream loadData() throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }
}
