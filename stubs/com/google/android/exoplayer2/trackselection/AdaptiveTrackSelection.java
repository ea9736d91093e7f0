// Stand-in for the ExoPlayer 2 API that PlayerActivity calls (no served version has it): see README.
// Nothing is decoded or drawn.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    private AdaptiveTrackSelection() {}

    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {}
    }
}
