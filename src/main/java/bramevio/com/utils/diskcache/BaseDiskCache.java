/*
 * Stores cached images as files, one per key, in a directory fixed at construction, with a reserve
 * directory used when the main one cannot be created. Every method finds its file through getFile,
 * which turns the key into a file name with the key generator, so get, put and remove all resolve
 * the same path. Both put methods write to the target name plus .tmp and rename that file over the
 * target only on success. On failure the temporary file is deleted and false is returned.
 */
package bramevio.com.utils.diskcache;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import bramevio.com.utils.IoUtils;

/**
 * Base disk cache: one file per key in the cache directory, named by the key generator. Writes go
 * to a temporary file that is renamed into place only when complete.
 */
public abstract class BaseDiskCache implements DiskCache {
	public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.PNG;
	public static final int DEFAULT_COMPRESS_QUALITY = 100;
	private static final String TEMP_FILE_POSTFIX = ".tmp";

	protected File directory;
	/** Used when directory can neither be found nor created; may be null. */
	protected final File reserveDirectory;
	protected final CacheKeyGenerator keyGenerator;

	public BaseDiskCache(File cacheDir) {
		this(cacheDir, null);
	}

	public BaseDiskCache(File cacheDir, File reserveCacheDir) {
		this(cacheDir, reserveCacheDir, new HashKeyGenerator());
	}

	public BaseDiskCache(File cacheDir, File reserveCacheDir, CacheKeyGenerator keyGenerator) {
		this.directory = cacheDir;
		this.reserveDirectory = reserveCacheDir;
		this.keyGenerator = keyGenerator;
	}

	@Override
	public File getDirectory() {
		return directory;
	}

	/**
	 * The file the key maps to; it may not exist yet.
	 */
	@Override
	public File get(String key) {
		return getFile(key);
	}

	/**
	 * Returns false, and leaves no file behind, when the listener aborted the copy.
	 */
	@Override
	public boolean putStream(String key, InputStream imageStream, IoUtils.ProgressListener listener) throws IOException {
		File imageFile = getFile(key);
		// If the generator names the file F, the copy goes to F.tmp in the same directory, so the
		// rename below stays inside one directory.
		File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_FILE_POSTFIX);
		boolean loaded = false;
		try {
			OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), IoUtils.BUFFER_SIZE);
			try {
				// False when the listener stops the copy. An IOException skips the assignment, so
				// loaded stays false, the finally deletes the partial file and the exception
				// propagates.
				loaded = IoUtils.copyWithProgress(imageStream, os, listener);
			} finally {
				IoUtils.closeQuietly(os);
			}
		} finally {
			// A failed rename counts as a failed put, so the temporary file is removed rather than
			// left next to the target.
			if (loaded && !tmpFile.renameTo(imageFile)) {
				loaded = false;
			}
			if (!loaded) {
				tmpFile.delete();
			}
		}
		return loaded;
	}

	@Override
	public boolean putBitmap(String key, Bitmap bitmap) throws IOException {
		File imageFile = getFile(key);
		File tmpFile = new File(imageFile.getAbsolutePath() + TEMP_FILE_POSTFIX);
		OutputStream os = new BufferedOutputStream(new FileOutputStream(tmpFile), IoUtils.BUFFER_SIZE);
		boolean savedSuccessfully = false;
		try {
			// compress returns false if the bitmap could not be encoded; PNG is lossless, so the
			// quality value has no effect on the output.
			savedSuccessfully = bitmap.compress(DEFAULT_COMPRESS_FORMAT, DEFAULT_COMPRESS_QUALITY, os);
		} finally {
			IoUtils.closeQuietly(os);
			if (savedSuccessfully && !tmpFile.renameTo(imageFile)) {
				savedSuccessfully = false;
			}
			if (!savedSuccessfully) {
				tmpFile.delete();
			}
		}
		return savedSuccessfully;
	}

	@Override
	public boolean remove(String key) {
		// False when no file exists for the key or it could not be deleted.
		return getFile(key).delete();
	}

	/** Nothing is held open between calls, so there is nothing to close. */
	@Override
	public void close() {
	}

	/**
	 * Deletes the plain files directly inside the cache directory; subdirectories are left alone.
	 */
	@Override
	public void clear() {
		// listFiles returns null when the directory is missing or unreadable, which leaves nothing
		// to clear.
		File[] files = directory.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isFile()) {
					f.delete();
				}
			}
		}
	}

	/** Returns the file for the key, in the reserve directory if the main one cannot be made. */
	protected File getFile(String key) {
		String fileName = keyGenerator.generateKey(key);
		File dir = directory;
		// Creation is tried on every lookup, so a directory deleted while the app runs is made
		// again. If neither directory can be made, the file still points into the main directory,
		// and opening it for writing throws.
		if (!directory.exists() && !directory.mkdirs()) {
			if (reserveDirectory != null && (reserveDirectory.exists() || reserveDirectory.mkdirs())) {
				dir = reserveDirectory;
			}
		}
		return new File(dir, fileName);
	}
}
