/*
 * Jackson-mapped description of one ad placed inside a list. Unknown keys are ignored; absent
 * numbers stay 0 and absent strings and arrays stay null.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A list ad: the list class it goes into, its weight, the row indexes it takes and its provider.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectAdBase {
    private String cls;
    /**
     * Stays 0 when the JSON has no chance key.
     */
    private int chance;
    /**
     * Null when the JSON has no idx key, so readers must check it before iterating.
     */
    private int[] idx;
    @JsonProperty("adID")
    private String adID;
    /**
     * Plain int code of the provider; its values are not interpreted in this class.
     */
    private int provider;

    public String getCls() {
        return cls;
    }

    public void setCls(String cls) {
        this.cls = cls;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public int[] getIdx() {
        return idx;
    }

    public void setIdx(int[] idx) {
        this.idx = idx;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }
}
