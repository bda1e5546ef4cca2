/*
 * Jackson-mapped set of seven int counts. A key the server leaves out reads as 0, so a missing
 * count cannot be told apart from a real zero.
 */
package bramevio.com.service.objects.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Counts of an article: comments (c) and each of the six emoji reactions (e1 to e6).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServiceObjectTotals {
    /**
     * Bound to the JSON key "c" through the getC/setC pair.
     */
    private int c;
    /**
     * e1 to e6 are independent fields; nothing here sums, caps or checks them.
     */
    private int e1;
    private int e2;
    private int e3;
    private int e4;
    private int e5;
    private int e6;

    public int getC() {
        return c;
    }

    public void setC(int c) {
        this.c = c;
    }

    public int getE1() {
        return e1;
    }

    public void setE1(int e1) {
        this.e1 = e1;
    }

    public int getE2() {
        return e2;
    }

    public void setE2(int e2) {
        this.e2 = e2;
    }

    public int getE3() {
        return e3;
    }

    public void setE3(int e3) {
        this.e3 = e3;
    }

    public int getE4() {
        return e4;
    }

    public void setE4(int e4) {
        this.e4 = e4;
    }

    public int getE5() {
        return e5;
    }

    public void setE5(int e5) {
        this.e5 = e5;
    }

    public int getE6() {
        return e6;
    }

    public void setE6(int e6) {
        this.e6 = e6;
    }
}
