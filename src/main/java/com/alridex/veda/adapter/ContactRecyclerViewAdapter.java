/*
 * Shows one contact card built from four strings passed in at construction. Address, email, phone
 * and fax each go into a text view with a leading space, and the fax row is hidden when the fax
 * string is empty. Tapping the phone lists its numbers in a CallViewFragment to dial.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.helper.CallViewFragment;

import java.util.ArrayList;
import java.util.Arrays;

public class ContactRecyclerViewAdapter extends RecyclerView.Adapter<ContactRecyclerViewAdapter.Contact_Viewholder>{
    private String address,email,phone,fax;

    public ContactRecyclerViewAdapter(String address, String email, String phone, String fax){
        this.address = address;
        this.email = email;
        this.phone = phone;
        this.fax = fax;
    }

    @Override
    public ContactRecyclerViewAdapter.Contact_Viewholder onCreateViewHolder(ViewGroup parent, int itemType){

        Context c = parent.getContext();


        LayoutInflater layoutInflater = LayoutInflater.from(c);
        View view;

        view = layoutInflater.inflate(R.layout.contact_detail_row, parent, false);

        return new Contact_Viewholder(view);
    }

    @Override
    public void onBindViewHolder(ContactRecyclerViewAdapter.Contact_Viewholder viewholder, int position){

        viewholder.addressTV.setText(" "+address );
        viewholder.emailTV.setText(" "+email );
        viewholder.phoneTV.setText(" "+phone );
        viewholder.faxTV.setText(" "+fax );
        // The phone string may hold several numbers separated by commas, one row each in the sheet.
        viewholder.phoneTV.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("contactsList", new ArrayList<>(Arrays.asList(phone.trim().split("\\s*,\\s*"))));
            CallViewFragment callViewFragment = new CallViewFragment();
            callViewFragment.setArguments(bundle);
            callViewFragment.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), "CallViewFragment");
        });

        try{
            // An empty fax makes both the fax value and its title INVISIBLE, so they keep their
            // space in the layout. A null fax throws here and is caught below; the fax views then
            // keep their visibility and show the text " null".
            if(fax.equals("")){
                viewholder.faxTV.setVisibility(View.INVISIBLE);
                viewholder.faxTitleTV.setVisibility(View.INVISIBLE);
            }
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount(){
        // Always exactly one row, since the adapter holds a single set of contact fields rather
        // than a list.
        return 1;
    }

    class Contact_Viewholder extends RecyclerView.ViewHolder{
        TextView addressTV;
        TextView emailTV;
        TextView phoneTV;
        TextView faxTV;
        TextView faxTitleTV;

        private Contact_Viewholder(View itemView) {
            super(itemView);
            addressTV = itemView.findViewById(R.id.addressTV);
            emailTV = itemView.findViewById(R.id.emailTV);
            phoneTV = itemView.findViewById(R.id.phoneTV);
            faxTV = itemView.findViewById(R.id.faxTV);
            faxTitleTV = itemView.findViewById(R.id.faxTitleTV);
        }
    }

}
