package bramevio.com.service.objects.response.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Result of the Huawei subscription check; the app reads nothing of it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectHuaweiSubscription {
}
