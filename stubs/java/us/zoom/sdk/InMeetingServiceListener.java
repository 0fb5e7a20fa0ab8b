/*
 * Stand-in for the Zoom Meeting SDK (us.zoom.sdk), a meeting service that can't be had here: hears
 * of what happens inside a meeting. The stand-in's meetings have nothing inside, so it is never
 * called.
 */
package us.zoom.sdk;

import java.util.List;

public interface InMeetingServiceListener {

    /**
     * Empty in this stub, unlike the SDK, where it lists the recording states.
     */
    enum RecordingStatus {
    }

    /**
     * Empty here, unlike the SDK, where it lists a user's video states, such as on and off.
     */
    enum VideoStatus {
    }

    /**
     * Empty here, unlike the SDK, where it lists a user's audio states, such as muted.
     */
    enum AudioStatus {
    }

    void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

    void onWebinarNeedRegister(String registerUrl);

    void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

    void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler handler);

    void onMeetingFail(int errorCode, int internalErrorCode);

    void onMeetingLeaveComplete(long ret);

    void onMeetingUserJoin(List<Long> userList);

    void onMeetingUserLeave(List<Long> userList);

    void onMeetingUserUpdated(long userId);

    void onMeetingHostChanged(long userId);

    void onMeetingCoHostChanged(long userId);

    void onInvalidReclaimHostkey();

    void onRecordingStatus(RecordingStatus status);

    void onLocalRecordingStatus(long userId, RecordingStatus status);

    void onFreeMeetingReminder(boolean isOriginalHost, boolean canUpgrade, boolean isFirstGift);

    void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type, String giftUrl);

    void onFreeMeetingUpgradeToGiftFreeTrialStart();

    void onFreeMeetingUpgradeToGiftFreeTrialStop();

    void onFreeMeetingUpgradeToProMeeting();

    void onMeetingActiveVideo(long userId);

    void onActiveVideoUserChanged(long userId);

    void onActiveSpeakerVideoUserChanged(long userId);

    void onSpotlightVideoChanged(boolean on);

    void onFollowHostVideoOrderChanged(boolean follow);

    void onUserVideoStatusChanged(long userId, VideoStatus status);

    void onHostVideoOrderUpdated(List<Long> orderList);

    void onMeetingCoHostChange(long userId, boolean isCoHost);

    void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand);

    void onHostAskStartVideo(long userId);

    void onHostAskUnMute(long userId);

    void onSilentModeChanged(boolean inSilentMode);

    void onLocalVideoOrderUpdated(List<Long> orderList);

    void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);

    void onUserAudioStatusChanged(long userId, AudioStatus status);

    void onUserAudioTypeChanged(long userId);

    void onMyAudioSourceTypeChanged(int type);

    void onUserNetworkQualityChanged(long userId);

    void onAllHandsLowered();

    void onChatMessageReceived(InMeetingChatMessage message);

    void onChatMsgDeleteNotification(String messageId, ChatMessageDeleteType type);

    void onUserNameChanged(long userId, String name);

    void onUserNamesChanged(List<Long> userList);

    void onSinkAllowAttendeeChatNotification(int privilege);

    void onSinkAttendeeChatPriviledgeChanged(int privilege);

    void onSinkMeetingVideoQualityChanged(VideoQuality videoQuality, long userId);

    void onClosedCaptionReceived(String message, long senderId);

    void onPermissionRequested(String[] permissions);
}
