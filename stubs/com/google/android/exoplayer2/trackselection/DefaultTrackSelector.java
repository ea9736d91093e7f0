// Stand-in for the ExoPlayer 2 API that PlayerActivity calls (no served version has it): see README.
// Nothing is decoded or drawn.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {}

    /** No renderer runs here, so there is nothing to switch off or on. */
    public void setRendererDisabled(int rendererIndex, boolean disabled) {}
}
