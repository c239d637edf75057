// Stand-in for the media player inside Google Mobile Ads: a media extractor.
package com.google.android.gms.internal.ads;

public interface zzzg {
}
