package bramevio.com.utils.diskcache;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import bramevio.com.utils.IoUtils;

/**
 * Interface for disk cache of files.
 */
@Deprecated
public interface DiskCache {
	/** Returns root directory of disk cache */
	File getDirectory();

	/**
	 * Returns file of cached image
	 */
	File get(String key);

	/**
	 * Saves image stream in disk cache.
	 *
	 * @param imageUri Original image URI
	 * @param imageStream Input stream of image
	 * @param listener Listener for caching process
	 * @return <b>true</b> - if image was saved successfully; <b>false</b> - if image wasn't saved in disk cache
	 */
	boolean putStream(String imageUri, InputStream imageStream, IoUtils.ProgressListener listener) throws IOException;

	/**
	 * Saves bitmap in disk cache.
	 *
	 * @param imageUri Original image URI
	 * @param bitmap {@linkplain Bitmap Bitmap} to save
	 * @return <b>true</b> - if image was saved successfully; <b>false</b> - if image wasn't saved in disk cache
	 */
	boolean putBitmap(String imageUri, Bitmap bitmap) throws IOException;

	/**
	 * Removes image file associated with incoming URI
	 *
	 * @return <b>true</b> - if image file is deleted successfully
	 */
	boolean remove(String imageUri);

	/** Closes disk cache */
	void close();

	/** Clears disk cache */
	void clear();
}
