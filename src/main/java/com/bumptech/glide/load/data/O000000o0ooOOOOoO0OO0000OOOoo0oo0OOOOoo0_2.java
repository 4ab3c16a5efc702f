package com.bumptech.glide.load.data;

import java.io.FileNotFoundException;
import java.io.InputStream;

public interface O000000o0ooOOOOoO0OO0000OOOoo0oo0OOOOoo0_2 {
    InputStream loadData() throws FileNotFoundException;
}
