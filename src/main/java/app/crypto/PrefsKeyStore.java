package app.crypto;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsKeyStore {
    public final SharedPreferences prefs;
    public final SafeSecureRandom random;
    public final keys.KeySize keySize;
    public byte[] key;
    public boolean loaded;

    public PrefsKeyStore(final Context context, final keys.KeySize keySize) {
        // 128-bit keys use the file "crypto", and other sizes append the size. Each size therefore
        // keeps its own preferences.
        prefs = context.getSharedPreferences(keySize == keys.KeySize.KEY_128
                ? "crypto" : "crypto." + keySize, Context.MODE_PRIVATE);
        random = new SafeSecureRandom();
        this.keySize = keySize;
    }
}
