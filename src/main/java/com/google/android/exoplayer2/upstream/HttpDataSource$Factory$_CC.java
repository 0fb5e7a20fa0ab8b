/*
 * A static helper that builds a DataSource by calling createDataSource on the given
 * HttpDataSource.Factory, so the factory's implementation decides what is returned.
 */
package com.google.android.exoplayer2.upstream;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class HttpDataSource$Factory$_CC {
    public static DataSource $default$createDataSource(HttpDataSource.Factory _this) {
        return _this.createDataSource();
    }
}
