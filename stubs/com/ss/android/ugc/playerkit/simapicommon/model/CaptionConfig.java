// Stand-in for the player kit SDK: the token authorisation with which a video's captions are fetched.
package com.ss.android.ugc.playerkit.simapicommon.model;

import java.util.List;

public class CaptionConfig {
    private String auth;
    private int version;
    private int hostIndex;
    private List<String> hosts;
    private String vid;
    private String token;

    public String getAuth() { return auth; }
    public void setAuth(String auth) { this.auth = auth; }
    public int getVersion() { return version; }
    public void setVersion(int version) { this.version = version; }
    public int getHostIndex() { return hostIndex; }
    public void setHostIndex(int hostIndex) { this.hostIndex = hostIndex; }
    public List<String> getHosts() { return hosts; }
    public void setHosts(List<String> hosts) { this.hosts = hosts; }
    public String getVid() { return vid; }
    public void setVid(String vid) { this.vid = vid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
