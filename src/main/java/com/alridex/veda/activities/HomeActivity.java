/*
 * The home screen: the school's name and a menu that opens every screen of the app. Opening it
 * also records the device's network for the weekly report.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.Constants.SharedPreferenceConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.courseplan.CoursePlanActivity;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.assignments.AssignmentListActivity;
import com.alridex.veda.assignments.fragments.DownloadableAssignmentFragment;
import com.alridex.veda.eclassroom.SubjectChapterListFragment;
import com.alridex.veda.fragment.BusRoutesFragment;
import com.alridex.veda.fragment.NotificationFragmentV2;
import com.alridex.veda.fragment.AboutUs;
import com.alridex.veda.fragment.BlogList;
import com.alridex.veda.fragment.CalendarFragment;
import com.alridex.veda.fragment.EventFragment;
import com.alridex.veda.fragment.GalleryFragment;
import com.alridex.veda.fragment.Downloads;
import com.alridex.veda.fragment.AccountFragment;
import com.alridex.veda.fragment.ComplaintTabs;
import com.alridex.veda.fragment.SubmittedAssignmentFragment;
import com.alridex.veda.fragment.Timeline;
import com.alridex.veda.fragment.TimelineSettings;
import com.alridex.veda.menu.adapter.MenuAdapter;
import com.alridex.veda.menu.model.MenuModel;
import com.alridex.veda.teacherevaluation.TeacherEvaluationActivity;
import com.alridex.veda.online_classs.OnlineClassFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu is built once in onCreate, and every tap comes back to openMenu.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Uses the "collegeName" preference, or the app's name when none is stored.
        toolbar.setTitle(preferences.getString("collegeName", getString(R.string.app_name)));
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        // LinearLayoutManager's default orientation gives a vertical list.
        RecyclerView menuRecyclerView = findViewById(R.id.menuRecyclerView);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // openMenu, passed as a method reference, is the adapter's tap handler.
        menuRecyclerView.setAdapter(new MenuAdapter(getMenuList(), this::openMenu));
        // Runs every time this screen is created, before any menu tap.
        new Utilities(this).getNetworkInfo();
    }

    /**
     * Entries show in this order. Each is keyed by its name string id, which openMenu switches on,
     * so a new entry also needs a case there or tapping it does nothing.
     */
    private List<MenuModel> getMenuList() {
        List<MenuModel> menuList = new ArrayList<>();
        // Arguments are the name string, the description string and the icon drawable, in that
        // order.
        menuList.add(new MenuModel(R.string.profile, R.string.profileDesc, R.drawable.ic_menu_profile));
        menuList.add(new MenuModel(R.string.busRoutes, R.string.busRoutesDesc, R.drawable.ic_menu_bus_routes));
        menuList.add(new MenuModel(R.string.classRoutine, R.string.classRoutineDesc, R.drawable.ic_menu_class_routine));
        menuList.add(new MenuModel(R.string.attendance, R.string.attendanceDesc, R.drawable.ic_menu_attendance));
        // Attendance and its table view are two entries for the same activity, told apart in
        // openMenu by an extra.
        menuList.add(new MenuModel(R.string.attendanceTable, R.string.attendanceTableDesc, R.drawable.ic_menu_attendance_table));
        menuList.add(new MenuModel(R.string.absentNote, R.string.absentNoteDesc, R.drawable.ic_menu_absent_note));
        menuList.add(new MenuModel(R.string.notifications, R.string.notificationsDesc, R.drawable.ic_menu_notifications));
        menuList.add(new MenuModel(R.string.aboutUs, R.string.aboutUsDesc, R.drawable.ic_menu_about_us));
        menuList.add(new MenuModel(R.string.blog, R.string.blogDesc, R.drawable.ic_menu_blog));
        menuList.add(new MenuModel(R.string.calendar, R.string.calendarDesc, R.drawable.ic_menu_calendar));
        menuList.add(new MenuModel(R.string.events, R.string.eventsDesc, R.drawable.ic_menu_events));
        menuList.add(new MenuModel(R.string.gallery, R.string.galleryDesc, R.drawable.ic_menu_gallery));
        menuList.add(new MenuModel(R.string.downloads, R.string.downloadsDesc, R.drawable.ic_menu_downloads));
        menuList.add(new MenuModel(R.string.fees, R.string.feesDesc, R.drawable.ic_menu_fees));
        menuList.add(new MenuModel(R.string.complaints, R.string.complaintsDesc, R.drawable.ic_menu_complaints));
        // Complaints and appreciation both open ComplaintTabs.
        menuList.add(new MenuModel(R.string.appreciation, R.string.appreciationDesc, R.drawable.ic_menu_appreciation));
        menuList.add(new MenuModel(R.string.homework, R.string.homeworkDesc, R.drawable.ic_menu_homework));
        // Assignments and notes share one list screen.
        menuList.add(new MenuModel(R.string.assignments, R.string.assignmentsDesc, R.drawable.ic_menu_assignments));
        menuList.add(new MenuModel(R.string.notes, R.string.notesDesc, R.drawable.ic_menu_notes));
        menuList.add(new MenuModel(R.string.submittedAssignments, R.string.submittedAssignmentsDesc, R.drawable.ic_menu_submitted_assignments));
        menuList.add(new MenuModel(R.string.assignmentFiles, R.string.assignmentFilesDesc, R.drawable.ic_menu_assignment_files));
        menuList.add(new MenuModel(R.string.results, R.string.resultsDesc, R.drawable.ic_menu_results));
        menuList.add(new MenuModel(R.string.course_plan, R.string.coursePlanDesc, R.drawable.ic_menu_course_plan));
        menuList.add(new MenuModel(R.string.teacherEvaluation, R.string.teacherEvaluationDesc, R.drawable.ic_menu_teacher_evaluation));
        menuList.add(new MenuModel(R.string.timeline, R.string.timelineDesc, R.drawable.ic_menu_timeline));
        menuList.add(new MenuModel(R.string.timelineSettings, R.string.timelineSettingsDesc, R.drawable.ic_menu_timeline_settings));
        menuList.add(new MenuModel(R.string.onlineClass, R.string.onlineClassDesc, R.drawable.ic_menu_online_class));
        menuList.add(new MenuModel(R.string.eClassroom, R.string.eClassroomDesc, R.drawable.ic_menu_e_classroom));
        // Added last, so log out sits at the bottom of the vertical menu.
        menuList.add(new MenuModel(R.string.logOut, R.string.logOutDesc, R.drawable.ic_menu_log_out));
        return menuList;
    }

    /**
     * Opens a screen that is a fragment in FragmentHostActivity, under the entry's name.
     */
    private void openFragment(Class<? extends Fragment> fragment, int title) {
        // The class travels as its name, from which FragmentHostActivity builds the fragment. The
        // title is resolved to text here because that activity reads it with getStringExtra and
        // hides its toolbar when it is missing.
        startActivity(new Intent(this, FragmentHostActivity.class)
                .putExtra("fragment", fragment.getName())
                .putExtra("title", getString(title)));
    }

    private void openMenu(MenuModel menu) {
        // R.string ids are constant ints here, so they can serve as case labels. A name with no
        // matching case falls through the switch, and nothing happens.
        switch (menu.getMenuName()) {
            case R.string.profile:
                startActivity(new Intent(this, Profile.class));
                break;
            case R.string.busRoutes:
                // Fragment screens go through openFragment, titled with the entry's own name.
                openFragment(BusRoutesFragment.class, R.string.busRoutes);
                break;
            case R.string.classRoutine:
                startActivity(new Intent(this, ClassRoutineActivity.class));
                break;
            case R.string.attendance:
                startActivity(new Intent(this, AttendanceActivity.class));
                break;
            case R.string.attendanceTable:
                // The extra switches AttendanceActivity into its table mode.
                startActivity(new Intent(this, AttendanceActivity.class).putExtra("table", true));
                break;
            case R.string.absentNote:
                startActivity(new Intent(this, AbsentNote.class));
                break;
            case R.string.notifications:
                // Sent without a "title", so FragmentHostActivity hides the toolbar for this
                // screen.
                startActivity(new Intent(this, FragmentHostActivity.class).putExtra("fragment", NotificationFragmentV2.class.getName()));
                break;
            case R.string.aboutUs:
                openFragment(AboutUs.class, R.string.aboutUs);
                break;
            case R.string.blog:
                openFragment(BlogList.class, R.string.blog);
                break;
            case R.string.calendar:
                openFragment(CalendarFragment.class, R.string.calendar);
                break;
            case R.string.events:
                openFragment(EventFragment.class, R.string.events);
                break;
            case R.string.gallery:
                openFragment(GalleryFragment.class, R.string.gallery);
                break;
            case R.string.downloads:
                openFragment(Downloads.class, R.string.downloads);
                break;
            case R.string.fees:
                openFragment(AccountFragment.class, R.string.fees);
                break;
            case R.string.complaints:
            // Both entries open ComplaintTabs under the tapped entry's own name. The "type" extra,
            // complaint or feedback, tells them apart.
            case R.string.appreciation:
                // NewComplaint starts at its prompt entry when opened from here.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                // The key is per user: complaintFrom followed by the stored userName, which is
                // empty when absent. apply updates the in-memory preferences at once, so the value
                // is in place before the screen starts.
                preferences.edit().putString(SharedPreferenceConstants.complaintFrom + preferences.getString("userName", ""), "default").apply();
                startActivity(new Intent(this, FragmentHostActivity.class)
                        .putExtra("fragment", ComplaintTabs.class.getName())
                        .putExtra("title", getString(menu.getMenuName()))
                        .putExtra("type", menu.getMenuName() == R.string.complaints ? "complaint" : "feedback"));
                break;
            case R.string.homework:
                startActivity(new Intent(this, HomeworkActivity.class));
                break;
            case R.string.assignments:
            case R.string.notes:
                // "type" is "notes" for the notes entry and "assignments" otherwise.
                startActivity(new Intent(this, AssignmentListActivity.class)
                        .putExtra("type", menu.getMenuName() == R.string.notes ? "notes" : "assignments"));
                break;
            case R.string.submittedAssignments:
                openFragment(SubmittedAssignmentFragment.class, R.string.submittedAssignments);
                break;
            case R.string.assignmentFiles:
                openFragment(DownloadableAssignmentFragment.class, R.string.assignmentFiles);
                break;
            case R.string.results:
                // Results, course plan and teacher evaluation are full activities, started with no
                // extras.
                startActivity(new Intent(this, ResultList.class));
                break;
            case R.string.course_plan:
                startActivity(new Intent(this, CoursePlanActivity.class));
                break;
            case R.string.teacherEvaluation:
                startActivity(new Intent(this, TeacherEvaluationActivity.class));
                break;
            case R.string.timeline:
                openFragment(Timeline.class, R.string.timeline);
                break;
            case R.string.timelineSettings:
                openFragment(TimelineSettings.class, R.string.timelineSettings);
                break;
            case R.string.onlineClass:
                openFragment(OnlineClassFragment.class, R.string.onlineClass);
                break;
            case R.string.eClassroom:
                openFragment(SubjectChapterListFragment.class, R.string.eClassroom);
                break;
            case R.string.logOut:
                // Logging out is asynchronous. On success this screen closes; on failure the
                // message is shown and the menu stays.
                new UserUtil().logOutJSON(this, new UserUtil.LogOutCallBack() {
                    @Override
                    public void onLogOutSuccess(String message) {
                        finish();
                    }

                    @Override
                    public void onLogOutFailure(String message) {
                        Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                    }
                });
                break;
        }
    }
}
