// Stand-in for the device-register SDK's device info.
package com.bytedance.bdinstall;

public class DeviceInfo {
    private final String deviceId;
    private final String installId;

    public DeviceInfo(String deviceId, String installId) {
        this.deviceId = deviceId;
        this.installId = installId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getInstallId() {
        return installId;
    }
}
