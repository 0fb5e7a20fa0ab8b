/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: why a chat message was deleted.
 */
package us.zoom.sdk;

public enum ChatMessageDeleteType {
}
