/*
 * Jackson-mapped pair of strings from the token response. Both stay null when absent, and this
 * class only carries them: it neither stores nor checks them.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The session token and secret the server hands out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectToken {
    private String token;
    private String secret;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
