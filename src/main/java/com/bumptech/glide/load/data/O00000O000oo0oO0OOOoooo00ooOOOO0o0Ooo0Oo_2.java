package com.bumptech.glide.load.data;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class O00000O000oo0oO0OOOoooo00ooOOOO0o0Ooo0Oo_2 implements O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0_2 {
    public final int type;
    public final Uri uri;
    public final ContentResolver resolver;

    public O00000O000oo0oO0OOOoooo00ooOOOO0o0Ooo0Oo_2(final int type, final Uri uri, final ContentResolver resolver) {
        this.type = type;
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public InputStream loadData() throws FileNotFoundException {
        return resolver.openInputStream(uri);
    }
}
