/*
 * Jackson fills these public fields directly. all defaults to 0, and list starts empty, so it is
 * null only if the JSON sets it so.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-news options: "all" above 0 offers the whole hot list, and each entry of "list" one
 * choice of it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectAllHot {
    public int all;
    public List<ServiceObjectHot> list = new ArrayList<>();
}
