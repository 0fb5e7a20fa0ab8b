/*
 * Feeds an ExpandableListView where each group row is a complaint and its child rows are that
 * complaint's replies, looked up in a map keyed by the complaint object itself. Group rows show
 * the poster's image, title, date, message and a reply-count badge tinted with the primaryColor
 * preference, which is read once in the constructor. Drawing a group also expands it, so every
 * complaint's replies are always listed beneath it. Tapping the reply control on an unanswered
 * complaint, or on a reply row, opens the Reply activity with the same extras, built from the
 * parent complaint and the type string given to the constructor.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.Complaint;
import com.alridex.veda.model.Reply;

import java.util.HashMap;
import java.util.List;

public class ComplaintAdapter extends BaseExpandableListAdapter{

    private List<Complaint> complaintList;
    /**
     * Replies per complaint. Every complaint in complaintList needs an entry here, because child
     * counts and child lookups call get() on this map with the group's complaint as the key.
     */
    private HashMap<Complaint,List<Reply>> complaintListHashMap;
    private Context context;
    /**
     * complaintFrom is the type passed to the constructor and is forwarded unchanged as the "type"
     * extra of every Reply intent.
     */
    private String primaryColor,complaintFrom;

    public ComplaintAdapter(Context context,List<Complaint> complaintList, HashMap<Complaint,List<Reply>> complaintListHashMap,String type) {
        this.context = context;
        this.complaintList = complaintList;
        this.complaintListHashMap = complaintListHashMap;
        this.complaintFrom = type;
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = pref.getString("primaryColor", "#D84315");
    }

    @Override
    public int getGroupCount() {
        return complaintList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return complaintListHashMap.get(complaintList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return complaintList.get(groupPosition);
    }

    @Override
    public Object getChild(int parent, int child) {
        return complaintListHashMap.get(complaintList.get(parent)).get(child);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not rely on ids
        // staying the same when the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView==null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.complaint_header_row, null);
        }

        ExpandableListView expandableList = (ExpandableListView)parent;
        // Expanding here on every bind means a group cannot stay collapsed: a user's collapse is
        // undone the next time the row is drawn.
        expandableList.expandGroup(groupPosition);

        ImageView profileImage = convertView.findViewById(R.id.profile_image);
        TextView titleTV = convertView.findViewById(R.id.title);
        TextView dateTV = convertView.findViewById(R.id.date);
        TextView messageTV = convertView.findViewById(R.id.message);
        TextView fromTV = convertView.findViewById(R.id.from);
        TextView replyCountTV = convertView.findViewById(R.id.replyCountTV);
        final LinearLayout replyLayout = convertView.findViewById(R.id.replyLayout);
        LinearLayout reply = convertView.findViewById(R.id.reply);


        final Complaint complaint = complaintList.get(groupPosition);

        Glide.with(context).load(complaint.getImage()).into(profileImage);
        titleTV.setText(complaint.getTitle());
        Utilities utilities = new Utilities(context);
        dateTV.setText(utilities.getDate(complaint.getDate()));
        messageTV.setText(complaint.getDescription());
        fromTV.setText(complaint.getName());

        // The cast below needs the circulr_textview_red resource to be a shape drawable, because
        // the badge colour is changed through GradientDrawable.setColor; mutate keeps that colour
        // to this badge, not the state all badges from the resource share.
        replyCountTV.setBackgroundResource(R.drawable.circulr_textview_red);//reset background
        GradientDrawable drawable = (GradientDrawable) replyCountTV.getBackground().mutate();//pick background

        // The reply count arrives as a string. A count above zero, such as "3", shows "3" in white
        // on a primaryColor circle and hides the reply section. "0" blanks the text, makes the
        // circle fully transparent and shows the reply control. parseInt throws on a count that is
        // not numeric.
        if(Integer.parseInt(complaint.getReplyCount())>0) {
            replyCountTV.setText(complaint.getReplyCount());
            replyCountTV.setTextColor(Color.WHITE);
            drawable.setColor(Color.parseColor(primaryColor));
            replyCountTV.setBackground(drawable);
        } else{
            replyCountTV.setText(" ");
            drawable.setColor(Color.parseColor("#00ffffff"));
            replyCountTV.setBackground(drawable);
        }

        //if this header is replied then hide reply section
        if(!complaint.getReplyCount().equals("0"))
            replyLayout.setVisibility(View.GONE);
        else {
            replyLayout.setVisibility(View.VISIBLE);
            // The complaint is read again by groupPosition when the tap happens, so the extras
            // reflect whatever complaintList holds at that position at click time.
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent complaintIntent = new Intent(context, com.alridex.veda.activities.Reply.class);
                    complaintIntent.putExtra("id", complaintList.get(groupPosition).getId());
                    complaintIntent.putExtra("type", complaintFrom);
                    complaintIntent.putExtra("title", complaintList.get(groupPosition).getTitle());
                    complaintIntent.putExtra("message", complaintList.get(groupPosition).getDescription());
                    complaintIntent.putExtra("addedBy", complaintList.get(groupPosition).getName());
                    complaintIntent.putExtra("date", complaintList.get(groupPosition).getDate());
                    complaintIntent.putExtra("userThumb", complaintList.get(groupPosition).getImage());

                    //go to detail page
                    context.startActivity(complaintIntent);
                }
            });
        }


        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {

        // isLastChild comes from the list view. Every reply except the last one in its
        // group has its reply_layout set to GONE; the last one shows it.
        Reply reply = (Reply)getChild(groupPosition,childPosition);
        if (convertView==null){
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.complaint_child_row, null);
        }

        LinearLayout replyLayout = convertView.findViewById(R.id.reply_layout);
        TextView replyTextTV = convertView.findViewById(R.id.reply_text);
        LinearLayout replyView = convertView.findViewById(R.id.reply);
        TextView addedByTV = convertView.findViewById(R.id.added_by);
        TextView dateTV = convertView.findViewById(R.id.date);

        //set data
        replyTextTV.setText(reply.getReplyMessage());
        addedByTV.setText(reply.getReplyBy());
        Utilities utilities = new Utilities(context);
        dateTV.setText(utilities.getDayAndMonth2(reply.getReplyAddedDate()));

        //hide replyView except for last reply
        replyLayout.setVisibility(isLastChild ? View.VISIBLE : View.GONE);

        //make it replyable to respective complaint or suggestion
        replyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds the same intent as the group row's reply button, keyed by the parent
                // complaint rather than by this reply, so replying from a reply row continues the
                // same complaint.
                Intent complaintIntent = new Intent(context, com.alridex.veda.activities.Reply.class);
                complaintIntent.putExtra("id", complaintList.get(groupPosition).getId());
                complaintIntent.putExtra("type",complaintFrom);
                complaintIntent.putExtra("title",complaintList.get(groupPosition).getTitle());
                complaintIntent.putExtra("message",complaintList.get(groupPosition).getDescription());
                complaintIntent.putExtra("addedBy",complaintList.get(groupPosition).getName());
                complaintIntent.putExtra("date",complaintList.get(groupPosition).getDate());
                complaintIntent.putExtra("userThumb",complaintList.get(groupPosition).getImage());

                //go to detail page
                context.startActivity(complaintIntent);
            }
        });
        return convertView;

    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows themselves cannot be selected; interaction goes through the click listeners
        // set on the reply views.
        return false;
    }
}
