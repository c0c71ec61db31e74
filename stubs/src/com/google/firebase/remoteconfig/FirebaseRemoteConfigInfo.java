// Stand-in for Firebase Remote Config (see FirebaseRemoteConfig): the settings in force.
package com.google.firebase.remoteconfig;

public interface FirebaseRemoteConfigInfo {
    FirebaseRemoteConfigSettings getConfigSettings();
}
