/*
 * Lets a logged-in user pick a complaint category from a spinner, type a description and send both
 * through ComplainSenderJson, then shows the server's message in a dialog. onCreateView reads the
 * user name and theme colour from default shared preferences, tints the status bar, button and
 * spinner, builds the category list and preselects an entry. onClick then checks the login state
 * and the input before posting. complainList is shared by the spinner adapter, the validation and
 * the reset after a successful send, and its last entry serves as a prompt rather than a real
 * category.
 */
package com.alridex.veda.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.helper.ColorGenerator;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.ComplainSenderJson;

import java.util.ArrayList;
import java.util.List;

public class NewComplaint extends Fragment implements View.OnClickListener {
    private View view;
    private SharedPreferences prefs;
    private Spinner studentComplainSpinner;
    private Button submitBtn;
    private EditText complainText;
    /**
     * Filled by setComplainList in each onCreateView. The adapter holds this same list object,
     * so positions in the spinner and indexes here always match. Index 7, the last of eight
     * entries, is the prompt entry.
     */
    private List<String> complainList = new ArrayList<>();
    private String userName, primaryColor;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_new_complain, container, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        userName = prefs.getString("userName", "");
        getThemeColor();
        Window window = getActivity().getWindow();
        // setStatusBarColor needs API 21, so older devices keep the default bar. The colour is the
        // theme colour darkened through ColorGenerator, which returns HSV values that are
        // converted back to a colour int.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
        initializeViews();
        // Must run after initializeViews, because it needs submitBtn to be set. Like the other
        // tinting calls, it needs primaryColor to be a string that Color.parseColor accepts.
        configureButton(submitBtn);
        setComplainList();
        StudentSpinnerAdapter studentSpinnerAdapter = new StudentSpinnerAdapter(getActivity(), complainList);
        studentComplainSpinner.getBackground().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_ATOP);
        studentComplainSpinner.setAdapter(studentSpinnerAdapter);
        // The key is per user. Any stored value other than "default", including a missing key,
        // takes the first branch.
        String previousScreen = prefs.getString("complaintFrom"+userName,"");
        if(!previousScreen.equals("default")){
            // With eight entries the adapter count is 7, so this selects index 5, the
            // changeProfile entry. The else branch passes 7, the index of the prompt entry that
            // the adapter leaves out of its count.
            studentComplainSpinner.setSelection(studentSpinnerAdapter.getCount()-2);
        }else {
            studentComplainSpinner.setSelection(studentSpinnerAdapter.getCount());
        }
        submitBtn.setOnClickListener(this);
        return view;
    }

    private void getThemeColor() {
        primaryColor = prefs.getString("primaryColor","");
    }

    private void initializeViews() {
        submitBtn = view.findViewById(R.id.submitBtn);
        studentComplainSpinner = view.findViewById(R.id.studentComplainSpinner);
        complainText = view.findViewById(R.id.txt_description);
    }

    /**
     * Acts only on Buttons. It casts the background to GradientDrawable, so the button's
     * background in the layout must be a shape drawable or the cast throws.
     */
    private void configureButton(View view) {
        if (view instanceof Button) {
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            drawable.setColor(Color.parseColor(primaryColor));
        }
    }


    /**
     * The order matters. The preselection in onCreateView and the check in onClick address entries
     * by position, and complainAbt must stay last as the prompt.
     */
    private void setComplainList() {
        // The fragment keeps the list when only its view is made again, so it starts afresh.
        complainList.clear();
        complainList.add(getResources().getString(R.string.mgmt));
        complainList.add(getResources().getString(R.string.libraryLabs));
        complainList.add(getResources().getString(R.string.teachers));
        complainList.add(getResources().getString(R.string.eca));
        complainList.add(getResources().getString(R.string.exams));
        complainList.add(getResources().getString(R.string.changeProfile));
        complainList.add(getResources().getString(R.string.others));
        complainList.add(getResources().getString(R.string.complainAbt));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submitBtn) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext());
            // The login flag is stored per user name, so it belongs to whichever userName was read
            // in onCreateView.
            boolean isLoggedIn = sharedPreferences.getBoolean("loggedIn"+userName, false);
            if (!isLoggedIn){
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(getResources().getString(R.string.loginToSendComplaint));
                builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return;
            }
            // The spinner position indexes complainList directly, because the adapter is backed by
            // the same list.
            String complainName = complainList.get(studentComplainSpinner.getSelectedItemPosition());
            String description = complainText.getText().toString();
            // Rejects an empty description or the prompt entry, which is the last in the list.
            // Text made only of whitespace passes this check.
            if (description.equals("")||complainName.equals(complainList.get(complainList.size()-1))) {
                setAlert(getResources().getString(R.string.selectComplaintAndDesc));
                return;
            }
            String app_id = AppConstants.appId;
            // Missing credentials fall back to empty strings and are passed on unchanged.
            String app_user_id = sharedPreferences.getString("app_user_id", "");
            String publicKey = sharedPreferences.getString("publicKey", "");

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.custom_progress_dialog));
            progressDialog.setMessage(getResources().getString(R.string.sendingComplaint));
            progressDialog.show();
            // The progress dialog stays up until this callback runs. The callback then shows the
            // returned message whatever the status is.
            new ComplainSenderJson(getActivity()).sendComplain("complain", complainName, description, app_id, app_user_id, publicKey, new ArrayList<String>(), new JsonResponseHolder() {
                @Override
                public void onResponse(final String status, String message) {
                    // A reply that comes after the user has left the screen is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    progressDialog.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(message);
                    builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // Only a status of "true" clears the form: the text is emptied, the
                            // keyboard is hidden and the spinner goes back to index 7, the prompt
                            // entry. A second tap therefore fails validation until a new category
                            // is picked.
                            if (status.equals("true")) {
                                complainText.setText("");
                                hideKeyBoard();
                                studentComplainSpinner.setSelection(complainList.size()-1);
                            }
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }
            });
        }
    }

    /**
     * Spinner adapter over the shared complaint list. getCount drops one entry, so the trailing
     * prompt (index 7 of 8) is not counted among the rows.
     */
    class StudentSpinnerAdapter extends BaseAdapter {
        Context context;
        List<String> nameList;

        StudentSpinnerAdapter(Context context, List<String> nameList) {
            this.context = context;
            this.nameList = nameList;
        }

        @Override
        public int getCount() {
            return nameList.size()-1;
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the string, so callers read names from
            // complainList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, so custom_spinner is inflated only for new
            // rows.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater)
                        getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.custom_spinner, parent, false);

            }

            TextView tv = convertView.findViewById(R.id.nameTv);
            if(position==getCount()){
                tv.setText(getResources().getString(R.string.select));
            } else {
                tv.setText(nameList.get(position));
            }
            // The text colour is fixed and does not follow the theme colour.
            tv.setTextColor(Color.parseColor("#3c3b42"));

            return convertView;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // BaseAdapter's default delegates drop-down rows to getView, so the list rows and the
            // selected view look the same.
            return super.getDropDownView(position, convertView, parent);
        }
    }

    /**
     * Does nothing when no view in the activity has focus, because the window token comes from the
     * focused view.
     */
    private void hideKeyBoard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows a dialog with only a message and a single OK button.
     */
    private void setAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
