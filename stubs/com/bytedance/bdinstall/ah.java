// Stand-in for the device-register SDK's install info: the ids this install was given.
package com.bytedance.bdinstall;

public class ah {
    private final String did;
    private final String iid;
    private final String openUdid;
    private final String clientUdid;
    private final String ssid;

    public ah(String did, String iid, String openUdid, String clientUdid, String ssid) {
        this.did = did;
        this.iid = iid;
        this.openUdid = openUdid;
        this.clientUdid = clientUdid;
        this.ssid = ssid;
    }

    /** Install id. */
    public String a() {
        return iid;
    }

    /** Open udid. */
    public String b() {
        return openUdid;
    }

    /** Client udid. */
    public String c() {
        return clientUdid;
    }

    /** Device id. */
    public String d() {
        return did;
    }

    /** Ssid. */
    public String e() {
        return ssid;
    }
}
