/*
 * Builds a payment card whose ViewFlipper cycles through the logos of the payment gateways saved
 * in default shared preferences. The constructor finds the card views, reads the gateway names
 * through getGatewaysList, inflates one image view per name and adds each one to the flipper, then
 * sets the slide animations. The list is read only once per holder, so a later change in
 * preferences shows only in holders created afterwards.
 */
package com.alridex.veda.viewHolder;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class KhaltiViewHolder extends RecyclerView.ViewHolder {

    public TextView cardTitle, cardMessage;
    public ImageView paymentIcon;
    public CardView khaltiCardView;
    public RelativeLayout iconRL;
    public ViewFlipper viewFlipper;

    public KhaltiViewHolder(@NonNull View itemView) {
        super(itemView);
        cardTitle = itemView.findViewById(R.id.cardTitle);
        cardMessage = itemView.findViewById(R.id.cardMessage);
        paymentIcon = itemView.findViewById(R.id.paymentIcon);
        khaltiCardView = itemView.findViewById(R.id.khaltiCardView);
        iconRL = itemView.findViewById(R.id.iconRL);
        viewFlipper = itemView.findViewById(R.id.flipperView);
        ArrayList<String> list = getGatewaysList(itemView.getContext());

        for (int x = 0; x < list.size(); x++) {
            // The view is inflated with a null parent, so the root layout params from the XML are
            // dropped and the flipper applies its own defaults when the view is added.
            View v = LayoutInflater.from(itemView.getContext()).inflate(R.layout.pay_card_image_view, null, false);
            ImageView imageView = v.findViewById(R.id.imageContainer);

            String paymentGateway = list.get(x);
            // Names are matched case-insensitively. An unknown name leaves the image view empty,
            // but that view is still added, so the flipper shows a blank slide for it.
            if (paymentGateway.equalsIgnoreCase("eSewa"))
                imageView.setImageResource(R.mipmap.ic_esewa);
            else if (paymentGateway.equalsIgnoreCase("IME Pay"))
                imageView.setImageResource(R.drawable.ic_imepaylogo);
            else if (paymentGateway.equalsIgnoreCase("Khalti Digital Wallet and Payment Gateway"))
                imageView.setImageResource(R.drawable.ic_khalti_svg);

            viewFlipper.addView(v);
        }

        viewFlipper.setInAnimation(itemView.getContext(), R.anim.enter_from_right);
        viewFlipper.setOutAnimation(itemView.getContext(), R.anim.exit_to_left);

    }

    private ArrayList<String> getGatewaysList(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> array = new ArrayList<>();
        try {
            // A missing key yields an empty string, and the JSONArray constructor throws on that.
            // The catch then returns the still-empty list, so no logos are added and the flipper
            // stays empty.
            String jsonArrayString = sharedPreferences.getString("paymentGatewayList", "");
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            for (int i = 0; i < jsonArray.length(); i++) {
                array.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }
}
