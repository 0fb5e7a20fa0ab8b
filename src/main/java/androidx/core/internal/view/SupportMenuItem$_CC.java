/*
 * Static helpers that take a SupportMenuItem as their first argument and forward a content
 * description or tooltip text to that item's own setter. Each returns whatever MenuItem the item's
 * implementation returns.
 */
package androidx.core.internal.view;

import android.view.MenuItem;

import com.android.tools.r8.annotations.SynthesizedClassV2;

@SynthesizedClassV2(kind = 7, versionHash = "dbbac4c15c2d05768e0b698b69190f3a21ba0f84a21f2010c347977673b8f97f")
public final class SupportMenuItem$_CC {
    public static MenuItem $default$setContentDescription(SupportMenuItem _this, CharSequence contentDescription) {
        return _this.setContentDescription(contentDescription);
    }

    public static MenuItem $default$setTooltipText(SupportMenuItem _this, CharSequence tooltipText) {
        return _this.setTooltipText(tooltipText);
    }
}
