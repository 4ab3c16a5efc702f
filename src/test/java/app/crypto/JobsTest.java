/*
 * Robolectric tests that pin down MultiTypeHolder. Its constructor argument and int code decide
 * what its value field holds and which role it plays: stream reader, buffer rewinder, content-URI
 * fetcher factory, pooled-buffer encoder, load-data builder or rewinder pool. Further tests check
 * that PrefsKeyStore keeps each key size in its own preferences file. They also check that
 * SafeSecureRandom triggers SeedGuard's one-time seeding. All tests share one application context
 * and its cache directory.
 */
package app.crypto;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import keys.KeySize;
import model.Options;
import reader.EndOfStreamException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Wraps the bytes in an in-memory stream with type code 0, the code every reading test here
     * uses.
     */
    private static MultiTypeHolder stream(final byte[] data) {
        return new MultiTypeHolder(new ByteArrayInputStream(data), 0);
    }

    @Test
    public void readsFromStream() throws Exception {
        // Bytes are used in order. 0x12 and 0x34 form 0x1234 with the first byte high, and 0xFF
        // reads as 255, not -1. Then 1 and 2 fill the array, 3 and 4 are skipped, and 5 is left as
        // the last byte.
        final MultiTypeHolder holder = stream(new byte[] {0x12, 0x34, (byte) 0xFF, 1, 2, 3, 4, 5});
        assertEquals(0x1234, holder.readUnsignedShort());
        assertEquals(255, holder.readUnsignedByte());
        final byte[] data = new byte[2];
        assertEquals(2, holder.read(data, 2));
        assertArrayEquals(new byte[] {1, 2}, data);
        assertEquals(2, holder.skip(2));
        assertEquals(5, holder.readUnsignedByte());
        // Reading past the last byte throws EndOfStreamException rather than returning -1.
        assertThrows(EndOfStreamException.class, holder::readUnsignedByte);
    }

    @Test
    public void readingStopsAtTheEnd() throws Exception {
        // A single byte is not enough for a short, so this read throws too.
        assertThrows(EndOfStreamException.class, stream(new byte[] {0x12})::readUnsignedShort);

        final MultiTypeHolder holder = stream(new byte[] {1, 2, 3, 4});
        // A length of 0 reads nothing and returns 0. Asking for 10 when 4 remain returns the 4
        // available, and a further read at the end throws.
        assertEquals(0, holder.read(new byte[10], 0));
        assertEquals(4, holder.read(new byte[10], 10));
        assertThrows(EndOfStreamException.class, () -> holder.read(new byte[10], 10));

        // This stream's own skip always returns 0, so these results show skip still advancing by
        // reading. A negative count skips nothing, 2 skips 2, and 10 stops at the one byte left.
        final MultiTypeHolder skipping = new MultiTypeHolder(new ByteArrayInputStream(new byte[3]) {
            @Override public synchronized long skip(final long n) { return 0; }
        }, 0);
        assertEquals(0, skipping.skip(-1));
        assertEquals(2, skipping.skip(2));
        assertEquals(1, skipping.skip(10));
    }

    @Test
    public void rewindsBuffer() {
        // Position 5 of 8 goes back to 0, and rewind returns the same buffer object rather than a
        // copy.
        final ByteBuffer buffer = ByteBuffer.allocate(8).position(5);
        assertSame(buffer, new MultiTypeHolder(buffer, 0).rewind());
        assertEquals(0, buffer.position());
    }

    @Test
    public void fetchesContentUri() throws Exception {
        // Writes a real file so the resolver can open its file URI; try-with-resources closes the
        // returned stream.
        final File file = new File(context.getCacheDir(), "data.bin");
        Files.write(file.toPath(), new byte[] {7, 8, 9});
        try (InputStream in = new MultiTypeHolder(context.getContentResolver(), 0)
                .buildFetcher(Uri.fromFile(file)).loadData()) {
            assertArrayEquals(new byte[] {7, 8, 9}, in.readAllBytes());
        }
    }

    @Test
    public void encodesStreamThroughPooledBuffer() throws Exception {
        final recycle.ArrayPool pool = new recycle.ArrayPool();
        // Seeds the pool with one array of 65536 bytes. The 70000 input bytes exceed that length,
        // and the non-zero last byte shows the tail past 65536 reaches the file.
        final byte[] buffer = new byte[65536];
        pool.put(buffer);
        final MultiTypeHolder holder = new MultiTypeHolder(pool, 0);
        final byte[] data = new byte[70000];
        data[69999] = 2;
        final File file = new File(context.getCacheDir(), "out.bin");
        assertTrue(holder.encode(new ByteArrayInputStream(data), file, null));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // Getting the very same array back shows encode returned its buffer to the pool after use.
        assertSame(buffer, pool.get(65536, byte[].class));

        pool.put(buffer);
        // A path beneath a regular file can't be created, so encode returns false, yet the buffer
        // still goes back to the pool.
        assertFalse(holder.encode(new ByteArrayInputStream(data), new File(file, "out.bin"), null));
        assertSame(buffer, pool.get(65536, byte[].class));
    }

    @Test
    public void buildsLoadDataPerType() {
        // Type 3 yields an ObjectLoader that shares the holder's ObjectPool and carries loader
        // type 1.
        final MultiTypeHolder objects = new MultiTypeHolder(3);
        final var objectLoader = (model.ObjectLoader) objects.buildLoadData(new Options());
        assertSame(objects.value, objectLoader.pool);
        assertEquals(1, objectLoader.type);

        // Built from Resources with type 5, the holder yields a ResourceLoader with the single
        // ResourceId constant.
        final var resources = (model.ResourceLoader) new MultiTypeHolder(context.getResources(), 5)
                .buildLoadData(new Options());
        assertSame(context.getResources(), resources.resources);
        assertSame(model.ResourceId.INSTANCE, resources.id);

        final MultiTypeHolder other = new MultiTypeHolder(4);
        // Type 4 falls back to a FallbackLoader whose loader is the holder itself.
        assertSame(other, ((model.FallbackLoader) other.buildLoadData(new Options())).loader);
    }

    @Test
    public void poolsAtMostTenRewinders() {
        // Type 1 keeps rewinders in an ArrayDeque, and a released rewinder is handed out again.
        // That leaves the deque empty, so 11 releases would give 11 without a cap, but the size
        // stays 10.
        final MultiTypeHolder holder = new MultiTypeHolder(1);
        final rewind.Rewinder rewinder = holder.obtainRewinder();
        holder.releaseRewinder(rewinder);
        assertSame(rewinder, holder.obtainRewinder());
        for (int i = 0; i < 11; i++) holder.releaseRewinder(new rewind.Rewinder());
        assertEquals(10, ((ArrayDeque<?>) holder.value).size());
    }

    @Test
    public void makesHoldersPerType() throws Exception {
        // Codes map to values: 1 gives an empty ArrayDeque, 3 an ObjectPool of size 7, and 4 an
        // empty HashMap. 11 gives null, and 0 gives a PoolEntry with type true, tag false and flag
        // null.
        assertTrue(((ArrayDeque<?>) new MultiTypeHolder(1).value).isEmpty());
        assertEquals(7, ((model.ObjectPool) new MultiTypeHolder(3).value).size);
        assertEquals(new HashMap<>(), new MultiTypeHolder(4).value);
        assertNull(new MultiTypeHolder(11).value);
        final var entry = (config.PoolEntry) new MultiTypeHolder(0).value;
        assertTrue(entry.type && !entry.tag && entry.flag == null);
        // Built from a Field, the holder's value is a Field through which the test reads Secret's
        // private static value, 7.
        final var field = new MultiTypeHolder(Secret.class.getDeclaredField("value"));
        assertEquals(7, ((Field) field.value).getInt(null));

        // Built from a KeyedMap, the value is a snapshot. A later put on the source doesn't show
        // up in it, and the copy rejects writes.
        final headers.KeyedMap map = new headers.KeyedMap();
        map.headers.put("a", "1");
        final var copy = (Map<String, String>) new MultiTypeHolder(map).value;
        map.headers.put("b", "2");
        assertEquals(Map.of("a", "1"), copy);
        assertThrows(UnsupportedOperationException.class, () -> copy.put("c", "3"));
    }

    @Test
    public void keepsEachKeySizeInItsOwnFile() {
        // KEY_128 writes to the preferences file named crypto and KEY_256 to crypto.KEY_256, so
        // the same key holds a different value in each.
        new PrefsKeyStore(context, KeySize.KEY_128).prefs.edit().putString("k", "128").commit();
        new PrefsKeyStore(context, KeySize.KEY_256).prefs.edit().putString("k", "256").commit();
        assertEquals("128", context.getSharedPreferences("crypto", 0).getString("k", null));
        assertEquals("256", context.getSharedPreferences("crypto.KEY_256", 0).getString("k", null));
    }

    @Test
    public void drawsSeededRandomBytes() {
        // Resets the static flag, which all tests in the process share, so the first nextBytes
        // call must seed again.
        SeedGuard.seeded = false;
        final byte[] first = new byte[16];
        final byte[] second = new byte[16];
        new SafeSecureRandom().nextBytes(first);
        assertTrue(SeedGuard.seeded);
        new SafeSecureRandom().nextBytes(second);
        // Two random 16-byte draws match with a chance of 1 in 2^128, so the draws are expected to
        // differ.
        assertFalse(Arrays.equals(first, second));
    }
}

/**
 * Holds a private static int for the Field-based holder test to read by reflection.
 */
class Secret {
    private static int value = 7;
}
