/*
 * One static helper that asks a LifecycleRegistryOwner for its Lifecycle, so the result comes from
 * whichever class implements that owner.
 */
package androidx.lifecycle;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class LifecycleRegistryOwner$_CC {
    public static Lifecycle $default$getLifecycle(LifecycleRegistryOwner _this) {
        return _this.getLifecycle();
    }
}
