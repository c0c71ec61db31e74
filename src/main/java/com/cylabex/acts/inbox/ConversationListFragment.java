/*
 * Shows the inbox as a paged RecyclerView list. onActivityCreated asks ConversationPresenter for
 * the first page with the member's id, and showConversations builds the adapter from the result.
 * When the adapter reports the end of the list, a null placeholder row is added and the next older
 * page is requested from the last real conversation's pm id; appendConversations or showError then
 * removes the placeholder. The loadingMore flag keeps only one such request in flight.
 */
package com.cylabex.acts.inbox;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.adapters.ConversationAdapter;
import com.cylabex.acts.adapters.CustomLinearLayoutManager;
import com.cylabex.acts.adapters.OnEndReachedListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationListFragment extends Fragment implements ConversationListView {

    private ConversationPresenter presenter;
    /**
     * Shared with the adapter: rows are added and removed on this list and the adapter is told the
     * affected positions.
     */
    private ArrayList<Conversation> conversations;
    private ConversationListener listener;
    private ConversationAdapter adapter;
    private AppPreferences userSession;
    /**
     * True while a null placeholder row sits at the end of conversations.
     */
    private boolean loadingMore = false;
    private View progressView;

    private RecyclerView recyclerView;

    public static ConversationListFragment newInstance() {
        Bundle args = new Bundle();
        ConversationListFragment fragment = new ConversationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views that showLoading toggles already exist.
        requestConversations();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ConversationListener; any other host makes this cast
        // throw ClassCastException.
        listener = (ConversationListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ConversationPresenter(this, RepositoryProvider.createRepository(getActivity()));
        userSession = new AppPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_inbox, container, false);
        progressView = view.findViewById(R.id.view_progress);
        recyclerView = view.findViewById(R.id.rv_all_pm);
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        return view;
    }

    @Override
    public void showConversations(ArrayList<Conversation> conversations) {
        this.conversations = conversations;
        // A reply that lands after the fragment is detached is stored but not shown.
        if (getActivity() != null) {
            adapter = new ConversationAdapter(getActivity(), conversations, recyclerView);
            adapter.setLoadMoreListener(new OnEndReachedListener() {
                @Override
                public void onEndReached() {
                    // null placeholder at the end while older messages load
                    if (!loadingMore) {
                        conversations.add(null);
                        loadingMore = true;
                        adapter.notifyItemInserted(conversations.size() - 1);
                        HashMap<String, String> invitedMap = new HashMap<>();
                        invitedMap.put("member_id", String.valueOf(userSession.getMemberIdStr()));
                        invitedMap.put("getold", String.valueOf(1));
                        // With 20 conversations the placeholder makes size 21, so index 19 is the
                        // last real row; its pm id, with getold set to 1, marks where the older
                        // page starts.
                        invitedMap.put("pm_id", String.valueOf(conversations.get(conversations.size() - 2).getPmId()));
                        presenter.loadMoreConversations(invitedMap);
                    }
                }
            });

            adapter.setListener(new ConversationAdapter.ConversationClickListener() {
                @Override
                public void onConversationClick(Conversation conversation) {
                    listener.onConversationSelected(conversation);
                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void showError(String message) {
        // A failed page drops its placeholder, so the next scroll can ask again.
        if (loadingMore) {
            appendConversations(new ArrayList<Conversation>());
        }
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading(boolean isLoading) {
        // The first load hides the list behind a progress view; passing false shows the list
        // again.
        if (isLoading) {
            recyclerView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void appendConversations(ArrayList<Conversation> additionalConversation) {
        // The placeholder goes first: with 21 rows, index 20 is removed, size becomes 20, and
        // position 20 is reported removed. New rows are then added one by one at the end, each
        // reported at its own index.
        if (loadingMore) {
            conversations.remove(conversations.size() - 1);
            adapter.notifyItemRemoved(conversations.size());
            loadingMore = false;
        }

        for (int i = 0; i < additionalConversation.size(); i++) {
            conversations.add(additionalConversation.get(i));
            adapter.notifyItemInserted(conversations.size() - 1);
        }

        adapter.resetLoading();
    }

    public void requestConversations() {
        // The first request sends only member_id; later pages add getold and pm_id.
        HashMap<String, String> invitedMap = new HashMap<>();
        invitedMap.put("member_id", userSession.getMemberIdStr());

        presenter.loadConversations(invitedMap);
    }

    public interface ConversationListener {
        void onConversationSelected(Conversation conversation);
    }
}
