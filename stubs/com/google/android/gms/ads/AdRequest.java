// Stand-in for Google Mobile Ads' AdRequest: the (empty) request a load is made with.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
