package com.facebook.ads;

/** Stand-in for Facebook Audience Network: the banner listener; a is "loaded". */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
