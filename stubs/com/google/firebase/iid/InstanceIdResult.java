// Stand-in for Firebase (a push service, not rebuilt here): the result that carries the push token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
