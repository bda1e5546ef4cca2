package bramevio.com.utils.diskcache;

/** Generates keys for disk cache by hash code of image URI. */
public class HashKeyGenerator implements CacheKeyGenerator {

	@Override
	public String generateKey(String imageUri) {
		// Two different URIs with the same hashCode share one key and so one cache file; the
		// result may start with a minus sign.
		return String.valueOf(imageUri.hashCode());
	}
}
