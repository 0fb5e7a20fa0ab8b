/*
 * Shows a PDF kept on this device, page under page: extras "pdfPath" (the file's path), "pdfName"
 * (the title) and "title" (a subtitle, when sent). Android's PdfRenderer draws each page as it
 * comes into view, as wide as the screen.
 */
package com.alridex.veda.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;

import java.io.File;
import java.io.IOException;

public class ViewPdf_Offline extends AppCompatActivity {

    /**
     * This field is protected so ViewPDF can show the progress bar while it downloads the file.
     */
    protected ProgressBar progressBar;
    private RecyclerView pagesRV;
    /**
     * The renderer stays open for the life of the activity, because pages are drawn lazily on
     * bind. onDestroy closes it.
     */
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);
        String path = getIntent().getStringExtra("pdfPath");
        String name = getIntent().getStringExtra("pdfName");
        Toolbar toolbar = findViewById(R.id.pdfToolbar);
        // With no name, the title is the text after the last slash: "/a/b/notes.pdf" gives
        // "notes.pdf". With no slash, lastIndexOf returns -1, so substring(0) keeps the whole
        // path.
        toolbar.setTitle(name != null ? name : path.substring(path.lastIndexOf('/') + 1));
        toolbar.setSubtitle(getIntent().getStringExtra("title"));
        toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        progressBar = findViewById(R.id.pdfProgressBar);
        pagesRV = findViewById(R.id.pdfPagesRV);
        pagesRV.setLayoutManager(new LinearLayoutManager(this));
        // loadPdf is called last, after every view is assigned, because both this class and
        // ViewPDF use progressBar and pagesRV.
        loadPdf(path);
    }

    /** The file is on this device already; ViewPDF fetches it first. */
    protected void loadPdf(String path) {
        showPdf(new File(path));
    }

    protected void showPdf(File file) {
        // The progress bar is hidden before the open attempt, so it also disappears when the file
        // cannot be opened.
        progressBar.setVisibility(View.GONE);
        try {
            // Either call throws IOException, for example when the file is missing or is not a
            // PDF. The screen then shows an error toast and closes.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            Utilities.CustomToast.show(getString(R.string.cannotOpenPdf), Utilities.CustomToast.ERROR);
            finish();
            return;
        }
        // The adapter is set only once the renderer exists, because getItemCount and
        // onBindViewHolder read it.
        pagesRV.setAdapter(new PageAdapter());
    }

    @Override
    protected void onDestroy() {
        if (renderer != null) {
            renderer.close();
        }
        super.onDestroy();
    }

    private class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView pageIV = new ImageView(parent.getContext());
            pageIV.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pageIV.setAdjustViewBounds(true);
            return new PageHolder(pageIV);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // PdfRenderer allows only one page open at a time, so each page is closed before the
            // next bind opens another.
            PdfRenderer.Page page = renderer.openPage(position);
            int width = getResources().getDisplayMetrics().widthPixels;
            // The height keeps the page's aspect ratio. Multiplying before dividing limits integer
            // rounding: a 612 by 792 page on a 1080-pixel-wide screen gives 1080 * 792 / 612 =
            // 1397.
            Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
            // A new ARGB bitmap starts transparent, and the page only draws its content, so a
            // white fill gives the page its paper background.
            bitmap.eraseColor(Color.WHITE);
            // A null clip and a null transform scale the whole page onto the whole bitmap.
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            ((ImageView) holder.itemView).setImageBitmap(bitmap);
        }

        @Override
        public int getItemCount() {
            // One row per page of the document.
            return renderer.getPageCount();
        }

        class PageHolder extends RecyclerView.ViewHolder {
            PageHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
