/*
 * Jobs landing screen with three filter spinners and four links, each of which opens a page in the
 * app's details module. setupSpinner parses an id/name string array into display names and
 * parallel integer ids, and each selection stores the chosen id in filters under its Filter. The
 * search button builds a query string from filters, keeping only ids above zero. It then hands the
 * URL and a title to the host's navigator, which requires the host to be a BaseFragmentActivity.
 */
package com.cylabex.acts.jobs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.adapters.CustomSpinnerAdapter;
import com.cylabex.acts.data.DownloadItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobsFragment extends Fragment {

    /**
     * Holds the chosen id for each filter as text. A filter is present only after its spinner has
     * reported a selection.
     */
    private HashMap<Filter, String> filters;

    /**
     * Each constant pairs the label prefixed onto the spinner's shown text with the query
     * parameter name used in the search URL.
     */
    private enum Filter{
        CITY("City", "city_id"),
        FUNCTION("Function", "ccc_function_id"),
        QUALIFICATION("Qualification", "ccc_quali_id");

        protected final String label;
        protected final String key;
        Filter(String filterName, String filterKey) {
            this.label = filterName;
            this.key = filterKey;
        }
    }

    public static JobsFragment newInstance() {
        Bundle args = new Bundle();
        JobsFragment fragment = new JobsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView wires up the spinners that write into it.
        filters = new HashMap<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fr_jobs, container, false);
        Spinner spinnerCity = view.findViewById(R.id.spinnerCity);
        Spinner spinnerFunction = view.findViewById(R.id.spinnerFunction);
        Spinner spinnerQualification = view.findViewById(R.id.spinnerQualification);
        Button btnSearch = view.findViewById(R.id.btn_search);
        View tvJobs = view.findViewById(R.id.tv_browse_jobs);
        View tvSearchCandidates = view.findViewById(R.id.tv_search_candidates);
        View tvBrowseCandidates = view.findViewById(R.id.tv_browse_candidates);

        setupSpinner(R.array.array_city_id, spinnerCity, Filter.CITY);
        setupSpinner(R.array.array_qualification_ids, spinnerQualification, Filter.QUALIFICATION);
        setupSpinner(R.array.job_functions, spinnerFunction, Filter.FUNCTION);

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://www.jobsportal.example/ccc/jobs_list.asp";
                String query = "";
                // i counts the parameters kept so far, so the first gets "?" and the rest "&". For
                // example, city 12, function 0 and qualification 3 give
                // "?city_id=12&ccc_quali_id=3", though HashMap iteration can put the parameters in
                // either order.
                int i = 0;
                for (Map.Entry<Filter, String> filterSet : filters.entrySet()) {
                    String key = filterSet.getKey().key;
                    String value = filterSet.getValue();
                    // An id of zero or below counts as no filter and is left out. The value always
                    // parses, because it was stored with String.valueOf of an Integer.
                    if (Integer.parseInt(value) > 0){
                        query += i == 0 ? "?"+key+"="+value : "&"+key+"="+value;
                        i++;
                    }
                }
                url += query;

                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setTitle("Jobs");
                downloadItem.setUrl(url);
                ((BaseFragmentActivity)getActivity()).fragmentNavigator.openDetailsModule(getActivity(), downloadItem);

                Log.d("FrJobs", "onClick: " + query);
            }
        });

        // The browse-jobs link opens the same listing as the search button, but with no filters.
        tvJobs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setTitle(getResources().getString(R.string.str_browse_jobs));
                downloadItem.setUrl("https://www.jobsportal.example/ccc/jobs_list.asp");
                ((BaseFragmentActivity)getActivity()).fragmentNavigator.openDetailsModule(getActivity(), downloadItem);
            }
        });

        // The browse-candidates and search-candidates links each open a fixed page with a title
        // from string resources.
        tvBrowseCandidates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setTitle(getResources().getString(R.string.str_browse_candidates));
                downloadItem.setUrl("https://www.jobsportal.example/ccc/candidate_list.asp");
                ((BaseFragmentActivity)getActivity()).fragmentNavigator.openDetailsModule(getActivity(), downloadItem);
            }
        });

        tvSearchCandidates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownloadItem downloadItem = new DownloadItem();
                downloadItem.setTitle(getResources().getString(R.string.str_search_candidates));
                downloadItem.setUrl("https://www.jobsportal.example/ccc/candidate_search.asp");
                ((BaseFragmentActivity)getActivity()).fragmentNavigator.openDetailsModule(getActivity(), downloadItem);
            }
        });

        return view;
    }

    public void setupSpinner(int filterList, Spinner spinner, final Filter filter){
        String[] tempCities = getResources().getStringArray(filterList); // entries are "id,name" or "id#name"
        List<String> names = new ArrayList<>();
        final List<Integer> cityIds = new ArrayList<>();
        for (String tempCity : tempCities) {
            // A "#" anywhere in the entry switches the separator. For example, "5#Pune, MH" yields
            // id 5 and name "Pune, MH", while "12,Delhi" yields id 12 and name "Delhi".
            String[] cityValues = tempCity.split(",");
            if (tempCity.contains("#"))
                cityValues = tempCity.split("#");

            // Entries without a separator are skipped, and only the piece after the first
            // separator becomes the name. Names and ids are added together, so their indexes stay
            // aligned.
            if (cityValues.length > 1) {
                names.add(cityValues[1]);
                cityIds.add(Integer.parseInt(cityValues[0]));
            }
        }
        CustomSpinnerAdapter customSpinnerAdapter = new CustomSpinnerAdapter(getActivity(),names, R.layout.custom_spinner_with_padding_light);
        spinner.setAdapter(customSpinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapters, View view, int i, long l) {
                // The selected row view can be null, so the label is only prefixed when one
                // exists; the id is stored either way.
                if (view != null){
                    TextView t = view.findViewById(R.id.text_main_seen);
                    t.setText(filter.label + ": " +t.getText().toString());
                }
                // Position i indexes cityIds directly, which works because names, and so the
                // adapter's rows, were filled in the same loop.
                filters.put(filter, String.valueOf(cityIds.get(i)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
}
