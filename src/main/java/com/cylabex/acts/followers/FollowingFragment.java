/*
 * Lists the members that the passed member follows, with the same flow as the followers tab but
 * through loadFollowing and showFollowing. fetchFollowing requests the first page. The presenter
 * shows the loader, then either delivers the list or a message. The first non-empty page builds
 * the adapter and its end-of-list listener. Each later page swaps the trailing null loader row for
 * the new users. showFollowers stays empty because this tab only asks for following data.
 */
package com.cylabex.acts.followers;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.adapters.CustomLinearLayoutManager;
import com.cylabex.acts.adapters.FollowerListAdapter;
import com.cylabex.acts.adapters.OnEndReachedListener;
import com.cylabex.acts.data.User;
import com.cylabex.acts.profile.ActivityProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class FollowingFragment extends Fragment implements FollowersView{

    private RecyclerView recyclerView;
    private LinearLayout loaderLayout;
    private ProgressBar progressBar;
    private TextView loaderText;
    private FollowerListAdapter adapter;
    private FollowersPresenter presenter;
    private AppPreferences session;
    private User member;
    /**
     * Holds the entries the adapter shows after the first page. A trailing null marks a next page
     * in flight.
     */
    private ArrayList<User> following;

    /**
     * fetchFollowing reads member, so the fragment must be built here with a User argument.
     */
    public static FollowingFragment newInstance(User member) {

        Bundle args = new Bundle();
        args.putParcelable("member_id",member);
        FollowingFragment fragment = new FollowingFragment();
        // Arguments are stored under "member_id" and read back in onCreate with that key.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
            // Runs before the view exists; the view methods check isAdded() before touching views.
            fetchFollowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            this.member = getArguments().getParcelable("member_id");

        this.session = new AppPreferences(getActivity());
        // The presenter gets this fragment as its view, so its callbacks land in setLoading,
        // showMessage and showFollowing below.
        this.presenter = new FollowersPresenterImpl(this, RepositoryProvider.createRepository(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fr_following, container, false);


        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_following);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // The ids differ from the followers layout's ids (ll_progress rather than ll_progress_f),
        // matching the fr_following layout.
        LinearLayout mFrameLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);
        loaderLayout = mFrameLayout;
        progressBar = (ProgressBar) mFrameLayout.findViewById(R.id.progress);
        loaderText = (TextView) mFrameLayout.findViewById(R.id.tv_loader_text);

        return rootView;

    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        if (isAdded()) {
            // True only on the first request. Later pages keep the list on screen and show
            // progress as a list row instead.
            if (pullToRefresh) {
                //show progress until data arrives
                loaderLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loaderText.setText(getResources().getString(R.string.loading_your_following_list));
            } else {
                //loading done
                loaderLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        // Unlike setLoading, this does not check isAdded(), so the views must already exist.
        loaderLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loaderText.setText(message);
    }

    @Override
    public void showFollowers(ArrayList<User> list) {

    }

    public void fetchFollowing() {
        //load first page of data
        HashMap<String, String> parameters = new HashMap<>();
        // The stored id from AppPreferences goes in member_id, and the listed member's id goes in
        // friend_id. The absent id key marks the first page.
        parameters.put("member_id", String.valueOf(session.getMemberIdStr()));
        parameters.put("friend_id", String.valueOf(member.getMemberId()));
        parameters.put("showtype", "following");

        presenter.loadFollowing(parameters, true);
    }

    @Override
    public void showFollowing(ArrayList<User> list) {
        Log.d("FrFollowing", "showFollowingList: " + list.toString());
        if (isAdded()) {
            // A live, non-empty adapter means this answers onEndReached, which appended the null
            // row now removed. For example, 15 shown plus the row makes 16 entries. A page of 5
            // removes index 15 and appends five users.
            if (adapter != null && adapter.getItemCount() > 0) {
                //remove loader
                following.remove(following.size() - 1);
                adapter.notifyItemRemoved(following.size());

                //add items
                for (int i = 0; i < list.size(); i++) {
                    following.add(list.get(i));
                    adapter.notifyItemInserted(following.size());
                }

                // Re-arms the adapter's end-of-list trigger for the next page.
                adapter.resetLoading();

            } else {
                // The first page's list becomes the shared backing list, and the listener below
                // edits it in place.
                following = list;

                adapter = new FollowerListAdapter(list, getActivity(), recyclerView);
                adapter.setOnLoadMoreListener(new OnEndReachedListener() {
                    @Override
                    public void onEndReached() {
                        // Taken before the null row is appended, so the cursor comes from an
                        // actual user.
                        User lastMember = following.get(following.size() - 1);

                        //add loader
                        following.add(null);
                        adapter.notifyItemInserted(following.size() - 1);

                        //new request params
                        HashMap<String, String> parameters = new HashMap<>();
                        parameters.put("member_id", String.valueOf(session.getMemberIdStr()));
                        parameters.put("friend_id", String.valueOf(member.getMemberId()));
                        // Example: if the last shown user's getLastSeen is 42, the next request
                        // carries id "42" alongside showtype "following".
                        parameters.put("id", String.valueOf(lastMember.getLastSeen()));
                        parameters.put("showtype", "following");

                        //load more data
                        presenter.loadFollowing(parameters, false);
                    }
                });

                adapter.setOnItemClickListener(new FollowerListAdapter.FollowerClickListener() {
                    @Override
                    public void onItemClick(User item) {
                        // Opens the tapped member's profile.
                        getActivity().startActivity(ActivityProfile.createIntent(item.getMemberId(),getActivity()));                    }
                });

                recyclerView.setAdapter(adapter);
            }

        }

    }

}
