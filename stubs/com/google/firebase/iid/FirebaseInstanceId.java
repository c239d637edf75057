// Stand-in for Firebase instance id: the app's instance id holding the shared token Store, the app
// metadata and the sender id (the token subtype).
package com.google.firebase.iid;

import com.google.firebase.FirebaseApp;

public class FirebaseInstanceId {
    public static Store store;
    public final Metadata metadata;
    public final String senderId;

    public FirebaseInstanceId(FirebaseApp app, String senderId) {
        if (store == null) {
            store = new Store(app.context);
        }
        this.metadata = new Metadata(app.context);
        this.senderId = senderId;
    }

    public String getSubtype() {
        return senderId;
    }
}
