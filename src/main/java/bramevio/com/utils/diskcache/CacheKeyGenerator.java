package bramevio.com.utils.diskcache;

/**
 * Generator of keys for disk cache.
 */
public interface CacheKeyGenerator {
	/**
	 * Returns the name under which the file for imageUri is stored; equal URIs must always map to
	 * equal keys.
	 */
	String generateKey(String imageUri);
}
