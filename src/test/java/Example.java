/*
 * Runs three library entry points against Robolectric's application context. First it encodes a
 * two-byte stream to a cache file through a fresh ArrayPool. Then it reads that file back as an
 * unsigned short, and finally it writes and reads a string in the KEY_256 key store's preferences.
 */
import android.content.Context;

import app.crypto.MultiTypeHolder;
import app.crypto.PrefsKeyStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Uses the library as an app would; run it with mvn -q test -Dtest=Example. */
@RunWith(RobolectricTestRunner.class)
public class Example {
    @Test
    public void run() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        final File file = new File(context.getCacheDir(), "example.bin");
        final boolean written = new MultiTypeHolder(new recycle.ArrayPool(), 0)
                .encode(new ByteArrayInputStream(new byte[] {0x12, 0x34}), file, new encoder.EncodeOptions());
        System.out.println("encode wrote " + file.length() + " bytes: " + written);

        try (var in = new FileInputStream(file)) {
            // The file holds 0x12 then 0x34, and JobsTest expects 0x1234 from such bytes, so the
            // first byte is the high one.
            System.out.println("readUnsignedShort: 0x" + Integer.toHexString(new MultiTypeHolder(in, 0).readUnsignedShort()));
        }

        final PrefsKeyStore store = new PrefsKeyStore(context, keys.KeySize.KEY_256);
        // commit writes synchronously, so the read on the next line already sees the value.
        store.prefs.edit().putString("key", "stored value").commit();
        System.out.println("PrefsKeyStore KEY_256 read back: " + store.prefs.getString("key", null));
    }
}
