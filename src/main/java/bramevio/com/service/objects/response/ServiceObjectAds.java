/*
 * Jackson-mapped container grouping the four ad lists of the constants. Each list is filled on its
 * own, and any list whose key is absent stays null, because no field has a default.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The ads the constants carry: list ads, the app's own ads, interstitials and banners.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectAds {
    /**
     * Entries keep the server's order; nothing here sorts them by chance.
     */
    private List<ServiceObjectAdBase> list;
    private List<ServiceObjectAdInternal> internal;
    /**
     * Null rather than empty when the constants carry no interstitials, so callers must check.
     */
    private List<ServiceObjectAdInterstitial> interstitial;
    private List<ServiceObjectAdBanner> banner;

    public List<ServiceObjectAdBase> getList() {
        return list;
    }

    public void setList(List<ServiceObjectAdBase> list) {
        this.list = list;
    }

    public List<ServiceObjectAdInternal> getInternal() {
        return internal;
    }

    public void setInternal(List<ServiceObjectAdInternal> internal) {
        this.internal = internal;
    }

    public List<ServiceObjectAdInterstitial> getInterstitial() {
        return interstitial;
    }

    public void setInterstitial(List<ServiceObjectAdInterstitial> interstitial) {
        this.interstitial = interstitial;
    }

    public List<ServiceObjectAdBanner> getBanner() {
        return banner;
    }

    public void setBanner(List<ServiceObjectAdBanner> banner) {
        this.banner = banner;
    }
}
