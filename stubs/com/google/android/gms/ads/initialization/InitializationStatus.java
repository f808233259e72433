/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves: an ad service is not rebuilt.
 * Only the members that CreateActivity calls.
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
