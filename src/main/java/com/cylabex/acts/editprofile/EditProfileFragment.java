/*
 * Lets the user edit mobile number, city and qualification and send them to the server. Both
 * spinners are filled from resource arrays of "id,name" entries, with names and ids kept in
 * separate lists so a spinner position maps to an id. Each spinner preselects the id stored in
 * AppPreferences. Submitting checks the mobile number, builds a field map and hands it to
 * EditProfilePresenter, which calls back setLoading, onProfileUpdated or onSaveError. On success
 * the new values are saved to preferences.
 */
package com.cylabex.acts.editprofile;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.CustomSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class EditProfileFragment extends Fragment implements EditProfileView {


    private Button submitButton;
    private View progressLayout;
    private TextView progressText;
    private ProgressBar progressBar;
    private Spinner citySpinner, qualificationSpinner;
    private View formLayout;


    private String mobileNumber;
    private AppPreferences session;
    /**
     * Set in submitProfile and read again in onProfileUpdated, so the saved values match what was
     * sent.
     */
    private int selectedQualificationId;
    private int selectedCityId;
    private EditText mobileInput;
    private String[] cityEntries;
    private ArrayList<String> cityNames;
    private String[] qualificationEntries;
    private ArrayList<String> qualificationNames;
    private ArrayList<Integer> cityIds;
    private ArrayList<Integer> qualificationIds;
    private EditProfilePresenter presenter;


    public static EditProfileFragment newInstance() {
        Bundle args = new Bundle();
        EditProfileFragment fragment = new EditProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.presenter = new EditProfilePresenter(this, RepositoryProvider.createRepository(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Preferences must be ready before setupCityList and setupQualificationList run, because
        // both read stored ids.
        session = new AppPreferences(getActivity());


        mobileInput = v.findViewById(R.id.et_mobile);
        citySpinner = v.findViewById(R.id.spinnerCity);
        qualificationSpinner = v.findViewById(R.id.spinnerQualification);


        progressLayout = v.findViewById(R.id.progress);
        progressBar = v.findViewById(R.id.progressBar);
        progressText = v.findViewById(R.id.progressTxt);
        submitButton = v.findViewById(R.id.btn_continue);
        formLayout = v.findViewById(R.id.container);

        cityEntries = getResources().getStringArray(R.array.array_city_id);
        qualificationEntries = getResources().getStringArray(R.array.array_qualification_ids);


        // City List
        setupCityList();
        setupQualificationList();


        mobileInput.setText(session.getMobile());

        // Continue
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitProfile();
            }
        });


        return v;
    }

    @Override
    public void setLoading(boolean loading) {
        // Loading hides the form and shows the progress layout through setFormVisible(true).
        if (loading) {

            setFormVisible(true);

            // Show Loader
            progressBar.setVisibility(View.VISIBLE);
            progressText.setText("Submitting ...");
        } else {

            // Close progress bar
            progressBar.setVisibility(View.GONE);
            // Hides the bar and the text but leaves the progress layout showing, so showStatus can
            // put its text there.
            progressText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a status message in the progress area in place of the form, while the bar stays
     * hidden.
     */
    public void showStatus(String status) {

        // Show status
        setLoading(false);

        setFormVisible(true);

        // Text to show
        progressText.setText(status);
        progressText.setVisibility(View.VISIBLE);

    }


    public void setupCityList() {


        // Setup city spinner
        cityNames = new ArrayList<>();
        cityIds = new ArrayList<>();
        for (String city : cityEntries) {

            // An entry like "12,Pune" gives id 12 and name "Pune". Only the first two
            // comma-separated parts are used.
            String[] parts = city.split(",");

            try {
                cityNames.add(parts[1]);
                cityIds.add(Integer.parseInt(parts[0]));
            } catch (Exception e) {
                // Malformed entries are skipped
            }

        }

        int index = 0;
        // With no stored city the first entry is selected. Otherwise the stored id's position is
        // used, and indexOf gives -1 if the id is not in the list.
        if (session.getCityId() != null && !session.getCityId().equals("")) {
            index = cityIds.indexOf(Integer.parseInt(session.getCityId()));
        }


        citySpinner.setAdapter(new CustomSpinnerAdapter(getActivity(), cityNames, R.layout.custom_spinner_with_padding_light));
        citySpinner.setSelection(index);
        citySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Clearing focus takes the cursor out of the mobile field when a choice is made.
                mobileInput.clearFocus();

                if (view != null) {
                    TextView t = view.findViewById(R.id.text_main_seen);
                    // Prefixes the label on the selected view, so "Pune" shows as "City : Pune".
                    t.setText("City : " + t.getText().toString());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        citySpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        mobileInput.getWindowToken(), 0);
                // Returning false lets the spinner still handle the touch after the keyboard is
                // hidden.
                return false;
            }
        });
    }

    public void setupQualificationList() {


        qualificationNames = new ArrayList<>();
        qualificationIds = new ArrayList<>();
        for (String name : qualificationEntries) {

            String[] parts = name.split(",");

            // There is no try block here, so an entry without a comma or with a non-numeric id
            // throws out of onCreateView.
            qualificationNames.add(parts[1]);
            qualificationIds.add(Integer.parseInt(parts[0]));

        }

        int index = 0;
        if (session.getQualificationId() != null && !session.getQualificationId().equals("")) {
            // Uses the same preselection rule as the city list.
            index = qualificationIds.indexOf(Integer.parseInt(session.getQualificationId()));
        }


        qualificationSpinner.setAdapter(new CustomSpinnerAdapter(getActivity(), qualificationNames, R.layout.custom_spinner_with_padding_light));
        qualificationSpinner.setSelection(index);
        qualificationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {

                mobileInput.clearFocus();


                if (view != null) {
                    TextView t = view.findViewById(R.id.text_main_seen);
                    t.setText("Qualification : " + t.getText().toString());
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        qualificationSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().
                        getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(
                        mobileInput.getWindowToken(), 0);
                return false;
            }
        });


    }

    /**
     * Needs the fragment's view to exist, since the snackbar is attached to it.
     */
    public void showSnackbar(String response) {
        Snackbar.make(getView(), response, Snackbar.LENGTH_LONG).show();
    }


    /**
     * Reads the current entries and selections, and sends nothing if the mobile number is not ten
     * digits. No message is shown in that case.
     */
    public void submitProfile() {

        mobileNumber = mobileInput.getText().toString().trim();
        // Spinner positions index the id lists built in the setup methods.
        selectedQualificationId = qualificationIds.get(qualificationSpinner.getSelectedItemPosition());
        selectedCityId = cityIds.get(citySpinner.getSelectedItemPosition());

        if (!Utility.isTenDigitNumber(mobileNumber)) {
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("member_id", String.valueOf(session.getMemberIdStr()));
        fields.put("mobile_no", String.valueOf(mobileNumber));

        // An id of -1 is left out of the map.
        if (selectedCityId != -1) {
            fields.put("city_id", String.valueOf(selectedCityId));
        }

        if (selectedQualificationId != -1) {
            fields.put("qualification_id", String.valueOf(selectedQualificationId));
        }


        presenter.saveProfile(fields);


    }

    /**
     * true hides the form and shows the progress layout, and false shows the form and hides the
     * progress layout.
     */
    public void setFormVisible(boolean isVisible) {
        if (!isVisible) {
            formLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
        } else {
            formLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onProfileUpdated() {

        // Profile update
        showStatus("Profile Updated successfully");
        // The ids are stored as strings, including -1 when that was selected, and the setup
        // methods read them back next time.
        session.saveCityQualificationMobile(String.valueOf(selectedCityId), String.valueOf(selectedQualificationId), String.valueOf(mobileNumber));

    }

    @Override
    public void onSaveError(String error) {
        // Brings the form back so the user can edit and submit again.
        setFormVisible(false);
        showSnackbar(error);
    }
}
