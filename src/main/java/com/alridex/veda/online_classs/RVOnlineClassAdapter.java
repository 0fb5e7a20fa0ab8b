/*
 * Lists scheduled online classes in a RecyclerView and, when a row's join button is pressed,
 * records attendance and opens the class either through the Zoom SDK (type "1") or the Teams app
 * (type "2"). Every attendance call goes through randomAttendanceRequest, which hands the model
 * and two flags to OnlineClassRequest along with a TeamInterface callback that runs when the
 * request completes. For Zoom joins, currentMeetingInfo holds the model from the moment of joining
 * until that callback clears it. A MeetingServiceListener records the meeting number once the user
 * is inside. When the meeting disconnects, it removes that row and, if currentMeetingInfo is still
 * set, shows a retry dialog that can fall back to a contact-school dialog. addData must run before
 * any row is bound or removed, because the list starts out null.
 */
package com.alridex.veda.online_classs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.TeamInterface;
import com.alridex.veda.online_classs.zoom.ZoomMeetingUISettingHelper;
import com.alridex.veda.viewHolder.OnlineClassViewHolder;

import java.util.Iterator;
import java.util.List;

import us.zoom.sdk.ChatMessageDeleteType;
import us.zoom.sdk.FreeMeetingNeedUpgradeType;
import us.zoom.sdk.InMeetingAudioController;
import us.zoom.sdk.InMeetingChatMessage;
import us.zoom.sdk.InMeetingEventHandler;
import us.zoom.sdk.InMeetingServiceListener;
import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingParameter;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.VideoQuality;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKAuthenticationListener;

public class RVOnlineClassAdapter extends RecyclerView.Adapter<OnlineClassViewHolder> {

    /**
     * Zoom meeting number captured when the status reaches in-meeting; 0 means none is tracked,
     * and it is reset to 0 right after the disconnect handler has used it.
     */
    private long currentMeetingId = 0;
    /**
     * Kept so that a retry dialog still on screen is dismissed before a new one is built, which
     * keeps at most one retry dialog visible.
     */
    AlertDialog retryAlertDialog;
    AlertDialog.Builder retryAttendanceDialog;
    /**
     * Model of the Zoom class last joined. A non-null value means its attendance callback has not
     * fired yet; the disconnect handler checks this to decide on a retry, and
     * reCallAttendanceApiAtEnd resends attendance for it.
     */
    private OnlineClassRequestModel currentMeetingInfo = null;
    AlertDialog.Builder contactSchoolBuilder;
    AlertDialog contactSchoolDialog;
    /**
     * Null until addData is called. getItemCount treats null as zero rows, but
     * removeFinishedMeeting dereferences it directly.
     */
    private List<OnlineClassRequestModel> onlineClassRequestModelList;
    private final Context context;

    public RVOnlineClassAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later removals here also change the
     * caller's list; every row is then redrawn.
     */
    public void addData(List<OnlineClassRequestModel> onlineClassRequestModelList) {
        this.onlineClassRequestModelList = onlineClassRequestModelList;
        notifyDataSetChanged();
    }

    /**
     * Compares each row's meeting_id string with the decimal text of the number, ignoring case, so
     * 123456789 matches "123456789". Every matching row is removed, not just the first. Removal
     * goes through the iterator so the list can shrink during the loop without a
     * concurrent-modification error.
     */
    public void removeFinishedMeeting(long finishedMeetingId) {
        Iterator<OnlineClassRequestModel> i = onlineClassRequestModelList.iterator();

        while (i.hasNext()) {

            if (i.next().getMeeting_id().equalsIgnoreCase(String.valueOf(finishedMeetingId))) {
                i.remove();
                Utilities.showDebug("removed", "Removed");
            }
        }

        notifyDataSetChanged();
    }


