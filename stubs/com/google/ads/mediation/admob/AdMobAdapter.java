package com.google.ads.mediation.admob;

/** Stand-in for AdMob's adapter class, which only keys the network extras of a request. */
public final class AdMobAdapter {
}
