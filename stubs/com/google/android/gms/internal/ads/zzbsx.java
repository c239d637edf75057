// Stand-in for Google Mobile Ads: a JavaScript engine handing out sessions.
package com.google.android.gms.internal.ads;

public interface zzbsx {
    zzbue zzj();
}
