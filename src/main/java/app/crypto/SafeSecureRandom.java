/*
 * SecureRandom whose nextBytes always calls SeedGuard.ensureSeeded first, synchronized on the
 * instance.
 */
package app.crypto;

import java.security.SecureRandom;

public final class SafeSecureRandom extends SecureRandom {
    @Override
    public synchronized void nextBytes(final byte[] bytes) {
            SeedGuard.ensureSeeded();

            super.nextBytes(bytes);
    }
}
