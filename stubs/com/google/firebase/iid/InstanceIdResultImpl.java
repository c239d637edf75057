// Stand-in for Firebase instance id's result: holds the token.
package com.google.firebase.iid;

public class InstanceIdResultImpl {
    public final String token;

    public InstanceIdResultImpl(String token) {
        this.token = token;
    }
}
