// Stand-in for Google Mobile Ads: a future completed by hand with a value (zzd), a failure (zze)
// or a cancellation.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class zzfrd<V> extends CompletableFuture<V> implements zzgar<V> {
    public final boolean zzd(V value) {
        return complete(value);
    }

    public final boolean zze(Throwable thrown) {
        return completeExceptionally(thrown);
    }
}
