/*
 * Plain stand-in for the Play services result codes: Play services are not rebuilt here.
 */
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
