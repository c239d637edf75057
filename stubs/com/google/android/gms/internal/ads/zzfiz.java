// Stand-in for Google Mobile Ads: a task a failure report names.
package com.google.android.gms.internal.ads;

public final class zzfiz {
}
