/*
 * Wraps one object in `value` and treats it by the cast each method needs. The byte-reading
 * methods need an InputStream. `rewind` needs a ByteBuffer, `buildFetcher` a ContentResolver and
 * `encode` an array pool, while `obtainRewinder` and `releaseRewinder` need the ArrayDeque made
 * for type 1. A caller must use only the methods that match what the holder was built with,
 * otherwise the cast throws ClassCastException. The constructors set `type` to a fixed code and
 * fill `value` to match it, and `buildLoadData` then chooses its loader by that code.
 */
package app.crypto;

import model.LoadData;
import model.ModelLoader;
import model.Options;
import model.ObjectPool;
import model.ResourceId;
import model.KeyedSource;
import model.FallbackLoader;
import model.ObjectLoader;
import model.ResourceLoader;

import reader.EndOfStreamException;
import reader.Encoder;

import pool.RewinderPool;

import rewind.Rewinder;

import config.PoolEntry;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.load.data.StreamFetcher;
import com.bumptech.glide.load.data.StreamFetcherFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;

public final class MultiTypeHolder implements ModelLoader, encoder.Rewindable, KeyedSource, Encoder,
        StreamFetcherFactory, RewinderPool {
    /**
     * Fixed at construction; only 3 and 5 get their own loader in buildLoadData, and every other
     * code falls back.
     */
    public final int type;
    public static MultiTypeHolder sInstance;
    public static MultiTypeHolder sAltInstance;
    /**
     * Not final, and every method reads it by cast with no check of `type`.
     */
    public Object value;
    public MultiTypeHolder(Object value, final int type) {
        this.type = type;
        this.value = value;
    }

    public MultiTypeHolder(final int type) {
        this.type = type;

        // Type 11 leaves value null. Any unlisted code, for example 0 or 2, gets a PoolEntry.
        switch (type) {
                case 1: // Rewinder pool
                        value = new ArrayDeque<Rewinder>();
                        break;
                case 3:
                        value = new ObjectPool(7);
                        break;
                case 4:
                        value = new HashMap<>();
                        break;
                case 11:
                        break;
                default:
                        final var entry = new PoolEntry();
                        entry.type = true;
                        entry.tag = false;
                        entry.flag = null;
                        new SafeSecureRandom();

                        value = entry;
        }
    }

    public MultiTypeHolder(final Field field) {
            this.type = 13;

            value = field;

            // Turns off access checks on the field so later reflective reads and writes also work
            // on non-public fields.
            field.setAccessible(true);
    }
    
    public MultiTypeHolder(final headers.KeyedMap map) {
        this.type = 12;
        // Copies the headers first, so later changes to map.headers are not seen here. The wrapper
        // rejects writes.
        value = Collections.unmodifiableMap(new HashMap<>(map.headers));
    }

    @Override
    public int readUnsignedShort() throws IOException {
        final int highByte = readUnsignedByte();
        final int lowByte = readUnsignedByte();

        // Big-endian: a high byte 0x01 and a low byte 0x02 give 0x0102, which is 258. Either read
        // throws EndOfStreamException at end of stream.
        return (highByte << 8 | lowByte);
    }

    @Override
    public Object rewind() {
        // Resets only the position, so the next consumer reads the buffer again from its start up
        // to the unchanged limit.
        var buffer = (ByteBuffer)value;

        ((Buffer) buffer).position(0);

        return buffer;
    }

    @Override
    public void cleanup() {}

    @Override
    public StreamFetcher buildFetcher(final Uri uri) {
            return new com.bumptech.glide.load.data.ContentUriFetcher(1, uri, (ContentResolver)value);
    }

	@Override
	public short readUnsignedByte() throws IOException {
        int result = ((InputStream)value).read();
        // InputStream.read returns -1 only at end, so the cast below always sees 0 to 255.
        if (result == -1) {
            throw new EndOfStreamException();
        }
        
        return (short) result;
	}

    @Override
    public boolean encode(Object data, File file, encoder.EncodeOptions options) {
            final InputStream is = (InputStream)data;
            final recycle.ArrayPool arrayPool = (recycle.ArrayPool)value;
            // Borrows a 65536-byte array. The finally block returns it on every path, including
            // failure.
            final byte[] buffer = (byte[]) arrayPool.get(65536, byte[].class);
            OutputStream outputStream = null;
            boolean success = false;

            try {
                    try {
                            outputStream = new FileOutputStream(file);
                            int read;
                            while ((read = is.read(buffer)) != -1) {
                                    outputStream.write(buffer, 0, read);
                            }

                            outputStream.close();
                            // Nulling after a successful close stops the finally block from
                            // closing the stream again.
                            outputStream = null;
                            success = true;
                    } catch (IOException e) {
                            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                                    Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
                            }
                    }
            } finally {
                    if (outputStream != null) {
                            try {
                                    outputStream.close();
                            } catch (IOException ignored) {
                                    // Do nothing.
                            }
                    }

                    arrayPool.put(buffer);
            }

            return success;
    }

	@Override
	public LoadData buildLoadData(Options options) {
            switch (type) {
                    case 3:
                            return new ObjectLoader((ObjectPool)value, 1);
                    case 5:
                            return new ResourceLoader((Resources)value, ResourceId.INSTANCE);
            }

            // Covers every other type, including those whose value is null.
            return new FallbackLoader(this);
	}

    @Override
    public int read(final byte[] data, final int length) throws IOException {
        int totalRead = 0;
        int lastRead = 0;

        // Loops because one read may return fewer bytes than asked: with length 10, reads of 6
        // then 4 give 10. A length of 0 returns 0 without reading.
        while (totalRead < length) {
            lastRead = ((InputStream) value).read(data, totalRead, length - totalRead);
            if (lastRead == -1) {
                break;
            }
            totalRead += lastRead;
        }
        
        // Throws only when the stream was already at its end. A short read, such as 3 of 10 bytes,
        // returns 3.
        if (totalRead == 0 && lastRead == -1) {
                throw new EndOfStreamException();
        } else {
                return totalRead;
        }
    }

    @Override
    public long skip(final long count) throws IOException {
        if (count < 0) {
            return 0;
        }

        long totalSkipped = 0;
        while (totalSkipped < count) {
            final long skipped = ((InputStream) value).skip(count - totalSkipped);
            // InputStream.skip may return 0 without being at end. A one-byte read tells the two
            // cases apart and counts as one skipped byte.
            if (skipped <= 0) {
                // Force a 1-byte read to check for EOF.
                if (((InputStream) value).read() == -1) {
                    break; // EOF
                } else {
                    totalSkipped += 1;
                }
            } else {
                totalSkipped += skipped;
            }
        }
        
        return totalSkipped;
    }

	public Rewinder obtainRewinder() {
			// Both pool methods lock the deque itself, so obtaining and releasing never overlap.
			synchronized(this.value) {
					var rewinder = ((ArrayDeque<Rewinder>)value).poll();

					return rewinder != null ? rewinder : new Rewinder();
			}
	}

	public void releaseRewinder(Rewinder rewinder) {
			synchronized(this.value) {
					// Keeps at most 10 pooled rewinders and drops the rest.
					if (((ArrayDeque<Rewinder>)value).size() < 10) {
							((ArrayDeque<Rewinder>)value).offer(rewinder);
					}
			}
	}
}
