/*
 * Lists files already downloaded through AssetsDownloadUtil. The list is reloaded on every
 * onResume so it picks up downloads made elsewhere. A row tap opens a PDF in the in-app viewer (or
 * an external viewer on older Android) and any other file as a single image. The adapter's custom
 * click asks for confirmation and then deletes the entry. The click listener is attached once, in
 * onActivityCreated, but reads assetsDetailList each time, so it always uses the latest loaded
 * list.
 */
package com.alridex.veda.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.adapter.DownloadedAssetsAdapter;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.io.File;
import java.util.List;

public class DownloadedAssets extends Fragment implements OnCustomClickListener {

    private ListView downloadedAssetsListView;
    private View view;
    /**
     * Replaced by each loadFiles call. The row-click handler and the delete dialog index into it
     * by position.
     */
    private List<AssetsDetail> assetsDetailList;
    private DownloadedAssetsAdapter adapter;
    private RelativeLayout no_data_placeholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_downloaded_assets, container, false);
        initializeViews();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setDownloadedAssetsListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFiles();
    }

    private void initializeViews() {
        downloadedAssetsListView = view.findViewById(R.id.downloadedAssetsGridView);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
    }

    private void setDownloadedAssetsListView() {


        // Takes the text after the last dot as the file type. For example, "docs/notes.pdf" gives
        // "pdf". A path with no dot yields the whole path. The comparison is case-sensitive, so
        // anything other than exactly "pdf" opens as an image.
        downloadedAssetsListView.setOnItemClickListener((adapterView, itemView, position, id) -> {
            AssetsDetail assetsDetail = assetsDetailList.get(position);
            String path = assetsDetail.getLocalPath();
            String extension = path.substring(path.lastIndexOf(".") + 1);
            if (extension.equals("pdf")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(getContext(), ViewPdf_Offline.class);
                    intent.putExtra("pdfPath", assetsDetail.getLocalPath());
                    intent.putExtra("pdfName", assetsDetail.getCaption());
                    startActivity(intent);
                } else {
                    viewPDF(assetsDetail.getLocalPath());
                }
            } else {
                Intent intent = new Intent(getContext(), FullImage_Single.class);
                Bundle bundle = new Bundle();
                bundle.putString("imageURL", assetsDetail.getLocalPath());
                bundle.putSerializable("imageCaption", assetsDetail.getCaption());
                bundle.putBoolean("isDownload", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Hands the file to any app that handles application/pdf through a file Uri. If no such app
     * exists, it shows a warning toast instead of throwing.
     */
    private void viewPDF(String path) {
        File file = new File(path);
        Uri myUri = Uri.fromFile(file);
        Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
        pdfIntent.setDataAndType(myUri, "application/pdf");
        pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(pdfIntent);
        } catch (ActivityNotFoundException e) {
            Utilities.CustomToast.show(getResources().getString(R.string.noAppToViewPdf), Utilities.CustomToast.WARNING);
        }
    }

    @Override
    public void OnCustomClick(View v, int position) {
        setDialog(getContext(), getResources().getString(R.string.deleteFile), getResources().getString(R.string.deleteMessage), position);
    }

    /**
     * The position is captured when the dialog is built. On OK, the entry is deleted through
     * AssetsDownloadUtil by id before it is removed from the list, since the id is read from the
     * list. The adapter is then notified so the row disappears. Only the positive button is set.
     */
    private void setDialog(Context context, String title, String message, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            new AssetsDownloadUtil().deleterFromDownloaded(assetsDetailList.get(position).getId());
            assetsDetailList.remove(position);
            adapter.notifyDataSetChanged();
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Fetches the downloaded entries and builds a new adapter when there are any. Otherwise it
     * hides the list and fills the placeholder with an image, a title and a message.
     */
    private void loadFiles() {
        assetsDetailList = new AssetsDownloadUtil().getDownloadedAssignments();
        Utilities.showDebug("Downloaded files", new Gson().toJson(assetsDetailList));
        if (assetsDetailList.size() > 0) {
            no_data_placeholder.setVisibility(View.GONE);
            downloadedAssetsListView.setVisibility(View.VISIBLE);
            adapter = new DownloadedAssetsAdapter(getContext(), assetsDetailList, this);
            downloadedAssetsListView.setAdapter(adapter);
        } else {
            downloadedAssetsListView.setVisibility(View.GONE);
            no_data_placeholder.setVisibility(View.VISIBLE);
            ImageView no_data_holder_iv = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
            Glide.with(getContext()).load(R.mipmap.no_files_found_placeholder).into(no_data_holder_iv);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_header)).setText(R.string.no_downloads_ph_title);
            ((TextView) no_data_placeholder.findViewById(R.id.no_data_footer)).setText(R.string.no_downloads_ph_message);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 123 is handled. A grant reloads the files, while a denial or an empty
        // result array shows a toast. Other codes are ignored.
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadFiles();
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noPerToCreateFile), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
