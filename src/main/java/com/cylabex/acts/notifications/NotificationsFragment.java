/*
 * Lists stored notifications. onCreate wires a loader and a presenter around the loader manager.
 * Each onResume asks the presenter to load, and the presenter calls back showNotifications with a
 * non-empty list or showMessage otherwise. A tapped notification is turned into an intent by the
 * navigation helper and started.
 */
package com.cylabex.acts.notifications;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.selbera.caclubindia.R;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.adapters.NotificationAdapter;
import com.cylabex.acts.data.Notification;
import com.cylabex.acts.navigation.NavigationHelper;

import java.util.List;

public class NotificationsFragment extends Fragment implements NotificationsView {

    private RecyclerView recyclerView;
    private NotificationAdapter adapter;
    private NotificationsPresenter presenter;

    public static NotificationsFragment newInstance(){
        Bundle arguments = new Bundle();
        NotificationsFragment fragment = new NotificationsFragment();
        fragment.setArguments(arguments);
        return fragment;

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader and the presenter each get their own repository from the provider; the
        // loader's repository is the one that reads notifications.
        NotificationsLoader loader = new NotificationsLoader(getActivity(), RepositoryProvider.createRepository(getActivity()));
        presenter = new NotificationsPresenter(RepositoryProvider.createRepository(getActivity()),
                this, getLoaderManager(), loader);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_notifications, container, false);
        recyclerView = view.findViewById(R.id.rv_notifications);
        return view;
    }

    @Override
    public void showMessage(String message) {
        // Needs the fragment's view, so it must only be called after onCreateView has returned.
        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the list.
        presenter.load();
    }

    @Override
    public void showNotifications(List<Notification> notifications) {
        // A new adapter and layout manager are set on each delivery, replacing whatever list was
        // shown before.
        adapter = new NotificationAdapter(notifications);
        adapter.setListener(new NotificationAdapter.NotificationClickListener() {
            @Override
            public void onNotificationClick(Notification notification) {
                startActivity(NavigationHelper.buildIntent(getActivity(), notification));
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
}