    @Override
    public OnlineClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_online_class_row, parent, false);

        return new OnlineClassViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnlineClassViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below getItemCount, so the list is
        // non-null here.
        OnlineClassRequestModel onlineClassRequestModel = onlineClassRequestModelList.get(position);
        String subjectName;
        // The group name is appended only for group-wise classes with a non-empty group, giving
        // e.g. "Physics | A"; otherwise the subject name is shown alone.
        if (onlineClassRequestModel.getIs_group_wise().equals("1") && !onlineClassRequestModel.getGroup_name().equalsIgnoreCase("")) {
            subjectName = onlineClassRequestModel.getSubject_name() + " | " + onlineClassRequestModel.getGroup_name();
        } else {
            subjectName = onlineClassRequestModel.getSubject_name();
        }
        // The logo is picked by meeting type; a type other than "1" or "2" loads nothing into the
        // image view.
        if (onlineClassRequestModel.getType().equals("1")) {
            Glide.with(context).load(R.mipmap.zoom_logo).into(holder.meetingImageType);
        } else if (onlineClassRequestModel.getType().equals("2")) {
            Glide.with(context).load(R.mipmap.teams).into(holder.meetingImageType);
        }
        holder.tvSubjectName.setText(subjectName);
        // The raw start date is reformatted by Utilities into a display string with the time
        // included.
        String classDate = new Utilities(context).formatDateForDisplayWithTime(onlineClassRequestModel.getStarted_date());
        holder.tvClassDateTime.setText(classDate);


        // The lambda captures this row's model, so each rebind installs a listener for the row's
        // current class.
        holder.btnJoinClass.setOnClickListener(view -> {


            if (onlineClassRequestModel.getType().equals("1")) {
                // Zoom classes join directly; attendance is sent from inside joinMeeting.
                joinMeeting(onlineClassRequestModel,"");
            } else if (onlineClassRequestModel.getType().equals("2")) {


                // For Teams, attendance is sent with its dialog shown and isJoinClick false. The
                // app is launched only inside requestComplete, so Teams opens after the request
                // finishes.
                randomAttendanceRequest(onlineClassRequestModel, true, false, new TeamInterface() {
                    @Override
                    public void requestComplete() {
                        // If the Teams package is present, its launch intent is reused with the
                        // meeting URL as data so the app opens that meeting. Otherwise the store
                        // page for the package is opened.
                        if (isAppInstalled("com.microsoft.teams")) {

                            Intent LaunchIntent = new Intent(context.getPackageManager().getLaunchIntentForPackage("com.microsoft.teams"));
                            LaunchIntent.setData(Uri.parse(onlineClassRequestModel.getMeeting_url()));
                            context.startActivity(LaunchIntent);

                        } else {
                            final String appPackageName = "com.microsoft.teams";
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));

                        }
                    }
                });

            }

        });
    }

    @Override
    public int getItemCount() {
        return onlineClassRequestModelList != null ? onlineClassRequestModelList.size() : 0;
    }

    /**
     * Attendance is requested first, with no dialog and isJoinClick true, before the SDK check. So
     * if the SDK is not initialized, attendance is still sent but no meeting is joined.
     * currentMeetingInfo is set before the request so that its callback can clear it.
     */
    private void joinMeeting(OnlineClassRequestModel onlineClassRequestModel,String name) {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        currentMeetingInfo = onlineClassRequestModel;


        randomAttendanceRequest(onlineClassRequestModel, false, true, new TeamInterface() {
            @Override
            public void requestComplete() {
                currentMeetingInfo = null;
            }
        });


        if (!zoomSDK.isInitialized()) {
            return;
        }

        // Every callback in this listener is empty. Each call to joinMeeting registers another
        // instance.
        zoomSDK.getInMeetingService().addListener(new InMeetingServiceListener() {
            @Override
            public void onMeetingNeedPasswordOrDisplayName(boolean b, boolean b1, InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onWebinarNeedRegister(String s) {

            }

            @Override
            public void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onMeetingNeedCloseOtherMeeting(InMeetingEventHandler inMeetingEventHandler) {

            }

            @Override
            public void onMeetingFail(int i, int i1) {

            }

            @Override
            public void onMeetingLeaveComplete(long l) {

            }

            @Override
            public void onMeetingUserJoin(List<Long> list) {

            }

            @Override
            public void onMeetingUserLeave(List<Long> list) {

            }

            @Override
            public void onMeetingUserUpdated(long l) {

            }

            @Override
            public void onMeetingHostChanged(long l) {

            }

            @Override
            public void onMeetingCoHostChanged(long l) {

            }

            @Override
            public void onInvalidReclaimHostkey() {

            }

            @Override
            public void onRecordingStatus(RecordingStatus recordingStatus) {

            }

            @Override
            public void onLocalRecordingStatus(long l, RecordingStatus recordingStatus) {

            }

            @Override
            public void onFreeMeetingReminder(boolean b, boolean b1, boolean b2) {

            }

            @Override
            public void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType freeMeetingNeedUpgradeType, String s) {

            }

            @Override
            public void onFreeMeetingUpgradeToGiftFreeTrialStart() {

            }

            @Override
            public void onFreeMeetingUpgradeToGiftFreeTrialStop() {

            }

            @Override
            public void onFreeMeetingUpgradeToProMeeting() {

            }

            @Override
            public void onMeetingActiveVideo(long l) {

            }

            @Override
            public void onActiveVideoUserChanged(long l) {

            }

            @Override
            public void onActiveSpeakerVideoUserChanged(long l) {

            }

            @Override
            public void onSpotlightVideoChanged(boolean b) {

            }

            @Override
            public void onFollowHostVideoOrderChanged(boolean b) {

            }

            @Override
            public void onUserVideoStatusChanged(long l, VideoStatus videoStatus) {

            }

            @Override
            public void onHostVideoOrderUpdated(List<Long> list) {

            }

            @Override
            public void onMeetingCoHostChange(long l, boolean b) {

            }

            @Override
            public void onLowOrRaiseHandStatusChanged(long l, boolean b) {

            }

            @Override
            public void onHostAskStartVideo(long l) {

            }

            @Override
            public void onHostAskUnMute(long l) {

            }

            @Override
            public void onSilentModeChanged(boolean b) {

            }

            @Override
            public void onLocalVideoOrderUpdated(List<Long> list) {

            }

            @Override
            public void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError mobileRTCMicrophoneError) {

            }

            @Override
            public void onUserAudioStatusChanged(long l, AudioStatus audioStatus) {

            }

            @Override
            public void onUserAudioTypeChanged(long l) {

            }

            @Override
            public void onMyAudioSourceTypeChanged(int i) {

            }

            @Override
            public void onUserNetworkQualityChanged(long l) {

            }

            @Override
            public void onAllHandsLowered() {

            }

            @Override
            public void onChatMessageReceived(InMeetingChatMessage inMeetingChatMessage) {

            }

            @Override
            public void onChatMsgDeleteNotification(String s, ChatMessageDeleteType chatMessageDeleteType) {

            }

            @Override
            public void onUserNameChanged(long l, String s) {

            }

            @Override
            public void onUserNamesChanged(List<Long> list) {

            }

            @Override
            public void onSinkAllowAttendeeChatNotification(int i) {

            }

            @Override
            public void onSinkAttendeeChatPriviledgeChanged(int i) {

            }

            @Override
            public void onSinkMeetingVideoQualityChanged(VideoQuality _inputMeetingQuality, long l) {

            }

            @Override
            public void onClosedCaptionReceived(String s, long l) {

            }

            @Override
            public void onPermissionRequested(String[] strings) {

            }
        });
        // All authentication callbacks are empty; like the listener above, one more is added on
        // each join.
        zoomSDK.addAuthenticationListener(new ZoomSDKAuthenticationListener() {
            @Override
            public void onZoomSDKLoginResult(long l) {

            }

            @Override
            public void onZoomSDKLogoutResult(long l) {

            }

            @Override
            public void onZoomIdentityExpired() {

            }

            @Override
            public void onZoomAuthIdentityExpired() {

            }
        });

        MeetingService meetingService = zoomSDK.getMeetingService();

        // These settings are applied before joinMeetingWithParams so that they take effect for
        // this join: VoIP audio connects automatically, and the microphone and video start off.
        zoomSDK.getMeetingSettingsHelper().setAutoConnectVoIPWhenJoinMeeting(true);
        zoomSDK.getMeetingSettingsHelper().setMuteMyMicrophoneWhenJoinMeeting(true);
        zoomSDK.getMeetingSettingsHelper().setTurnOffMyVideoWhenJoinMeeting(true);

        JoinMeetingParams params = new JoinMeetingParams();
        // The display name comes from default shared preferences, with missing keys read as "".
        // The parts are name, then the "class" value and the "section" value run together, then
        // roll, then userName. For example, N, 5, B, 12 and u1 give "N-5B-12-u1".
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
        String studentName= sharedPreferences.getString("name","");
        String studentClass= sharedPreferences.getString("class","");
        String studentSection=sharedPreferences.getString("section","");
        String studentRoll=sharedPreferences.getString("roll","");
        String studentUserName=sharedPreferences.getString("userName","");




        String displayName= studentName+"-"+studentClass+studentSection+"-"+studentRoll+"-"+studentUserName;
        Utilities.showDebug("student name",displayName);

        params.displayName = displayName;
        // The shared options come from ZoomMeetingUISettingHelper and are then changed here: the
        // invite button is hidden, the title bar is shown and no_audio is set.
        JoinMeetingOptions opts = ZoomMeetingUISettingHelper.getJoinMeetingOptions();
        opts.meeting_views_options = 96;
        opts.no_invite = true;
        opts.no_titlebar = false;
        opts.no_audio = true;


        // The meeting number and password are taken as strings straight from the model.
        params.meetingNo = onlineClassRequestModel.getMeeting_id();
        params.password = onlineClassRequestModel.getMeeting_password();
        meetingService.joinMeetingWithParams(context, params, opts);


        // The status listener is registered after the join call, and another one is added on every
        // join. Its callbacks read and reset the shared currentMeetingId field.
        meetingService.addListener(new MeetingServiceListener() {
            @Override
            public void onMeetingStatusChanged(MeetingStatus meetingStatus, int i, int i1) {
                // The number is read only once the user is actually inside the meeting, so a join
                // that fails earlier leaves currentMeetingId at 0.
                if (meetingStatus == MeetingStatus.MEETING_STATUS_INMEETING) {
                    currentMeetingId = zoomSDK.getInMeetingService().getCurrentMeetingNumber();
                    Utilities.showDebug("Current Meeting Id", String.valueOf(currentMeetingId));

                }
                // On disconnecting, the row for the tracked meeting is removed from the list. If
                // no in-meeting status came first, the id is 0, and only rows whose id is "0"
                // would match.
                if (meetingStatus == MeetingStatus.MEETING_STATUS_DISCONNECTING) {
                    removeFinishedMeeting(currentMeetingId);

                    currentMeetingId = 0;
                    // attendance request has not completed yet, so offer a retry
                    if (currentMeetingInfo != null) {

                        openDialogToRetryAttendanceAtTheEndOfClass();
                    }
                }
            }

            @Override
            public void onMeetingParameterNotification(MeetingParameter meetingParameter) {

            }
        });
    }


    /**
     * Scans every installed application with flags 0 and returns true on an exact package-name
     * match; otherwise it returns false.
     */
    public boolean isAppInstalled(String packageName) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName))
                return true;
        }
        return false;
    }

    /**
     * The retry is offered only when online; offline, the user goes straight to the contact-school
     * dialog. The dialog cannot be cancelled, so the user must choose retry or dismiss, and
     * dismiss leads to the contact-school dialog.
     */
    private void openDialogToRetryAttendanceAtTheEndOfClass() {
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            if (retryAlertDialog != null && retryAlertDialog.isShowing()) {
                retryAlertDialog.dismiss();
            }
            retryAttendanceDialog = new AlertDialog.Builder(context, R.style.CustomAlertDialog_Notification);
            retryAttendanceDialog.setTitle("");
            retryAttendanceDialog.setCancelable(false);
            retryAttendanceDialog.setMessage(R.string.online_attendance_request_retry_message);


            // Retry resends attendance through reCallAttendanceApiAtEnd, which reads
            // currentMeetingInfo, and then closes this dialog.
            retryAttendanceDialog.setPositiveButton(context.getResources().getString(R.string.retry), (dialogInterface, i) -> {
                reCallAttendanceApiAtEnd();
                dialogInterface.dismiss();
            });
            retryAttendanceDialog.setNegativeButton(context.getResources().getString(R.string.dismiss), (dialogInterface, i) -> {
                contactSchoolDialog();
                dialogInterface.dismiss();

            });

            retryAlertDialog = retryAttendanceDialog.create();
            retryAlertDialog.show();
        } else {
            contactSchoolDialog();
        }

    }

    /**
     * Replaces any contact-school dialog still showing, then shows a non-cancellable message with
     * a single OK button that only closes it.
     */
    private void contactSchoolDialog() {
        if (contactSchoolDialog != null && contactSchoolDialog.isShowing()) {
            contactSchoolDialog.dismiss();
        }
        contactSchoolBuilder = new AlertDialog.Builder(context, R.style.CustomAlertDialog_Notification);
        contactSchoolBuilder.setTitle(R.string.attendance_failed_dialog_title);
        contactSchoolBuilder.setCancelable(false);
        contactSchoolBuilder.setMessage(R.string.attendance_failed_contact_school_admin);


        contactSchoolBuilder.setPositiveButton(context.getResources().getString(R.string.ok), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });

        contactSchoolDialog = contactSchoolBuilder.create();
        contactSchoolDialog.show();
    }

    /**
     * Resends attendance for currentMeetingInfo with no dialog and isJoinClick false; its callback
     * clears currentMeetingInfo. If the device is offline, the contact-school dialog is shown
     * instead.
     */
    private void reCallAttendanceApiAtEnd() {
        Utilities utilities = new Utilities(context);
        if (utilities.hasInternetConnection()) {
            randomAttendanceRequest(currentMeetingInfo, false, false, new TeamInterface() {
                @Override
                public void requestComplete() {
                    currentMeetingInfo = null;
                }
            });
        } else {
            contactSchoolDialog();
        }
    }

    /**
     * A new OnlineClassRequest is created on every call; the model, both flags and the callback
     * are passed through unchanged.
     */
    private void randomAttendanceRequest(OnlineClassRequestModel onlineClassRequestModel, boolean showDialog, boolean isJoinClick, TeamInterface teamInterface) {
        new OnlineClassRequest().onlineClassAttendance(onlineClassRequestModel, showDialog, isJoinClick, teamInterface);
    }


    /**
     * Builds a suggested name from the "class", "section", "name" and "roll" preferences joined by
     * "-", e.g. "5-B-N-12". It prefills the field with this name and shows a non-cancellable
     * dialog with join and cancel buttons.
     */
    private void openDialogToInputCustomUserName(OnlineClassRequestModel onlineClassRequestModel){

        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());

        String studentClass= sharedPreferences.getString("class","");
        String studentSection= sharedPreferences.getString("section","");
        String studentName=sharedPreferences.getString("name","");
        String studentRoll=sharedPreferences.getString("roll","");



        String displayName= studentClass+"-"+studentSection+"-"+studentName+"-"+studentRoll;

        AlertDialog addCaptionDialog;
        androidx.appcompat.app.AlertDialog.Builder addCaptionDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.CustomAlertDialog_Notification);
        addCaptionDialogBuilder.setTitle("");

        View addCaptionView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_caption_add, null);
        addCaptionDialogBuilder.setView(addCaptionView);

        EditText captionBoxET = addCaptionView.findViewById(R.id.etCaption);

        captionBoxET.setText(displayName);

        Button doneBtn = addCaptionView.findViewById(R.id.btnDone);
        TextView captionTV = addCaptionView.findViewById(R.id.etCaptionTV);
        captionTV.setText(R.string.custome_name_for_zoom_dialog_title);
        Button cancelBtn = addCaptionView.findViewById(R.id.btnCancel);
        doneBtn.setText(context.getResources().getString(R.string.join));
        addCaptionDialogBuilder.setCancelable(false);

        addCaptionDialog = addCaptionDialogBuilder.create();
        // The dialog is shown before the click listeners are attached; both listeners close it
        // through the captured local reference.
        addCaptionDialog.show();

        doneBtn.setOnClickListener(view -> {
            // Non-empty text leads to joinMeeting when online, with the text passed as the name
            // argument; otherwise a no-internet toast is shown. Empty text only shows an info
            // toast.
            if(!captionBoxET.getText().toString().isEmpty()){
                Utilities utilities = new Utilities(context);
                if (utilities.hasInternetConnection()) {
                    joinMeeting(onlineClassRequestModel,captionBoxET.getText().toString());
                } else {

                    Utilities.CustomToast.noInternetConnectionToast();
                }

            }else{
                Utilities.CustomToast.show(context.getResources().getString(R.string.display_name_is_empty), Utilities.CustomToast.INFO);
            }


            // The dialog closes after every done press, whether the join ran, failed the internet
            // check or was refused for empty text.
            addCaptionDialog.dismiss();
        });
        cancelBtn.setOnClickListener(view -> addCaptionDialog.dismiss());

    }


}
