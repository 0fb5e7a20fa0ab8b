/*
 * The school's blog: the posts of json/blog_list in BlogAdapter rows; a tap opens the post.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.BlogAdapter;
import com.alridex.veda.json.BlogJson;
import com.alridex.veda.model.Blog;

import java.util.List;

public class BlogList extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_blog_list, container, false);
        RecyclerView blogRecyclerView = view.findViewById(R.id.blogRecyclerView);
        blogRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // An empty response is treated as a network failure, and nothing is listed.
        new BlogJson().eventJsonRequest(response -> {
            if (response.isEmpty()) {
                Utilities.CustomToast.networkErrorToast();
                return;
            }
            try {
                // The whole response must be a JSON array of Blog objects. TypeToken supplies the
                // generic list type that Gson cannot get from List.class. A mismatch throws
                // JsonParseException, which shows the parsing toast and leaves the list empty.
                List<Blog> blogList = new Gson().fromJson(response, new TypeToken<List<Blog>>() {
                }.getType());
                // The adapter is built with the inflated view's context rather than getContext.
                blogRecyclerView.setAdapter(new BlogAdapter(view.getContext(), blogList));
            } catch (JsonParseException e) {
                Utilities.CustomToast.parsingErrorToast();
            }
        });
        return view;
    }
}
