/*
 * Shows asset categories in a grid and opens the details screen for a tapped category. With a
 * connection the category JSON is downloaded behind a progress dialog, cached under
 * "assetsToDownload" and parsed. Without a connection the cached JSON is parsed instead. Parsing
 * rebuilds assetsList, which the adapter and the click handler both use, and shows a no-data
 * placeholder when that list ends up empty.
 */
package com.alridex.veda.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.AssetsDetails;
import com.alridex.veda.adapter.AssetsAdapter;
import com.alridex.veda.json.DownloadJson;
import com.alridex.veda.model.AssetsDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Assets extends Fragment {

    private View view;
    private GridView assetsGridView;
    private SharedPreferences prefs;
    private ProgressDialog pDialog;
    private RelativeLayout no_data_placeholder;

    /**
     * Final and cleared at the start of each parse, so repeated loads never add entries on top of
     * the old ones.
     */
    private final List<com.alridex.veda.model.Assets> assetsList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_downloads, container, false);
        initializeView();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        pDialog = new ProgressDialog(getContext());
        setAssetsData();
    }

    /**
     * The dialog is shown only on the network path and is hidden inside the callback after
     * parsing, so parsing always happens while it is still up.
     */
    private void setAssetsData() {
        if(new Utilities(getContext()).hasInternetConnection()){
            pDialog.setMessage(getResources().getString(R.string.loading));
            pDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_dialog));
            showProgressDialog();
            new DownloadJson().getDownloadAssetsFromServer(json -> {
                SharedPreferences.Editor editor = prefs.edit();
                // The raw response is cached before parsing, so the offline branch later reads
                // exactly this text.
                editor.putString("assetsToDownload", json);
                editor.apply();

                getAssetsDataFromJson(json);
                hideProgressDialog();
            });
        }else {
            // Offline with nothing cached passes an empty string, which throws JSONException and
            // leads to the placeholder.
            getAssetsDataFromJson(prefs.getString("assetsToDownload", ""));
        }
    }

    /**
     * Expects a top-level array of categories, each holding a "content" array of files. A missing
     * key or a malformed element stops the loop. Categories parsed before the failure stay in the
     * list and are still shown.
     */
    private void getAssetsDataFromJson(String json){
        assetsList.clear();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0;i < jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                com.alridex.veda.model.Assets assets = new com.alridex.veda.model.Assets();
                JSONArray contentArray = jsonObject.getJSONArray("content");
                List<AssetsDetail> detailList = new ArrayList<>();
                for(int j = 0;j < contentArray.length();j++){
                    JSONObject contentObject = contentArray.getJSONObject(j);
                    AssetsDetail assetsDetail = new AssetsDetail();

                    assetsDetail.setId(contentObject.getString("id"));
                    assetsDetail.setType(contentObject.getString("type"));
                    assetsDetail.setCaption(contentObject.getString("caption"));
                    assetsDetail.setFileUrl(contentObject.getString("file"));

                    detailList.add(assetsDetail);
                }
                assets.setAssetsDetailList(detailList);
                assets.setCatId(jsonObject.getString("cat_id"));
                assets.setDate(jsonObject.getString("date"));
                assets.setName(jsonObject.getString("name"));
                assets.setImageUrl(jsonObject.getString("image"));

                assetsList.add(assets);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(!assetsList.isEmpty()){
            no_data_placeholder.setVisibility(View.GONE);
            AssetsAdapter adapter = new AssetsAdapter(getContext(), assetsList);
            assetsGridView.setAdapter(adapter);
            // Every tap passes the whole list plus the tapped category's id, not just the tapped
            // item. The details screen receives both.
            assetsGridView.setOnItemClickListener((adapterView, view, position, l) -> {
                Intent intent = new Intent(getContext(), AssetsDetails.class);
                // cat_id is stored as a string and must hold an integer, or parseInt throws
                // NumberFormatException when the item is tapped.
                int catId = Integer.parseInt(assetsList.get(position).getCatId());

                Bundle bundle = new Bundle();
                bundle.putSerializable("assetsList", (Serializable) assetsList);
                bundle.putInt("catId", catId);
                intent.putExtras(bundle);
                startActivity(intent);
            });
        }else{
            // The empty state hides the grid and fills the shared placeholder with the assets
            // image and text.
            assetsGridView.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_files_found_placeholder).into(imageView);
            TextView title = no_data_placeholder.findViewById(R.id.no_data_header);
            title.setText(R.string.no_assets_ph_title);
            TextView message = no_data_placeholder.findViewById(R.id.no_data_footer);
            message.setText(R.string.no_assets_ph_message);
        }
    }

    private void initializeView() {
        assetsGridView = view.findViewById(R.id.assetsGridView);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    /**
     * Both helpers check isShowing first, so repeated calls neither show the dialog twice nor
     * dismiss one that is not showing.
     */
    private void showProgressDialog(){
        if(!pDialog.isShowing()){
            pDialog.show();
        }
    }

    private void hideProgressDialog(){
        if(pDialog.isShowing()){
            pDialog.dismiss();
        }
    }


}
