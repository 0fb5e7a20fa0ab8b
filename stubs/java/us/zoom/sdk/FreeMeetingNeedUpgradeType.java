/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: why a free meeting needs an upgrade.
 */
package us.zoom.sdk;

public enum FreeMeetingNeedUpgradeType {
}
