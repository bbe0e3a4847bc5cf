// Stand-in for Google Mobile Ads' ResponseInfo: which mediation adapter served an ad (none here).
package com.google.android.gms.ads;

public class ResponseInfo {
    /** Null: stand-in ads are not served through a mediation adapter. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
