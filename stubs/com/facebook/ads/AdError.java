package com.facebook.ads;

/** Stand-in for Facebook Audience Network: an ad error. */
public class AdError {
}
