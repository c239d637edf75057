// Stand-in for Google Mobile Ads: a JavaScript engine session.
package com.google.android.gms.internal.ads;

public final class zzbue {
}
