/*
 * Shows a list of message strings with a principal's image URL in a RecyclerView. newInstance
 * packs both into the fragment's arguments, and onCreateView unpacks them into
 * MessageRecyclerViewAdapter.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.adapter.MessageRecyclerViewAdapter;

import java.io.Serializable;
import java.util.List;

public class Message extends Fragment {

    public Message(){}

    /**
     * Called on an existing instance but returns a new, separate one carrying the arguments.
     */
    public Message newInstance(List<String> list,String principalImageUrl) {
        Message message = new Message();
        Bundle args = new Bundle();
        // The cast needs a Serializable list implementation such as ArrayList, otherwise it throws
        // ClassCastException.
        args.putSerializable("messageList", (Serializable) list);
        args.putString("principalImageUrl",principalImageUrl);
        message.setArguments(args);
        return message;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_message,container,false);
        RecyclerView recyclerView = view.findViewById(R.id.messageRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        Bundle bundle = getArguments();
        // Needs arguments set through newInstance; otherwise bundle is null and this throws.
        List<String> messageList = (List<String>) bundle.getSerializable("messageList");
        String principalImageUrl = bundle.getString("principalImageUrl");

        MessageRecyclerViewAdapter adapter = new MessageRecyclerViewAdapter(messageList,principalImageUrl);
        recyclerView.setAdapter(adapter);

        return view;
    }
}
