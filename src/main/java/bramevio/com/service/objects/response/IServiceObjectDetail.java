package bramevio.com.service.objects.response;

/**
 * Marks what the detail screen shows in full: an article or a news item.
 */
public interface IServiceObjectDetail {
}
