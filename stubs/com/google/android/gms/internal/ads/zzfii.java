// Stand-in for Google Mobile Ads: a function over ad request signals.
package com.google.android.gms.internal.ads;

import org.json.JSONException;

public interface zzfii {
    Object zza_3(Object input) throws JSONException;
}
