/* Stand-in for Google Mobile Ads' legacy CustomEvent type (a marker here). */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
