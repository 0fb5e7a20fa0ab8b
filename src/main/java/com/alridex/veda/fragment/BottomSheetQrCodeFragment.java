/*
 * Bottom-sheet dialog that hosts a QR code scanner view with a close button. The view is built in
 * the constructor through create(). The camera starts in onStart and stops in onStop, the cross
 * button stops it and hides the sheet, and each scan result simply resumes the preview. onCreate
 * adjusts the window's status and navigation bar flags.
 */
package com.alridex.veda.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.zxing.Result;
import com.alridex.veda.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class BottomSheetQrCodeFragment extends BottomSheetDialog
        implements ZXingScannerView.ResultHandler {

    private ImageView cross;
    private static BottomSheetQrCodeFragment instance = null;
    private Context mContext;
    private ZXingScannerView scannerView;

    /**
     * When the static field is null, a new dialog is built for the given context and returned;
     * otherwise the held instance is returned.
     */
    public static BottomSheetQrCodeFragment getInstance(Context context){
        if(instance == null){
            return new BottomSheetQrCodeFragment(context);
        }
        return instance;
    }

    public BottomSheetQrCodeFragment(Context context){
        super(context);
        mContext = context;
        create();
    }

    @Override
    public void create() {
        View view = getLayoutInflater().inflate(R.layout.dialog_qr_code_scanner, null);
        setContentView(view);
        cross = view.findViewById(R.id.cross);

        // The field refers to the scanner view from the inflated layout, so the settings below, the
        // cross button, onStart, onStop and handleResult all act on that view.
        scannerView = findViewById(R.id.scanner_view);
        scannerView.setResultHandler(this);
        scannerView.setAspectTolerance(0.1f);
        scannerView.setAutoFocus(true);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera is stopped before the sheet hides, so it is released as the scanner
                // disappears.
                scannerView.stopCamera();
                BottomSheetQrCodeFragment.this.hide();
            }
        });
    }

    @Override
    public void handleResult(Result result) {
        // The decoded result is ignored; resuming the preview makes the scanner ready for the next
        // code.
        scannerView.resumeCameraPreview(this);
    }

    @Override
    protected void onStart() {
        scannerView.startCamera();
    }

    @Override
    protected void onStop() {
        // Runs whenever the sheet is dismissed, by back press, swipe down or otherwise.
        super.onStop();
        scannerView.stopCamera();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on API 21 and up, the window draws under a translucent navigation bar and drops the
        // status bar background flags.
        if(getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View container = findViewById(R.id.container);
            container.setFitsSystemWindows(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }
}
