/*
 * Robolectric tests that drive the course plan screens against the test school server. Each test
 * logs in, opens a screen from the menu or from an intent, waits for the list to fill, forces a
 * layout so rows exist as child views, and compares the texts shown. Taps are followed through the
 * intent each tap records: the test asserts the target class, then builds that screen from the
 * same intent. The path runs from the course list to a course's detail, to its lesson list, and
 * then to a lesson's files.
 */
package com.alridex.veda.courseplan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ScreenTest;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.retrofit.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class CoursePlanTest extends ScreenTest {

    /**
     * Waits until the adapter reports exactly rows items, header row included, and then lays out
     * the list. A RecyclerView creates child views only during layout, so without that step
     * getChildAt would return null. For example, 3 means the header plus two entries.
     */
    private static RecyclerView plans(Activity screen, int rows) {
        RecyclerView plans = screen.findViewById(R.id.coursePlanRV);
        waitFor(() -> plans.getAdapter().getItemCount() == rows);
        layOut(plans);
        return plans;
    }

    /** Taps view, then opens the screen that the tap started as Android would. */
    private static <T extends Activity> T tapOpens(Activity from, View view, Class<T> screen) {
        // The click records the started intent on the shadow, and getNextStartedActivity takes
        // that intent off the queue. The class check fails the test if the tap started some other
        // screen. Building the new screen from the same intent gives it the extras the tap put in.
        view.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    @Test
    public void listsTheClassCoursesAndOpensOneWithItsLessonPlan() {
        // Aarav's class has course plans, so the course list fills. Priya's class has none, and
        // the placeholder test relies on that.
        logInWithTheme("aarav");
        CoursePlanActivity courses = openFromMenu(R.string.course_plan, CoursePlanActivity.class);
        RecyclerView rows = plans(courses, 3);
        // Row 0 is the column header and row 1 is the first course.
        assertEquals(Arrays.asList("Subject", "Code", "Teaching minutes"), texts(rows.getChildAt(0)));
        assertEquals(Arrays.asList("Mathematics", "MTH-10", "200"), texts(rows.getChildAt(1)));

        CourseDetailActivity course = tapOpens(courses, rows.getChildAt(1), CourseDetailActivity.class);
        // Collects every text in the container that holds the subject view, in layout order, down
        // to the Lesson Plan button.
        assertEquals(Arrays.asList("Mathematics", "Code: MTH-10", "Credit: 5", "Teaching Hour: 200",
                "https://en.wikipedia.org/wiki/Quadratic_equation\n", "Lesson Plan"), texts((View) course.findViewById(R.id.subject).getParent()));

        // The Lesson Plan button reopens the same activity class, which now lists lessons. Lesson
        // rows have two columns instead of three.
        CoursePlanActivity lessons = tapOpens(course, course.findViewById(R.id.lessonPlan), CoursePlanActivity.class);
        RecyclerView lessonRows = plans(lessons, 3);
        assertEquals(Arrays.asList("Chapter", "Teaching minutes"), texts(lessonRows.getChildAt(0)));
        assertEquals(Arrays.asList("Quadratic Equations", "45"), texts(lessonRows.getChildAt(1)));
    }

    /** Binds a header holder to a data row and a data holder to the header, in course or lesson rows. */
    private static void assertRecycledRowsLookAsNew(RecyclerView rows) {
        // A data holder rebound to the header position must show the header's texts.
        assertEquals(texts(rows.getChildAt(0)), texts(rebound(rows, 1, 0)));
        // A holder first bound as the header and then rebound to data must match a fresh data row:
        // the same teachingHour colour and a visible line view.
        View data = rebound(rows, 0, 1);
        assertEquals(((TextView) rows.getChildAt(1).findViewById(R.id.teachingHour)).getCurrentTextColor(),
                ((TextView) data.findViewById(R.id.teachingHour)).getCurrentTextColor());
        assertEquals(View.VISIBLE, data.findViewById(R.id.line).getVisibility());
    }

    @Test
    public void recycledHeaderAndDataRowsShowAsTheirOwnKind() {
        logInWithTheme("aarav");
        // Runs the same check on the course list and then on the lesson list.
        assertRecycledRowsLookAsNew(plans(openFromMenu(R.string.course_plan, CoursePlanActivity.class), 3));
        // The isLesson and coursePlanId extras open plan 41's lesson list directly, without going
        // through the course detail screen.
        Intent intent = new Intent().putExtra("isLesson", true).putExtra("coursePlanId", "41");
        assertRecycledRowsLookAsNew(plans(Robolectric.buildActivity(CoursePlanActivity.class, intent).setup().visible().get(), 3));
    }

    @Test
    public void aLessonsPicturesOpenFullScreenAndItsPdfInTheViewer() {
        logInWithTheme("aarav");
        // server.school holds the JSON the test server answers with. Setting type to PNG on the
        // first file of the first lesson of class Ten's first plan makes that file show as a
        // picture.
        server.school.getAsJsonObject("course_plans").getAsJsonArray("Ten").get(0).getAsJsonObject().getAsJsonArray("lessons")
                .get(0).getAsJsonObject().getAsJsonArray("files").get(0).getAsJsonObject().addProperty("type", "PNG");
        Intent intent = new Intent().putExtra("isLesson", true).putExtra("coursePlanId", "41");
        CoursePlanActivity lessons = Robolectric.buildActivity(CoursePlanActivity.class, intent).setup().visible().get();
        CourseDetailActivity lesson = tapOpens(lessons, plans(lessons, 3).getChildAt(1), CourseDetailActivity.class);
        RecyclerView files = lesson.findViewById(R.id.recycler_view_lesson_plan);
        layOut(files);
        // Child 0 is the picture. Child 1, tapped below, is the PDF.
        assertEquals(Arrays.asList("Graph of a parabola"), texts(files.getChildAt(0)));

        FullImage picture = tapOpens(lesson, files.getChildAt(0).findViewById(R.id.image_view), FullImage.class);
        // The image list holds a single full URL made from the server address and the file's path.
        assertEquals(Collections.singletonList(server.url() + "/files/quadratic_graph.png"),
                (List<?>) picture.getIntent().getSerializableExtra("imagePathList"));
        // For the PDF the test checks only the intent and its pdfPath extra; it does not build the
        // viewer.
        files.getChildAt(1).findViewById(R.id.image_view).performClick();
        Intent pdf = shadowOf(lesson).getNextStartedActivity();
        assertEquals(ViewPDF.class.getName(), pdf.getComponent().getClassName());
        assertEquals(server.url() + "/files/quadratic_worksheet.pdf", pdf.getStringExtra("pdfPath"));
    }

    @Test
    public void aClassWithoutCoursePlansShowsThePlaceholder() {
        logInWithTheme("priya");
        CoursePlanActivity courses = openFromMenu(R.string.course_plan, CoursePlanActivity.class);
        View placeholder = courses.findViewById(R.id.no_data_placeholder);
        // The placeholder appears only after the empty answer arrives, so the test waits for it
        // instead of checking at once.
        waitFor(() -> placeholder.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList(courses.getString(R.string.no_course_plan_ph_title), courses.getString(R.string.no_course_plan_ph_message)),
                texts(placeholder));
        assertEquals(View.GONE, courses.findViewById(R.id.coursePlanRV).getVisibility());
    }

    @Test
    public void anAnswerArrivingAfterTheScreenIsDestroyedIsDropped() {
        logInWithTheme("priya");
        // Creating and then destroying the screen at once makes its request answer after
        // destruction.
        Robolectric.buildActivity(CoursePlanActivity.class).create().destroy();
        // The Retrofit client's OkHttp dispatcher tracks calls in flight. Once none are running,
        // the answer has come back.
        Dispatcher requests = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        waitFor(() -> requests.runningCallsCount() == 0);
        // A last waitFor with an always-true condition does whatever waitFor does between checks
        // once more, after the answer. The test passes as long as handling that answer against the
        // destroyed screen throws nothing.
        waitFor(() -> true);
    }
}
