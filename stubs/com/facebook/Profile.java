// Stand-in for the Facebook SDK's Profile (com.facebook), written from this app's calls: the profile of
// the signed-in local user; LoginManager sets and clears it.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;

    private final String id;

    public Profile(String id) {
        this.id = id;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
