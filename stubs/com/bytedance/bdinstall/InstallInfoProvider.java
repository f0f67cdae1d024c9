// Stand-in for the device-registration SDK: no registration server, so the device id is a random id made once per install.
package com.bytedance.bdinstall;

import java.util.Random;

public class InstallInfoProvider {
    private static InstallInfo sInfo;

    public static synchronized InstallInfo getInstallInfo() {
        if (sInfo == null) {
            sInfo = new InstallInfo(String.valueOf(1000000000L + (long) (new Random().nextDouble() * 8999999999L)));
        }
        return sInfo;
    }

    public static class InstallInfo {
        private final String did;

        InstallInfo(String did) {
            this.did = did;
        }

        public String getDid() {
            return did;
        }
    }
}
