package com.facebook.ads;

/**
 * Stand-in for Facebook Audience Network, under the name the app calls: a banner listener;
 * a(ad, error) is the error and a(ad) is "loaded".
 */
public interface c_2 {
    void a(a_2 ad, b_2 error);

    void a(a_2 ad);

    void b(a_2 ad);

    void c(a_2 ad);
}
