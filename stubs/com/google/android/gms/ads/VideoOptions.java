// Stand-in for Google Mobile Ads' VideoOptions: whether ad videos start muted.
package com.google.android.gms.ads;

public class VideoOptions {
    public boolean startMuted;

    public static class Builder {
        public final VideoOptions options = new VideoOptions();

        public Builder setStartMuted(boolean muted) {
            options.startMuted = muted;
            return this;
        }

        public VideoOptions build() {
            return options;
        }
    }
}
