// Stand-in for Facebook Audience Network (no network): an ad unit, as its listeners see it.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
