package com.bumptech.glide.load.data;

import android.net.Uri;

public interface O000000oOo0oOOOOoO0ooooo0oOOoO00Oo0Oo000_2 {
    O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0_2 buildFetcher(Uri uri);
}
