// Stand-in for Google Mobile Ads: a future.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Future;

public interface zzgar<V> extends Future<V> {
}
