package com.facebook.ads;

/** Stand-in for Facebook Audience Network, under the name the app calls: an ad error. */
public class b_2 {
}
