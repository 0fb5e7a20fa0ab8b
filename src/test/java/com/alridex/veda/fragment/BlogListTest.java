/*
 * Checks the blog screen reached from the home menu. It waits for the two served posts, then
 * checks the first row's text and that only that row shows a picture. It then taps the second post
 * and opens the detail activity from the intent that tap started, checking its title and body.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.activities.BlogDetail;
import com.alridex.veda.activities.FragmentHostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BlogListTest extends ServerTest {

    @Test
    public void aBlogPostOpensItsDetail() {
        FragmentHostActivity host = AboutUsTest.openFromHome(R.string.blog);
        RecyclerView blogs = host.findViewById(R.id.blogRecyclerView);
        // The rows appear only once the posts have been fetched, so the checks poll until exactly
        // two are bound.
        waitFor(() -> blogs.getChildCount() == 2);
        assertEquals("Sports week\nSita Sharma\nThe sports week begins on Sunday.", AboutUsTest.text(blogs.getChildAt(0)).trim());
        assertEquals(View.VISIBLE, blogs.getChildAt(0).findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, blogs.getChildAt(1).findViewById(R.id.image).getVisibility());

        blogs.getChildAt(1).performClick();
        // Robolectric records a started intent instead of launching it, and this takes that
        // recorded intent.
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(BlogDetail.class.getName(), open.getComponent().getClassName());
        BlogDetail detail = Robolectric.buildActivity(BlogDetail.class, open).setup().get();
        assertEquals("Library hours", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("The library now opens at seven.", ((TextView) detail.findViewById(R.id.description)).getText().toString().trim());
    }
}
