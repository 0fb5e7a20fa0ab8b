/*
 * Shows a bottom sheet listing the phone numbers passed in the "contactsList" argument. Each
 * number is one row of ContactsRecyclerView that dials it when tapped, and a close control
 * dismisses the sheet.
 */
package com.alridex.veda.helper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.alridex.veda.R;

import java.util.ArrayList;
import java.util.List;

public class CallViewFragment extends BottomSheetDialogFragment {

    private LinearLayout dialogClose;
    private RecyclerView contactsRv;
    List<String> phoneList = new ArrayList<>();

    public CallViewFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The caller must supply arguments with a Serializable List<String> under "contactsList"
        // before the sheet is shown, because getArguments() is dereferenced here without a check.
        phoneList = (List<String>) getArguments().getSerializable("contactsList");
        return inflater.inflate(R.layout.fragment_call_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contactsRv = view.findViewById(R.id.contactsRv);
        dialogClose = view.findViewById(R.id.dialogClose);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        // The adapter takes this list as it is, so rows reflect whatever the arguments held when
        // the view was created.
        contactsRv.setAdapter(new ContactsRecyclerView(getContext(), phoneList));
        contactsRv.setLayoutManager(layoutManager);

        dialogClose.setOnClickListener(v -> {
            dismiss();
        });
    }

}
