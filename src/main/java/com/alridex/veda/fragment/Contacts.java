/*
 * Shows the institution's contact details in a RecyclerView. newInstance packs five strings into
 * the fragment's argument bundle. onCreateView reads the address, email, phone and fax back out
 * and passes them to a ContactRecyclerViewAdapter.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.adapter.ContactRecyclerViewAdapter;

public class Contacts extends Fragment{

    /**
     * Builds a new Contacts whose arguments carry the given strings. It is an instance method, so
     * it is called on an existing Contacts and returns a different one.
     */
    public Contacts newInstance(String collegeName,String collegeAddress,String collegeEmail,String collegePhone,String collegeFax ){
        Contacts contact = new Contacts();
        Bundle bundle = new Bundle();
        bundle.putString("collegeName",collegeName);
        bundle.putString("collegeAddress",collegeAddress);
        bundle.putString("collegeEmail",collegeEmail);
        bundle.putString("collegePhone",collegePhone);
        bundle.putString("collegeFax",collegeFax);
        contact.setArguments(bundle);
        return contact;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_contacts, container, false);
        RecyclerView contactRecyclerView = view.findViewById(R.id.contactRecyclerView);

        // Requires the arguments set by newInstance. Without them, getArguments() returns null and
        // the reads below fail.
        Bundle bundle = getArguments();

        String collegeAddress = bundle.getString("collegeAddress");
        String collegeEmail = bundle.getString("collegeEmail");
        String collegePhone = bundle.getString("collegePhone");
        String collegeFax = bundle.getString("collegeFax");

        contactRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter's contents are fixed at construction, so the list size cannot change later.
        contactRecyclerView.setHasFixedSize(true);

        ContactRecyclerViewAdapter contactRecyclerViewAdapter = new ContactRecyclerViewAdapter(collegeAddress,collegeEmail,collegePhone,collegeFax);
        contactRecyclerView.setAdapter(contactRecyclerViewAdapter);

        return view;
    }
}
