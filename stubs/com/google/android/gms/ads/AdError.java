/*
 * Stand-in for Google Mobile Ads, which no registry here serves and which is an ad service that is
 * not rebuilt: only the members that the app calls. No ad is ever loaded or shown.
 */
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
