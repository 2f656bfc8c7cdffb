/*
 * Plain stand-in for the Facebook Audience Network error: ad services are not rebuilt here.
 */
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
