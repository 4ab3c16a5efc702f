/*
 * Reads 1024 bytes from /dev/urandom and passes them by reflection to NativeCrypto.RAND_seed, but
 * only on Jelly Bean through Jelly Bean MR2. The static flag is checked and set under the class
 * lock, so later calls return at once.
 */
package app.crypto;

import android.os.Build;

import java.io.DataInputStream;
import java.io.FileInputStream;

/** Seeds the OpenSSL generator that starts unseeded on API 16 to 18, once per process. */
final class SeedGuard {
    static boolean seeded;

    static synchronized void ensureSeeded() {
        if (seeded) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try (var in = new DataInputStream(new FileInputStream("/dev/urandom"))) {
                final byte[] seed = new byte[1024];
                in.readFully(seed);
                Class.forName("org.apache.harmony.xnet.provider.jsse.NativeCrypto")
                        .getMethod("RAND_seed", byte[].class).invoke(null, (Object) seed);
            } catch (Exception e) {
                // A read or reflection failure throws before the flag is set, so the next call
                // tries to seed again.
                throw new SecurityException("Failed to seed the OpenSSL generator", e);
            }
        }
        seeded = true;
    }
}
