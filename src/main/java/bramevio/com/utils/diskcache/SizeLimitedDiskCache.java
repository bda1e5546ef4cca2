/*
 * Caps the disk cache at a fixed byte total by adding up the plain files in the cache directory
 * before each write. If the new item would push the total over the cap, the whole cache is cleared
 * through clear() and the write then goes to the base class; no single entries are evicted.
 */
package bramevio.com.utils.diskcache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import bramevio.com.utils.IoUtils;

/**
 * Disk cache limited by total cache size.
 */
public class SizeLimitedDiskCache extends BaseDiskCache {

    /**
     * Decimal limit of 75,000,000 bytes, checked against the directory total plus the incoming
     * item.
     */
    private static final long MAX_CACHE_SIZE = 75000000; // 75mb

    public SizeLimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }

    public SizeLimitedDiskCache(File cacheDir, File reserveCacheDir) {
        super(cacheDir, reserveCacheDir);
    }

    public SizeLimitedDiskCache(File cacheDir, File reserveCacheDir, CacheKeyGenerator keyGenerator) {
        super(cacheDir, reserveCacheDir, keyGenerator);
    }

    /**
     * Creates the directory when missing so that listFiles has a directory to read. Only regular
     * files at the top level are counted; subdirectories are skipped.
     */
    private static long directorySize(File dir) {
        if(!dir.exists()){
            dir.mkdir();
        }
        File[] files = dir.listFiles();
        long size = 0;
        for (File file : files) {
            if (file.isFile())
                size += file.length();
        }
        return size;
    }

    @Override
    public boolean putBitmap(String key, Bitmap bitmap) throws IOException {
        long cacheSize = directorySize(directory);
        // getByteCount is the bitmap's in-memory pixel size, used here as an estimate of the file
        // size. For example, 74,000,000 cached plus 2,000,000 gives 76,000,000, which is over the
        // cap, so the cache is cleared first.
        if ((cacheSize + bitmap.getByteCount()) > MAX_CACHE_SIZE) {
            clear();
        }
        return super.putBitmap(key, bitmap);
    }

    /**
     * Same check as putBitmap, but the size comes from the caller, since a stream's length can't
     * be known before it is read.
     */
    public boolean putStreamWithSize(String key, InputStream imageStream, int size, IoUtils.ProgressListener progressListener) throws IOException {
        long cacheSize = directorySize(directory);
        if ((cacheSize + size) > MAX_CACHE_SIZE) {
            clear();
        }
        return super.putStream(key, imageStream, progressListener);
    }

}
