/*
 * Lists subject materials for one of several request types. Factory methods and the Builder store
 * arguments in a Bundle. onCreate reads the keys in a fixed order, so a later key overrides the
 * request type an earlier one set, and it creates the presenter. onActivityCreated asks the
 * presenter to load, show or search by that type. The presenter answers through
 * showSubjectMaterials, which builds the adapter and routes taps back to the presenter with the
 * host's SubjectMaterialsListener; onAttach casts the host to that interface.
 */
package com.selbera.coaching.subjectmaterials;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.selbera.coaching.Analytics;
import com.selbera.coaching.MenuActions;
import com.selbera.coaching.RecyclerItemClickListener;
import com.selbera.coaching.ServiceLocator;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SubjectMaterialsFragment extends Fragment implements SubjectMaterialsView {

    private View loaderView;
    private RecyclerView recyclerView;
    /**
     * -100 means no faculty; values above zero turn on faculty handling in showSubjectMaterials.
     */
    private int facultyId = -100;
    private Subject subject;
    private SubjectMaterial subjectMaterial;
    /**
     * Holds the list passed in for similar instances and, after showSubjectMaterials, the list on
     * screen.
     */
    private ArrayList<SubjectMaterial> subjectMaterials;
    private ArrayList<SubjectMaterial> similarSubjectMaterials;
    private RequestType requestType;
    private String query;
    private SubjectMaterialsListener listener;
    private SubjectMaterialsPresenter presenter;

    public SubjectMaterialsFragment() {
        // Required empty public constructor
    }

    public static SubjectMaterialsFragment newSimilarInstance(ArrayList<SubjectMaterial> similarSubjectMaterials) {
        SubjectMaterialsFragment fragment = new SubjectMaterialsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("similarSubjectMaterials", similarSubjectMaterials);
        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment newSubjectInstance(Subject subject) {
        SubjectMaterialsFragment frag = new SubjectMaterialsFragment();
        Bundle args = new Bundle();
        args.putParcelable("subject", subject);
        frag.setArguments(args);
        return frag;
    }

    public static Fragment newSubjectFacultyInstance(Subject subject, int facultyId) {
        SubjectMaterialsFragment frag = new SubjectMaterialsFragment();
        Bundle args = new Bundle();
        args.putParcelable("subject", subject);
        args.putInt("faculty", facultyId);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Also carries "similarSubjectMaterials", so onCreate first sets the similar type and then the
     * later "subjectMaterial" check overrides it with the variants type. No "subject" is stored,
     * so subject is null for this instance.
     */
    public static Fragment newVariantInstance(SubjectMaterial subjectMaterial, ArrayList<SubjectMaterial> similarSubjectMaterials) {
        SubjectMaterialsFragment frag = new SubjectMaterialsFragment();
        Bundle args = new Bundle();
        args.putParcelable("subjectMaterial", subjectMaterial);
        args.putParcelableArrayList("similarSubjectMaterials", similarSubjectMaterials);

        frag.setArguments(args);
        return frag;
    }

    public static Fragment newFacultyInstance(int facultyId) {
        SubjectMaterialsFragment frag = new SubjectMaterialsFragment();
        Bundle args = new Bundle();
        args.putInt("faculty", facultyId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are required: without them requestType and presenter stay null, and the switch
        // in onActivityCreated throws NullPointerException.
        if (getArguments() != null) {

            if (getArguments().containsKey("subject")) {
                subject = getArguments().getParcelable("subject");

                requestType = RequestType.REQ_SUBJECT_MATERIALS;

                Analytics.trackScreen(getActivity(), "FrSubjectMaterials-" + subject.getId());

            }

            if (getArguments().containsKey("similarSubjectMaterials")) {
                subjectMaterials = getArguments().getParcelableArrayList("similarSubjectMaterials");
                requestType = RequestType.REQ_SIMILAR_SUBJECT_MATERIALS;
            }

            // Checked after "subject", so newSubjectFacultyInstance ends with the by-author type
            // while keeping the subject.
            if (getArguments().containsKey("faculty")) {

                requestType = RequestType.REQ_SUBJECT_MATERIALS_BY_AUTHOUR;
                facultyId = getArguments().getInt("faculty");

                Analytics.trackScreen(getActivity(), "FrSubjectMaterials-author-" + facultyId);

            }

            if (getArguments().containsKey("subjectMaterial")) {
                requestType = RequestType.REQ_SUBJECT_MATERIALS_VARIANTS;
                subjectMaterial = getArguments().getParcelable("subjectMaterial");
                similarSubjectMaterials = getArguments().getParcelableArrayList("similarSubjectMaterials");
                subject = getArguments().getParcelable("subject");


            }

            if (getArguments().containsKey("req_code")) {
                // Search is chosen only when req_code equals REQ_SEARCH's name, as
                // Builder.setRequestCode can supply; any other code leaves the type set by earlier
                // keys.
                if (getArguments().getString("req_code").equals(RequestType.REQ_SEARCH.name())) {
                    requestType = RequestType.REQ_SEARCH;
                    query = getArguments().getString("query");
                }
            }

            presenter = new SubjectMaterialsPresenter(ServiceLocator.provideRepository(), this);

        }
        setHasOptionsMenu(true); //to handle the options menu item click events in fragment
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Map<String, String> queryMap;

        // The complete-free case loads nothing, and the enrolled type has no case, so nothing is
        // requested for either.
        switch (requestType) {

            case REQ_SUBJECT_MATERIALS:
                presenter.loadMaterials(subject, subjectMaterials);
                getActivity().setTitle("All Subjects");
                break;

            case REQ_SUBJECT_COMPLETE_FREE:


                break;
            case REQ_SIMILAR_SUBJECT_MATERIALS:
                // Subject is null for an instance built by newSimilarInstance, so the screen name
                // ends with an empty id.
                Analytics.trackScreen(getActivity(), "FrSubjectMaterials-similar-" + (subject != null ? subject.getId() : ""));
                presenter.showMaterials(subjectMaterials);
                break;
            case REQ_SUBJECT_MATERIALS_VARIANTS:
                // Subject is null for instances made by newVariantInstance, which gives the same
                // empty suffix.
                Analytics.trackScreen(getActivity(), "FrSubjectMaterials-variant-" + (subject != null ? subject.getId() : ""));
                presenter.loadMaterialsFor(subjectMaterial, null);
                break;

            case REQ_SUBJECT_MATERIALS_BY_AUTHOUR:

                presenter.loadMaterialsByCourse(this.facultyId, subjectMaterials);

                break;

            case REQ_SEARCH:

                // The search sends the stored query under the single key "q".
                queryMap = new HashMap<>();
                queryMap.put("q", this.query);

                presenter.searchMaterials(queryMap);

                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws ClassCastException if the host activity does not implement
        // SubjectMaterialsListener.
        listener = (SubjectMaterialsListener) context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public void showLoader() {
    }

    @Override
    public void hideLoader() {
        // loaderView is set in onCreateView, so this must run after the view exists.
        loaderView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Menu items go to MenuActions with this fragment's activity and a null third argument
        // before the default handling.
        MenuActions.handle(item, getActivity(), null);

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fr_subject_material, container, false);

        loaderView = view.findViewById(R.id.custom_loader);
        // The list gets an adapter only when the presenter later calls showSubjectMaterials; until
        // then it has just its vertical LinearLayoutManager.
        recyclerView = view.findViewById(R.id.rvSubjectMaterials);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        return view;
    }

    @Override
    public void showSubjectMaterials(final ArrayList<SubjectMaterial> materials) {


        // Filled only in the faculty-filter branch.
        ArrayList<SubjectMaterial> searchList = new ArrayList<>();

        // By-author with a real faculty shows the full list as returned, handles taps through a
        // touch listener and passes the tapped position straight to fetchFromStore.
        if (facultyId > 0 && requestType.equals(RequestType.REQ_SUBJECT_MATERIALS_BY_AUTHOUR)) {
            subjectMaterials = materials;
            recyclerView.setNestedScrollingEnabled(false);

            recyclerView.setAdapter(new SubjectMaterialsAdapter(getActivityContext(), materials, requestType));


            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivityContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    presenter.fetchFromStore(position, listener, materials, subject);
                }
            }));

        } else if (facultyId > 0) {
            // Keeps only materials whose author id equals facultyId: with authors [3, 7, 3] and
            // facultyId 3, rows 0 and 1 show elements 0 and 2.
            for (int i = 0; i < materials.size(); i++) {
                if (materials.get(i).getAuthorId() == facultyId) {
                    searchList.add(materials.get(i));
                }
            }

            subjectMaterials = searchList;

            recyclerView.setNestedScrollingEnabled(false);


            recyclerView.setAdapter(new SubjectMaterialsAdapter(getActivity(), searchList, materials, requestType));

            recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivityContext(), new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    // Maps a filtered row back to the full list, because fetchFromStore receives
                    // the full list; in the example above, row 1 becomes position 2. indexOf
                    // returns the first element equal to the tapped one.
                    final int listPosition = materials.indexOf(searchList.get(position));

                    presenter.fetchFromStore(listPosition, listener, materials, subject);
                }
            }));

        } else {
            // Other types use the adapter's own listener. Row taps in variants mode go to
            // storeMaterials with the similar list, other row taps go to fetchFromStore, and the
            // variant action button goes to saveMaterial.
            SubjectMaterialsAdapter subjectMaterialsAdapter = new SubjectMaterialsAdapter(getActivityContext(), materials, requestType);

            subjectMaterialsAdapter.setListener(new SubjectMaterialsAdapter.OnItemActionListener() {
                @Override
                public void onPositionClick(int position) {
                    if (requestType == RequestType.REQ_SUBJECT_MATERIALS_VARIANTS) {
                        presenter.storeMaterials(position, listener, materials, similarSubjectMaterials);
                    } else {
                        presenter.fetchFromStore(position, listener, materials, subject);
                    }
                }

                @Override
                public void onMaterialClick(SubjectMaterial subjectMaterial) {
                    presenter.saveMaterial(subjectMaterial, listener);
                }
            });


            subjectMaterials = materials;

            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(subjectMaterialsAdapter);

        }
    }

    public Context getActivityContext() {
        return null;
    }

    /**
     * Used for search screens, for example
     * builder().setRequestCode(RequestType.REQ_SEARCH.name()).setQuery(q).build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Selects the data request in onActivityCreated and the row layout in SubjectMaterialsAdapter.
     */
    public enum RequestType {
        REQ_SUBJECT_MATERIALS,
        REQ_ENROLLED_SUBJECT_MATERIALS,
        REQ_SIMILAR_SUBJECT_MATERIALS,
        REQ_SUBJECT_MATERIALS_BY_AUTHOUR,
        REQ_SUBJECT_COMPLETE_FREE,
        REQ_SUBJECT_MATERIALS_VARIANTS,
        REQ_SEARCH

    }

    /**
     * Implemented by the host activity and handed to the presenter with each tap.
     */
    public interface SubjectMaterialsListener {
        void onSubjectMaterialSelected(SubjectMaterial subjectMaterial);

        void onOpenDetails(ArrayList<SubjectMaterial> subjectMaterial, int position, boolean stackNeeded, Subject subject);

        void onSimilarMaterialsChanged(ArrayList<SubjectMaterial> subjectMaterials, int position, boolean variant, ArrayList<SubjectMaterial> similarMaterials);
    }

    public static class Builder {

        /**
         * Collects the query and request code; build hands this Bundle to the new fragment as its
         * arguments.
         */
        private final Bundle args = new Bundle();

        public SubjectMaterialsFragment build() {
            SubjectMaterialsFragment fragment = new SubjectMaterialsFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public Builder setQuery(String query) {
            args.putString("query", query);
            return this;
        }

        public Builder setRequestCode(String code) {
            args.putString("req_code", code);
            return this;
        }
    }


}
