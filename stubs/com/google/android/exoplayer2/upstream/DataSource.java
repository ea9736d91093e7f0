// Stand-in for the ExoPlayer 2 API that PlayerActivity calls (no served version has it): see README.
// Nothing is decoded or drawn.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {}
}
