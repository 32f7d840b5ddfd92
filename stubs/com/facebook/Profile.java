// Stand-in for the Facebook SDK's Profile (com.facebook), written from this app's calls: the profile of
// the signed-in local user (the app only checks that there is one); LoginManager sets and clears it.
package com.facebook;

public final class Profile {
    private static Profile currentProfile;

    public Profile() {
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        currentProfile = profile;
    }
}
