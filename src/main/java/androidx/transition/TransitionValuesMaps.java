/*
 * Four untyped slots are filled differently by each constructor. The forms are empty view, id,
 * item-id and name maps; an exception snapshot chained through its causes; a token request; and a
 * component to build from. then stores a received token under a key made from subtype, entity and
 * scope, and returns it in a completed task. build passes three slots through zzbl.zzc with their
 * expected classes and then makes a zzcsb.
 */
package androidx.transition;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.internal.ads.zzbl;
import com.google.android.gms.internal.ads.zzcqd;
import com.google.android.gms.internal.ads.zzcsb;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResultImpl;
import com.google.firebase.iid.Store;

public final class TransitionValuesMaps implements SuccessContinuation {

    @Override
    public final Task then(Object obj) {
        // Reads the slots as the four-argument constructor set them: mViewValues holds the
        // instance, mNameValues the authorized entity and mIdValues the scope.
        FirebaseInstanceId firebaseInstanceId = (FirebaseInstanceId) this.mViewValues;
        String authorizedEntity = (String) this.mNameValues;
        String scope = (String) this.mIdValues;
        String token = (String) obj;
        Store store = FirebaseInstanceId.store;
        String subtype = firebaseInstanceId.getSubtype();
        String appVersionCode = firebaseInstanceId.metadata.getAppVersionCode();
        // The store lock keeps encoding and writing together. A null encoding skips the write, but
        // the token is still returned.
        synchronized (store) {
            String encode = Store.Token.encode(token, appVersionCode, System.currentTimeMillis());
            if (encode != null) {
                SharedPreferences.Editor edit = store.store.edit();
                edit.putString(store.createTokenKey(subtype, authorizedEntity, scope), encode);
                // commit writes synchronously, so the entry is saved before the task is returned.
                edit.commit();
            }
        }
        return Tasks.forResult(new InstanceIdResultImpl(token));
    }

    public final zzcsb build() {
        // build expects mNameValues, mIdValues and mItemIdValues to be set beforehand, because the
        // single-argument constructor sets only mViewValues.
        zzbl.zzc((Context) this.mNameValues, Context.class);
        zzbl.zzc((String) this.mIdValues, String.class);
        zzbl.zzc((zzq) this.mItemIdValues, zzq.class);
        return new zzcsb((zzcqd) this.mViewValues, (Context) this.mNameValues, (String) this.mIdValues, (zzq) this.mItemIdValues);
    }

    public TransitionValuesMaps(Throwable th, StackTraceTrimmingStrategy stackTraceTrimmingStrategy) {
        this.mViewValues = th.getLocalizedMessage();
        this.mNameValues = th.getClass().getName();
        this.mIdValues = stackTraceTrimmingStrategy.getTrimmedStackTrace(th.getStackTrace());
        Throwable cause = th.getCause();
        // Recurses once per cause. A chain of A caused by B caused by C gives three nested
        // snapshots, with the last one's mItemIdValues null.
        this.mItemIdValues = cause != null ? new TransitionValuesMaps(cause, stackTraceTrimmingStrategy) : null;
    }

    public TransitionValuesMaps(FirebaseInstanceId firebaseInstanceId, String str, String str2, String str3) {
        this.mViewValues = firebaseInstanceId;
        this.mNameValues = str;
        this.mIdValues = str2;
        this.mItemIdValues = str3;
    }

    public TransitionValuesMaps(zzcqd component) {
        this.mViewValues = component;
    }

    public TransitionValuesMaps() {
        this.mViewValues = new ArrayMap();
        this.mIdValues = new SparseArray();
        this.mItemIdValues = new LongSparseArray();
        this.mNameValues = new ArrayMap();
    }

    public Object mViewValues;
    public Object mIdValues;
    public Object mItemIdValues;
    public Object mNameValues;
}
