/*
 * Overrides seven ServiceObjectBase getters so each returns an empty string. Callers reading them
 * from this class, or from a subclass that does not override them again, get "" and never null.
 */
package bramevio.com.service.objects.stub;

import bramevio.com.service.objects.response.ServiceObjectBase;

public class ServiceObjectStubBase extends ServiceObjectBase {

    @Override
    public String getGazete() {
        return "";
    }

    @Override
    public String getGidS() {
        return "";
    }

    @Override
    public String getIDS() {
        return "";
    }

    @Override
    public String getTarih() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getYazar() {
        return "";
    }

    @Override
    public String getYidS() {
        return "";
    }


}
