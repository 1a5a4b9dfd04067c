package com.ixnofen.sdk.order;

/**
 * An order the service created; extension is Base64 of the JSON the channel charges from.
 */
public class JZOrder {

    private String sdk_orderid;
    private String cp_orderid;
    private String extension;

    public String getSdk_orderid() {
        return sdk_orderid;
    }

    public String getCp_orderid() {
        return cp_orderid;
    }

    /**
     * Still Base64; decode before reading the JSON. The service may leave it out.
     */
    public String getExtension() {
        return extension;
    }
}
