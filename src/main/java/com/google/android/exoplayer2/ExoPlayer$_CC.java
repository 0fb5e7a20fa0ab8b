/*
 * A static helper that returns the given ExoPlayer's current PlaybackException by calling
 * getPlayerError on that player instance.
 */
package com.google.android.exoplayer2;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class ExoPlayer$_CC {
    public static PlaybackException $default$getPlayerError(ExoPlayer _this) {
        return _this.getPlayerError();
    }
}
