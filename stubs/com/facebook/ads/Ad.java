// Stand-in for Facebook Audience Network's Ad (com.facebook.ads), written from this app's calls: any ad
// object, handed to the listeners.
package com.facebook.ads;

public interface Ad {
}
