/*
 * Holder of the device and app facts sent with reports. Callers fill it through the setters, and
 * Gson writes each field under its own name, so renaming a field changes the JSON key. No getters
 * exist because only serialization reads the fields, and fields never set stay null, which Gson
 * leaves out by default.
 */
package com.ixnofen.sdk.impl.jzsdk.da.model;

/**
 * The common report fields, serialized by Gson.
 */
public class InitInfo {

    /**
     * The key is lower-case sdkappid, not the camel case of JZSDK's getter.
     */
    private String sdkappid;
    private String pf;
    private String imei;
    private String deviceId;
    private String osModel;
    private String osBrand;
    private String osVersion;
    private String osNetMode;
    private String gameVersion;
    private String gamePackage;

    public void setSdkappid(String sdkappid) {
        this.sdkappid = sdkappid;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOsModel(String osModel) {
        this.osModel = osModel;
    }

    public void setOsBrand(String osBrand) {
        this.osBrand = osBrand;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setOsNetMode(String osNetMode) {
        this.osNetMode = osNetMode;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setGamePackage(String gamePackage) {
        this.gamePackage = gamePackage;
    }
}
