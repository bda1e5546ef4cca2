/*
 * Stream helpers for closing quietly, draining a stream to its end, and buffered copying that
 * reports progress to a listener that may stop the copy. The copy takes available() as its
 * estimate of the total, and it asks the listener once before the first read and again after each
 * write.
 */
package bramevio.com.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils {
    /**
     * Default buffer size for copying and draining, 32 KiB.
     */
    public static final int BUFFER_SIZE = 32768;
    /**
     * Total used for progress when available() reports zero or less.
     */
    public static final int DEFAULT_AVAILABLE = 512000;
    /**
     * Percentage below which a declining listener stops the copy; from 75 upward the copy carries
     * on.
     */
    public static final int PROGRESS_THRESHOLD = 75;

    public interface ProgressListener {
        boolean onProgress(int copied, int total);
    }

    private IoUtils() {
    }

    /**
     * Swallows every Exception thrown by close, including the NullPointerException a null argument
     * causes.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    public static boolean copyWithProgress(InputStream inputStream, OutputStream outputStream, ProgressListener progressListener) throws IOException {
        return copyWithBuffer(inputStream, outputStream, progressListener, 32768);
    }

    /**
     * Returns true after every byte is copied and the output flushed, and false if aborted.
     * Neither stream is closed here, and bufferSize must be positive.
     */
    public static boolean copyWithBuffer(InputStream inputStream, OutputStream outputStream, ProgressListener progressListener, int bufferSize) throws IOException {
        int inputStreamAvailable = inputStream.available();
        if (inputStreamAvailable <= 0) {
            inputStreamAvailable = 512000;
        }
        byte[] buffer = new byte[bufferSize];
        // Runs before any read with copied at 0, which is always below the threshold, so a
        // listener that refuses here stops the copy at once.
        if (shouldAbort(progressListener, 0, inputStreamAvailable)) {
            return false;
        }
        int copied = 0;
        while (true) {
            int read = inputStream.read(buffer, 0, bufferSize);
            if (read == -1) {
                outputStream.flush();
                return true;
            }
            outputStream.write(buffer, 0, read);
            copied += read;
            if (shouldAbort(progressListener, copied, inputStreamAvailable)) {
                return false;
            }
        }
    }

    /**
     * Reads and discards data to the end of the stream, ignores read errors, and always closes the
     * stream.
     */
    public static void drain(InputStream inputStream) {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (true) {
                int read = inputStream.read(buffer, 0, BUFFER_SIZE);
                if (read == -1) {
                    break;
                }
            }
        } catch (IOException e) {
        } finally {
            closeQuietly(inputStream);
        }
    }

    // Aborts when the listener declines and less than the threshold percentage has been copied
    private static boolean shouldAbort(ProgressListener progressListener, int copied, int total) {
        // Example: with total 40000 and copied 10000 the percentage is 25, so a false from the
        // listener aborts. At 30000 it is 75 and copying goes on. If available() underestimated
        // the size, the percentage can pass 100, and then the listener can no longer stop the
        // copy.
        return progressListener != null && !progressListener.onProgress(copied, total) && ((copied * 100) / total) < PROGRESS_THRESHOLD;
    }
}
