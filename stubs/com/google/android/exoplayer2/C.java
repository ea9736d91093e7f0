// Stand-in for the ExoPlayer 2 API that PlayerActivity calls (no served version has it): see README.
// Nothing is decoded or drawn.
package com.google.android.exoplayer2;

public final class C {
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;

    private C() {}
}
