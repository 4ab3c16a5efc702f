/*
 * Maps a URI to a StreamFetcher that can later open its data.
 */
package com.bumptech.glide.load.data;

import android.net.Uri;

public interface StreamFetcherFactory {
    StreamFetcher buildFetcher(Uri uri);
}
