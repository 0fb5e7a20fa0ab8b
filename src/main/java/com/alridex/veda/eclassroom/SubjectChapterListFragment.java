/*
 * The e-classroom's subjects and chapters as plain lists: without a "subjectId" argument it lists
 * the student's subjects, and a tap opens that subject's chapters (this list again, with the
 * subject's id); a tap on a chapter starts its exam in MCQStartExamRevisedActivity.
 */
package com.alridex.veda.eclassroom;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.MCQJson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class SubjectChapterListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.fragment_subject_chapter_list, container, false);
        // With no arguments, or no "subjectId" among them, the fragment lists subjects. Otherwise
        // it lists that subject's chapters.
        String subjectId = getArguments() == null ? null : getArguments().getString("subjectId");
        // ids and names are parallel lists, so position i in the list has id ids[i] and name
        // names[i].
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        // The same handler fills the list for either request, since both answer with an array of
        // objects that have "id" and "name".
        JsonResponseHolder holder = (status, message) -> {
            if (!status.equals("true")) {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                return;
            }
            try {
                JSONArray list = new JSONArray(message);
                // Every element needs both "id" and "name". If an element is missing one, the
                // entries added before it stay in the lists.
                for (int i = 0; i < list.length(); i++) {
                    ids.add(list.getJSONObject(i).getString("id"));
                    names.add(list.getJSONObject(i).getString("name"));
                }
            } catch (JSONException e) {
                Utilities.CustomToast.parsingErrorToast();
            }
            // The list is refreshed even after a parsing error, so any entries read before the
            // error are shown.
            adapter.notifyDataSetChanged();
        };
        if (subjectId == null) {
            new MCQJson().requestSubjectList(holder);
            // The next screen is this fragment again, named by class for FragmentHostActivity. It
            // receives the subject's name as its title and the subject's id as "subjectId".
            listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getContext(), FragmentHostActivity.class)
                    .putExtra("fragment", SubjectChapterListFragment.class.getName())
                    .putExtra("title", names.get(position))
                    .putExtra("subjectId", ids.get(position))));
        } else {
            new MCQJson().requestChapterList(subjectId, holder);
            // The chapter's id and name become the "chapterId" and "chapterName" extras that
            // MCQStartExamRevisedActivity reads in onCreate.
            listView.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(getContext(), MCQStartExamRevisedActivity.class)
                    .putExtra("chapterId", ids.get(position))
                    .putExtra("chapterName", names.get(position))));
        }
        return listView;
    }
}
