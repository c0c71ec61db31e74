/*
 * Lists the user's downloaded files and lets the user open or delete each one. onCreate builds the
 * presenter, onActivityCreated asks it to load, and the presenter calls back showDownloads, which
 * builds the adapter and lays pending download states over the list. Those states come from a temp
 * list in AppPreferences, and while the fragment is resumed, a change to the "ts" key of the
 * "temp" preferences file applies them again. Deleting goes through the presenter first, which
 * then calls back deleteFile to remove the file from external storage and reload the list.
 */
package com.cylabex.acts.downloads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.adapters.DownloadListAdapter;
import com.cylabex.acts.data.DownloadItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

public class DownloadsFragment extends Fragment implements DownloadsView {


    private RecyclerView recyclerView;
    private TextView emptyText;
    private LinearLayout emptyLayout;
    private DownloadListAdapter adapter;

    /**
     * Holds the list last passed to showDownloads. applyPendingStates reads it, so it is null
     * until the first load.
     */
    private ArrayList<DownloadItem> downloads;
    private AppPreferences cache;
    private DownloadsPresenter presenter;
    /**
     * Holds the temp list last read from the cache. applyPendingStates removes a finished entry
     * from this same set.
     */
    private Set<String> removeList;

    public static DownloadsFragment newInstance() {
        Bundle args = new Bundle();
        DownloadsFragment fragment = new DownloadsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reapplies pending states whenever the "ts" key changes; registered in onResume and
     * unregistered in onPause.
     */
    SharedPreferences.OnSharedPreferenceChangeListener prefListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("ts")) {
                applyPendingStates(downloads);
            }
        }
    };

    private void applyPendingStates(ArrayList<DownloadItem> downloads) {

        ArrayList<DownloadItem> items = new ArrayList<>(downloads);
        if (cache.getTempDownloadList() != null && cache.getTempDownloadList().size() > 0) {

            removeList = cache.getTempDownloadList();
            String doneEntry = null;
            for (String data : removeList) {
                String[] fields = data.split("@#@");
                String url = fields[1];
                for (DownloadItem item : items) {
                    if (item.getUrl().equals(url)) {

                        // items copies downloads in the same order, so this index is also the
                        // adapter position.
                        int index = items.indexOf(item);
                        if (data.contains("@#@done")) {
                            item.setDownloading(false);
                            // Only the last matched done entry is kept, so at most one entry is
                            // removed per call.
                            doneEntry = data;
                        } else {
                            item.setDownloading(true);
                        }

                        adapter.updateItemAt(item, index);
                    }
                }
            }
            removeList.remove(doneEntry); // Remove after work
        }

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists, after the presenter was built in onCreate.
        refreshDownloads();
    }


    @Override
    public void showDownloads(final ArrayList<DownloadItem> downloads) {

        this.downloads = downloads;

        // Any failure while building the list is reported to Crashlytics instead of crashing the
        // screen.
        try {
            // An empty list shows the message layout and builds no adapter.
            if (downloads.size() == 0) {
                showMessage("No downloads found");

            } else {

                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter = new DownloadListAdapter(downloads, getActivity());
                adapter.setListener(new DownloadListAdapter.DownloadActionListener() {

                    @Override
                    public void onDelete(DownloadItem item) {
                        // Deletion starts with the repository record, and the file itself is
                        // removed later in deleteFile.
                        presenter.removeDownload(item);
                    }


                    @Override
                    public void onItemClick(DownloadItem downloadObject) {

                        try {
                            String url = downloadObject.getUrl();
                            String extension = MimeTypeMap.getFileExtensionFromUrl(url);

                            // With no extension in the URL, the file name's own extension is
                            // used for the MIME lookup.
                            if (extension == null || extension.equals("")) {
                                // For a local path "dir/report.pdf" this yields "pdf". With no
                                // dot, lastIndexOf gives -1 and the whole path is used.
                                extension = downloadObject.getLocalPath().substring(downloadObject.getLocalPath().lastIndexOf('.') + 1);
                            }

                            MimeTypeMap mime = MimeTypeMap.getSingleton();
                            // An unknown extension gives a null type, which is still passed to the
                            // intent.
                            String type = mime.getMimeTypeFromExtension(extension);

                            String path = stripExtTag(downloadObject.getUrl());
                            // The stripped URL is treated as a path relative to external storage,
                            // the same rule deleteFile uses.
                            File file = new File(Environment.getExternalStorageDirectory(), path);
                            if (file.exists()) {

                                Uri uri = Uri.fromFile(file);
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_VIEW);
                                share.setDataAndType(uri, type);
                                share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // A missing viewer throws ActivityNotFoundException, which is
                                // shown below as a snackbar. Other failures show "File not found".
                                startActivity(share);

                            } else {
                                Toast.makeText(getActivity(), "The file does not exist! ", Toast.LENGTH_SHORT).show();
                            }
                        } catch (ActivityNotFoundException e) {
                            Snackbar.make(getView(), "No application found to open this file", Snackbar.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Snackbar.make(getView(), "File not found", Snackbar.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                // Pending states are applied once, right after the adapter is set, because the
                // listener fires only on later changes.
                applyPendingStates(downloads);
            }
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Removes every "#ext" tag, so "docs/a.pdf#ext" becomes "docs/a.pdf". Links without the tag
     * come back unchanged.
     */
    private String stripExtTag(String link) {
        if (link.contains("#ext")) {
            link = link.replace("#ext", "");
        }
        return link;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the presenter
        presenter = new DownloadsPresenterImpl(RepositoryProvider.createRepository(getActivity()), this);

        //init preferences
        cache = AppPreferences.getInstance(getActivity());

        // Empty VM policy so file:// URIs can be handed to other apps
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The VM policy applies to the whole process, not only to this fragment.
        StrictMode.setVmPolicy(builder.build());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fr_downloads, container, false);

        emptyLayout = v.findViewById(R.id.ll_msg);
        emptyText = emptyLayout.findViewById(R.id.tv_msg);

        recyclerView = v.findViewById(R.id.rv_downloads);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);


        return v;
    }


    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = getActivity().getSharedPreferences("temp", Context.MODE_PRIVATE);
        prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
    }

    /**
     * Swaps the list for the empty layout and shows the given text.
     */
    public void showMessage(String message) {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setText(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getActivity().getSharedPreferences("temp", Context.MODE_PRIVATE);
        prefs.registerOnSharedPreferenceChangeListener(prefListener);
    }

    public void refreshDownloads() {
        presenter.loadDownloads();
    }


    /**
     * Left empty because the presenter is built in onCreate.
     */
    @Override
    public void setPresenter(DownloadsPresenter downloadsPresenter) {

    }


    /**
     * Called by the presenter after the repository record is removed. The list is reloaded only
     * when the file existed. The boolean from delete is not checked, so the reload runs even if
     * deletion fails.
     */
    @Override
    public void deleteFile(DownloadItem downloadItem) {
        String path = stripExtTag(downloadItem.getUrl());
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (file.exists()) {

            Uri uri = Uri.fromFile(file);
            try {
                file.delete();
                presenter.loadDownloads();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
