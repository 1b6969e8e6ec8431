package com.facebook.ads;

/** Stand-in for Facebook Audience Network, under the name the app calls: an ad. */
public interface a_2 {
}
