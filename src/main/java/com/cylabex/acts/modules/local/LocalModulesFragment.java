/*
 * Shows one list of local data with live search. onCreate reads the path and search flag, casts
 * the activity to ItemHandler and creates the presenter. onActivityCreated chooses a loader by
 * path: the old act asset goes to showActItems with a LocalDataAdapter, and "goods" or "service"
 * go to showServiceItems with an HsnListAdapter. Each change to the search text starts a
 * SearchTask that filters the cached full list off the main thread, then swaps the adapter data.
 * The progress container doubles as the no-matches message.
 */
package com.cylabex.acts.modules.local;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.HsnListAdapter;
import com.cylabex.acts.adapters.LocalDataAdapter;
import com.cylabex.acts.data.CodeItem;
import com.cylabex.acts.data.GoodsItem;
import com.cylabex.acts.data.Section;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalModulesFragment extends Fragment implements LocalDataCallback{
    private LocalModulesPresenter presenter;

    /**
     * This is the hosting activity, cast in onCreate. If the activity does not implement
     * ItemHandler, onCreate throws ClassCastException.
     */
    private ItemHandler host;
    /**
     * The last typed query is kept so it can be restored into a recreated options menu.
     */
    private String searchQuery = "";
    private boolean searchEnabled;
    private RecyclerView recyclerView;
    private ViewGroup progressContainer;
    private ProgressBar progressBar;
    private TextView progressMessage;
    /**
     * Stays null until a list arrives. Its concrete type depends on the loader that ran, and
     * SearchTask casts it by checking localPath the same way.
     */
    private RecyclerView.Adapter listAdapter;
    private String localPath;
    /**
     * These hold the full unfiltered lists. Every search filters from them, so deleting characters
     * brings back items that earlier searches hid.
     */
    private List<CodeItem> codeItems = new ArrayList<>();
    private List<GoodsItem> goodsItems = new ArrayList<>();
    private MenuItem searchMenuItem;
    private SearchView searchView;

    public static LocalModulesFragment newInstance(String path, boolean enableSearch) {
        Bundle args = new Bundle();
        args.putString("localPath", path);
        args.putBoolean("enable_search", enableSearch);
        LocalModulesFragment fragment = new LocalModulesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The parameter map carries the asset stream for the act file, or the path string itself
        // for "goods" and "service", under the key "input_stream".
        HashMap<String, Object> params = new HashMap<>();
        try {
            if (localPath.equals(getResources().getString(R.string.old_act_file))) {
                params.put("input_stream", getActivity().getAssets().open(localPath));
                presenter.loadActItems(params);
            } else if(localPath.equals("goods") || localPath.equals("service")){
                params.put("input_stream", localPath);
                presenter.loadServiceItems(params);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The query arrives with a leading space from SearchTask. The trimmed query is matched
     * anywhere in the code, which is not lowercased, and the spaced query is matched in the
     * lowercased commodity. For example, " hor" matches "Live horses" because " live horses"
     * contains " hor", but " orses" does not. A query of only spaces trims to "", which every code
     * contains, so every item is kept.
     */
    private List<CodeItem> filterCodes(List<CodeItem> codes, String query) {
        query = query.toLowerCase();

        final List<CodeItem> filteredModelList = new ArrayList<>();
        for (CodeItem model : codes) {
            String code = model.getHsnCode();
            String text = new String();
            if (model.getCommodity() != null) {
                text = model.getCommodity().toLowerCase();
            }
            // The query starts with a space, so it matches where a word starts, the first one too.
            if (code.contains(query.trim()) || (" " + text).contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * This works like filterCodes, but on the lowercased title, matched anywhere, and on the
     * summary, matched at word starts. For example, " act" matches a title containing "contract".
     */
    private List<GoodsItem> filterGoods(List<GoodsItem> goods, String query) {
        query = query.toLowerCase();

        final List<GoodsItem> filteredModelList = new ArrayList<>();
        for (GoodsItem model : goods) {
            String code = model.getTitle().toLowerCase();
            String text = new String();
            if (model.getSummary() != null) {
                text = model.getSummary().toLowerCase();
            }
            // The query starts with a space, so it matches where a word starts, the first one too.
            if (code.contains(query.trim()) || (" " + text).contains(query)) {
                filteredModelList.add(model);
            }
        }
        return filteredModelList;
    }

    /**
     * Does nothing while the container is already visible, so a "no matches" message stays on
     * screen until the next result replaces it or hides it.
     */
    public void showProgress() {
        if (progressContainer.getVisibility() != View.VISIBLE) {
            progressContainer.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressMessage.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        progressContainer.setVisibility(View.GONE);
    }

    /**
     * Filters in the background using the fragment's cached lists. AsyncTask.execute runs tasks
     * one at a time, so each keystroke's result is applied in the order the tasks were started.
     */
    class SearchTask extends AsyncTask<String, Void, List> {

        private String query;

        @Override
        protected List doInBackground(String... strings) {
            // The leading space makes the filters match at word starts. The filters trim it off
            // again for code and title matching.
            query = " " + strings[0];
            // run a background job and return a value
            if (localPath.equals(getResources().getString(R.string.old_act_file))) {
                return filterGoods(goodsItems, query);
            } else
                return filterCodes(codeItems, query);
        }

        @Override
        protected void onPostExecute(List result) {
            super.onPostExecute(result);
            if (query.equals(query)) {
                // use the result
                if (localPath.equals(getResources().getString(R.string.old_act_file))) {
                    List<GoodsItem> goods = result;
                    ((LocalDataAdapter) listAdapter).setData(goods);
                    listAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    ((LocalDataAdapter) listAdapter).setSearchQuery(query);

                    if (goods.size() == 0)
                        showMessage("No matches found for \"" + query.trim() + "\"");
                    else
                        hideProgress();
                } else {
                    List<CodeItem> codes = result;
                    ((HsnListAdapter) listAdapter).updateItems(codes);
                    listAdapter.notifyDataSetChanged();
                    recyclerView.scrollToPosition(0);
                    ((HsnListAdapter) listAdapter).setQuery(query);

                    if (codes.size() == 0)
                        showMessage("No matches found for \"" + query.trim() + "\"");
                    else
                        hideProgress();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        localPath = getArguments().getString("localPath");
        searchEnabled = getArguments().getBoolean("enable_search");
        // This assumes the fragment is attached to an activity that implements ItemHandler.
        host = (ItemHandler) getActivity();

        presenter = new LocalModulesPresenter(RepositoryProvider.createRepository(getActivity()), this);
        // Without this call, onCreateOptionsMenu would never run and no search view would exist.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        // The whole search item is hidden when enable_search is false. The SearchView is still
        // configured below.
        searchMenuItem.setVisible(searchEnabled);
        searchView = (SearchView) androidx.core.view.MenuItemCompat.getActionView(searchMenuItem);
        // Configure the search info and add any event listeners...
        if (localPath.equals(getResources().getString(R.string.hsn_file))) {
            searchView.setQueryHint("Search HSN");
        } else if (localPath.equals(getResources().getString(R.string.sac_file))) {
            searchView.setQueryHint("Search SAC");
        } else
            searchView.setQueryHint("Type your query here..");
        searchView.setMaxWidth(Integer.MAX_VALUE);

        // Restores the saved query into a recreated menu without submitting it.
        if (searchQuery.length() > 0) {
            searchView.setIconified(false);
            searchView.setQuery(searchQuery, false);
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling, because
                // filtering already happens on every change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                searchQuery = query;
                // The query is saved even before a list is loaded, but no search runs until the
                // adapter exists.
                if (listAdapter != null) {
                    new SearchTask().execute(query);
                }
                return true;
            }
        });

        Utility.setupNotificationMenu(menu, (BaseFragmentActivity) getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fr_common_modules_local, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_local_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressContainer = (ViewGroup) view.findViewById(R.id.viewProgress);
        progressBar = (ProgressBar) progressContainer.findViewById(R.id.progress);
        progressMessage = (TextView) progressContainer.findViewById(R.id.msgProgress);
        return view;
    }

    /**
     * The spinner is hidden and the container shows the text instead, so showProgress and
     * hideProgress share the same container.
     */
    public void showMessage(String msg) {
        progressContainer.setVisibility(View.VISIBLE);
        progressMessage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        progressMessage.setText(msg);
    }

    @Override
    public void showActItems(final ArrayList itemList) {
        // The raw list is stored as the search source and handed to a new adapter. This method
        // touches views directly, unlike showServiceItems.
        goodsItems = itemList;
        listAdapter = new LocalDataAdapter(getActivity(), itemList);
        recyclerView.setAdapter(listAdapter);
        ((LocalDataAdapter) listAdapter).setClickListener(new LocalDataAdapter.LocalDataClickListener() {
            @Override
            public void onItemClick(GoodsItem item) {
                // For the old act file, the item's title, summary and description are copied into
                // a Section, so the host opens section details instead of item details.
                if (localPath.equals(getResources().getString(R.string.old_act_file))) {
                    Section section = new Section();
                    section.setTitle(item.getTitle());
                    section.setSummary(item.getSummary());
                    section.setDescription(item.getDescription());

                    presenter.dispatchDetail(section, host);
                } else {
                    presenter.dispatchItem(item, host);
                }
            }
        });
    }

    @Override
    public void showServiceItems(final ArrayList itemList) {
        // The views are updated through runOnUiThread, which runs at once if already on the UI
        // thread and posts otherwise.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                codeItems = itemList;
                listAdapter = new HsnListAdapter(getActivity(), itemList);

                ((HsnListAdapter) listAdapter).setListener(new HsnListAdapter.HsnClickListener() {

                    @Override
                    public void onItemClick(CodeItem item) {
                        ((BaseFragmentActivity) getActivity()).fragmentNavigator.openCalculator(getActivity(), item);
                    }

                    @Override
                    public void onShareClick(CodeItem item) {
                        // Share text is built only for "goods" and the sac_file path. For other
                        // paths both strings stay null when they reach the intent.
                        String hsno = null;
                        String textOnly = null;
                        try {
                            if (localPath.equals("goods")) {
                                // The referrer is URL-encoded so it survives as one query
                                // parameter. For example, "utm_source=a&utm_campaign=b" becomes
                                // "utm_source%3Da%26utm_campaign%3Db".
                                textOnly = "HSN : " + item.getHsnCode() + " \n" + item.getCommodity() + "\n\n Find more on " + getString(R.string.app_name_3) + "\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "&referrer=" + URLEncoder.encode("utm_source=" + Utility.getUtmSourceHsn() + "&utm_campaign=" + Utility.getUtmCampaignHsn(), "UTF-8");
                                hsno = "HSN : " + item.getHsnCode() + " ";
                            } else if (localPath.equals(getResources().getString(R.string.sac_file))) {
                                textOnly = "SAC : " + item.getHsnCode() + " \n" + item.getCommodity() + "\n\n Find more on " + getString(R.string.app_name_3) + "\nhttps://play.google.com/store/apps/details?id=" + getActivity().getPackageName() + "&referrer=" + URLEncoder.encode("utm_source=" + Utility.getUtmSourceSac() + "&utm_campaign=" + Utility.getUtmCampaignSac(), "UTF-8");
                                hsno = "SAC : " + item.getHsnCode() + " ";
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, hsno);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, textOnly);
                        // createChooser shows an app picker titled "Share via" instead of opening
                        // a default app.
                        getActivity().startActivity(Intent.createChooser(shareIntent, "Share via"));
                    }
                });

                // The listener is attached before the adapter is set, so taps work from the first
                // frame.
                recyclerView.setAdapter(listAdapter);
            }
        });
    }

    /**
     * Implemented by the hosting activity. The handler receives Section or GoodsItem objects.
     */
    public interface ItemHandler {
        <T> void handleItem(T item);
    }
}
