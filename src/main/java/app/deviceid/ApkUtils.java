/*
 * Finds and reads the APK signing block of an archive. readSigningBlock scans backward from the
 * end of the file for the end-of-central-directory record and reads the central directory offset
 * from it. It then checks the 24-byte footer just before the central directory and loads the whole
 * block. parseEntries cuts that block into id and value pairs, and readEntryStrings runs both
 * steps on a path and turns each value into a String. classesExist and isSupported separately
 * check whether given classes can be loaded.
 */
package app.deviceid;

import android.text.TextUtils;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ApkUtils {
    /**
     * Returns true only when every named class loads; the loop stops at the first failure, and an
     * empty argument list gives true. Throwable is caught, so linkage and initialization errors
     * also count as a missing class.
     */
    public static boolean classesExist(String... classNames) {
        boolean loaded;
        boolean initialized = true;
        for (String className : classNames) {
            try {
                Class.forName(className);
                loaded = true;
            } catch (Throwable e) {
                loaded = false;
            }
            initialized &= loaded;
            if (!initialized) {
                break;
            }
        }
        return initialized;
    }

    public static boolean isSupported() {
        // Checks a single class whose name comes from NativeBridge.a.
        return classesExist((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
    }

    public static Pair<ByteBuffer, Long> readSigningBlock(FileChannel fileChannel) throws IOException, ApkParseException {
        long size = fileChannel.size();
        // 22 bytes is the size of an end-of-central-directory record with an empty comment, so a
        // shorter file cannot hold one.
        if (size < 22) {
            throw new IOException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        }
        long lastRecordOffset = size - 22;
        // The comment length field is 16 bits, so the record can start at most 65535 bytes before
        // the last possible offset; in a smaller file the search also stops at offset zero.
        long maxCommentLength = Math.min(lastRecordOffset, 65535L);
        long commentLength = 0;
        // Scan backwards for the end-of-central-directory record
        while (commentLength <= maxCommentLength) {
            // Each pass tries one comment length: for a 1000-byte file, length 0 puts the record
            // at 978, length 1 at 977, and so on.
            long recordOffset = lastRecordOffset - commentLength;
            ByteBuffer signature = ByteBuffer.allocate(4);
            fileChannel.position(recordOffset);
            fileChannel.read(signature);
            signature.order(ByteOrder.LITTLE_ENDIAN);
            if (signature.getInt(0) == 101010256) {
                ByteBuffer commentLengthBuffer = ByteBuffer.allocate(2);
                fileChannel.position(20 + recordOffset);
                fileChannel.read(commentLengthBuffer);
                commentLengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                short storedCommentLength = commentLengthBuffer.getShort(0);
                // A signature match counts only when the record's stored comment length equals the
                // distance tried, which rejects the same four bytes turning up inside a comment or
                // other data.
                if (storedCommentLength == commentLength) {
                    ByteBuffer centralDirOffsetBuffer = ByteBuffer.allocate(4);
                    centralDirOffsetBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // size - commentLength - 6 equals recordOffset + 16, the central directory
                    // offset field; for a 1000-byte file with no comment that is 994.
                    fileChannel.position((fileChannel.size() - storedCommentLength) - 6);
                    fileChannel.read(centralDirOffsetBuffer);
                    long centralDirOffset = centralDirOffsetBuffer.getInt(0);
                    // The signing block ends right before the central directory and needs its
                    // 8-byte leading size plus the 24-byte footer, so offsets below 32 cannot hold
                    // one.
                    if (centralDirOffset < 32) {
                        throw new ApkParseException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
                    }
                    // The footer holds the block size in its first 8 bytes and the 16-byte magic
                    // in the rest.
                    fileChannel.position(centralDirOffset - 24);
                    ByteBuffer footer = ByteBuffer.allocate(24);
                    fileChannel.read(footer);
                    footer.order(ByteOrder.LITTLE_ENDIAN);
                    // APK signing block magic
                    if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
                        long blockSize = footer.getLong(0);
                        // The footer's size excludes the leading 8-byte size field; the upper
                        // bound keeps 8 + blockSize within an int for the cast and allocation
                        // below.
                        if (blockSize >= footer.capacity() && blockSize <= ((long) 2147483639)) {
                            int totalSize = (int) (8 + blockSize);
                            // For example, a central directory at 4096 and a blockSize of 1000 put
                            // the block at 4096 - 1008 = 3088.
                            long blockOffset = centralDirOffset - ((long) totalSize);
                            if (blockOffset >= 0) {
                                fileChannel.position(blockOffset);
                                ByteBuffer block = ByteBuffer.allocate(totalSize);
                                fileChannel.read(block);
                                block.order(ByteOrder.LITTLE_ENDIAN);
                                // The leading size field must repeat the footer's size, otherwise
                                // the bytes are not taken as a signing block.
                                if (block.getLong(0) == blockSize) {
                                    return Pair.of(block, blockOffset);
                                }
                            }
                        }
                    }
                    // Reached when the record was found but no valid signing block precedes the
                    // central directory; the caller gets null rather than an exception.
                    return null;
                }
            }
            commentLength++;
        }
        // No record matched for any comment length up to the limit.
        throw new IOException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
    }

    public static Map<Integer, ByteBuffer> parseEntries(ByteBuffer byteBuffer) throws ApkParseException {
        // Big-endian buffers are refused because every length and id below is read with getLong
        // and getInt.
        if (byteBuffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        }
        // The pair area ends at the capacity minus the 24-byte footer, and the slice starts after
        // the 8-byte leading size, so a block as returned by readSigningBlock yields only its
        // entries.
        int capacity = byteBuffer.capacity() - 24;
        if (capacity < 8) {
            throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        } else if (capacity > byteBuffer.capacity()) {
            throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        } else {
            int limit = byteBuffer.limit();
            int position = byteBuffer.position();
            ByteBuffer pairs;
            try {
                byteBuffer.position(0);
                byteBuffer.limit(capacity);
                byteBuffer.position(8);
                pairs = byteBuffer.slice();
                pairs.order(byteBuffer.order());
            } finally {
                byteBuffer.position(0);
                byteBuffer.limit(limit);
                byteBuffer.position(position);
            }
            // Insertion order follows the block; a repeated id keeps its last value but stays at
            // the position of its first.
            Map<Integer, ByteBuffer> entries = new LinkedHashMap<Integer, ByteBuffer>();
            while (pairs.hasRemaining()) {
                if (pairs.remaining() < 8) {
                    throw new ApkParseException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
                }
                long storedLength = pairs.getLong();
                // Each length covers the 4-byte id plus the value, so it must be at least 4; the
                // upper bound keeps the int cast from wrapping.
                if (storedLength < 4 || storedLength > 2147483647L) {
                    throw new ApkParseException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
                }
                int entryLength = (int) storedLength;
                // The next entry starts entryLength bytes after the length field: with entryLength
                // 10, the id takes 4 bytes, the value 6, and the next length begins right after.
                int nextPosition = pairs.position() + entryLength;
                if (entryLength > pairs.remaining()) {
                    throw new ApkParseException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
                }
                int id = pairs.getInt();
                // The value is a view that shares the block's bytes, not a copy.
                ByteBuffer value = sliceBuffer(pairs, entryLength - 4);
                entries.put(Integer.valueOf(id), value);
                pairs.position(nextPosition);
            }
            return entries;
        }
    }

    /**
     * Returns a view of the next size bytes in the same byte order and advances the source
     * position past them; the source limit is restored in the finally block.
     */
    private static ByteBuffer sliceBuffer(ByteBuffer byteBuffer, int size) {
        if (size < 0) {
            throw new IllegalArgumentException((String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{}));
        }
        int limit = byteBuffer.limit();
        int position = byteBuffer.position() + size;
        // The first test catches int overflow of position plus size, the second a request past the
        // limit.
        if (position < byteBuffer.position() || position > limit) {
            throw new BufferUnderflowException();
        }
        byteBuffer.limit(position);
        try {
            ByteBuffer slice = byteBuffer.slice();
            slice.order(byteBuffer.order());
            byteBuffer.position(position);
            return slice;
        } finally {
            byteBuffer.limit(limit);
        }
    }

    /**
     * Returns null for an empty or null path, and otherwise a map that may be empty. Any failure
     * opening or parsing the file, including a null result from readSigningBlock, is caught and
     * leaves whatever was added so far.
     */
    public static Map<Integer, String> readEntryStrings(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        RandomAccessFile randomAccessFile = null;
        HashMap<Integer, String> hashMap = new HashMap<Integer, String>();
        try {
            // The file mode string comes from NativeBridge.a.
            String mode = (String) NativeBridge.a(16777217, 0, 0L, "", new byte[]{});
            randomAccessFile = new RandomAccessFile(path, mode);
            Map<Integer, ByteBuffer> parsedEntries = parseEntries((ByteBuffer) readSigningBlock(randomAccessFile.getChannel()).getFirst());
            for (Map.Entry<Integer, ByteBuffer> entry : parsedEntries.entrySet()) {
                // One id is left out of the result.
                if (entry != null && entry.getKey() != null && ((Integer) entry.getKey()).intValue() != 1896449818) {
                    try {
                        ByteBuffer byteBuffer = (ByteBuffer) entry.getValue();
                        // Bytes are copied from the backing array between the slice's position and
                        // limit, with arrayOffset added because each value is a slice of the
                        // larger block; new String uses the platform default charset. A failure
                        // skips only that entry.
                        hashMap.put(entry.getKey(), new String(
                                Arrays.copyOfRange(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(),
                                        byteBuffer.arrayOffset() + byteBuffer.limit())));
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
        // The file is closed on every path that opened it, including after a parse failure.
        if (randomAccessFile != null) {
            try {
                randomAccessFile.close();
            } catch (Throwable e) {
            }
        }
        return hashMap;
    }

    /**
     * Immutable two-value holder whose equality and hash use both values and allow nulls.
     */
    public static final class Pair<A, B> {
        public final A first;

        public final B second;

        public Pair(A a, B b) {
            this.first = a;
            this.second = b;
        }

        public static <A, B> Pair<A, B> of(A a, B b) {
            return new Pair<A, B>(a, b);
        }

        public final A getFirst() {
            return first;
        }

        @Override
        public final boolean equals(Object obj) {
            boolean equal = true;
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            // Compares exact classes rather than using instanceof.
            if (Pair.class != obj.getClass()) {
                return false;
            }
            Pair pair = (Pair) obj;
            if (first == null) {
                if (pair.first != null) {
                    return false;
                }
            } else if (!first.equals(pair.first)) {
                return false;
            }
            if (second == null) {
                if (pair.second != null) {
                    equal = false;
                }
                return equal;
            } else {
                return second.equals(pair.second);
            }
        }

        @Override
        public final int hashCode() {
            int secondHash = 0;
            int firstHash = first == null ? 0 : first.hashCode();
            // Computes 31 * (31 + hash(first)) + hash(second), with a null value hashing as 0, so
            // two nulls give 961.
            int result = (firstHash + 31) * 31;
            if (second != null) {
                secondHash = second.hashCode();
            }
            return result + secondHash;
        }
    }

    /**
     * Thrown when the archive's bytes do not form a valid signing block or entry list.
     */
    public static class ApkParseException extends Exception {
        public ApkParseException(String str) {
            super(str);
        }
    }
}
