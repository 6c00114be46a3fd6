// Stand-in for the AMap location SDK (com.amap.api.location): a fix, or why there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String address;

    /** A fix: error code 0. */
    public AMapLocation(Location fix, String address) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
        this.address = address;
    }

    /** No fix. */
    public AMapLocation(int errorCode, String errorInfo) {
        super("lbs");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        address = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The address of the fix, empty when unknown. */
    public String getAddress() {
        return address;
    }
}
