// Stand-in for Google Mobile Ads: a splitter strategy giving the pieces of a text.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public interface zzful {
    Iterator zza(zzky splitter, CharSequence text);
}
