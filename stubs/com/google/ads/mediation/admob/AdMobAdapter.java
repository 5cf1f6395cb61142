/*
 * Stand-in for the AdMob mediation adapter class, which the ad request names for its network
 * extras (no registry here serves the library).
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
