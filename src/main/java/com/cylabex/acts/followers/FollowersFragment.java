/*
 * Lists the followers of the member passed in the arguments, acting as the FollowersView for a
 * FollowersPresenterImpl. fetchFollowers asks for the first page with firstLoad true. The
 * presenter then toggles the full-screen loader through setLoading and answers with showFollowers,
 * or with showMessage for an empty list or an error. The first non-empty page builds the adapter.
 * Reaching the list end appends a null loader row and requests the next page, and each later page
 * replaces that row. The followers list is the state these callbacks share.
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

/**
 * Followers tab: first page loads in onActivityCreated, later pages load when the list end is
 * reached.
 */
public class FollowersFragment extends Fragment implements FollowersView{

    /**
     * Use this factory rather than the constructor: fetchFollowers needs member, which only these
     * arguments supply.
     */
    public static FollowersFragment newInstance(User member) {

        Bundle args = new Bundle();
        args.putParcelable("member_id",member);
        FollowersFragment fragment = new FollowersFragment();
        // Arguments are stored under "member_id" and read back in onCreate with that key.
        fragment.setArguments(args);
        return fragment;
    }
    private RecyclerView recyclerView;
    private LinearLayout loaderLayout;
    private FollowerListAdapter adapter;
    private FollowersPresenter presenter;
    private AppPreferences session;
    private User member;
    /**
     * Holds the entries the adapter shows once the first page arrives. While a next page is
     * pending, its last entry is a null loader row.
     */
    private ArrayList<User> followers;
    private ProgressBar progressBar;
    private TextView loaderText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

            // Runs before the view exists; the answer may arrive later, and the view methods check
            // isAdded() before touching views.
            fetchFollowers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        this.member = getArguments().getParcelable("member_id");

        this.presenter = new FollowersPresenterImpl(this, RepositoryProvider.createRepository(getActivity()));
        this.session = new AppPreferences(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fr_followers, container, false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_followers);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(layoutManager);

        // This layout holds the progress bar and the text. It replaces the list during the first
        // load and when a message is shown.
        LinearLayout mFrameLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress_f);
        loaderLayout = mFrameLayout;
        progressBar = (ProgressBar) mFrameLayout.findViewById(R.id.progress_f);
        loaderText = (TextView) mFrameLayout.findViewById(R.id.tv_loader_text_f);

        return rootView;
    }

    @Override
    public void showFollowers(ArrayList<User> list) {
        Log.d("FrFollowers", "showFollowerList: " + list.toString());
        if (isAdded()) {
            // A built, non-empty adapter means a later page, and only onEndReached requests those,
            // so the last entry is its null row. Example: 20 users shown, end reached gives 21
            // entries. A page of 10 removes index 20, then inserts at 20 through 29.
            if (adapter != null && adapter.getItemCount() > 0) {
                //remove loader
                followers.remove(followers.size() - 1);
                adapter.notifyItemRemoved(followers.size());

                //add items
                for (int i = 0; i < list.size(); i++) {
                    followers.add(list.get(i));
                    adapter.notifyItemInserted(followers.size() - 1);
                }

                // Lets the adapter fire onEndReached again, so the next scroll to the end can
                // request another page.
                adapter.resetLoading();

            } else {
                // On the first page the received list becomes the backing list, so later in-place
                // edits act on the same object given to the adapter.
                followers = list;

                adapter = new FollowerListAdapter(list, getActivity(), recyclerView);
                adapter.setOnLoadMoreListener(new OnEndReachedListener() {
                    @Override
                    public void onEndReached() {
                        // Read before the null row is added, so the cursor comes from a real user.
                        User lastMember = followers.get(followers.size() - 1);

                        //add loader
                        followers.add(null);
                        adapter.notifyItemInserted(followers.size() - 1);

                        //new request params
                        HashMap<String, String> parameters = new HashMap<>();
                        parameters.put("member_id", String.valueOf(session.getMemberIdStr()));
                        parameters.put("friend_id", String.valueOf(member.getMemberId()));
                        // The last user's last-seen value is the paging cursor. The first request
                        // in fetchFollowers sends no id.
                        parameters.put("id", String.valueOf(lastMember.getLastSeen()));
                        parameters.put("showtype", "followers");

                        //load more data
                        presenter.loadFollowers(parameters, false);
                    }
                });

                adapter.setOnItemClickListener(new FollowerListAdapter.FollowerClickListener() {
                    @Override
                    public void onItemClick(User item) {
                        // Tapping a row opens that user's profile by member id.
                        getActivity().startActivity(ActivityProfile.createIntent(item.getMemberId(),getActivity()));
                    }
                });

                recyclerView.setAdapter(adapter);
            }

        }
    }

    @Override
    public void showFollowing(ArrayList<User> list) {

    }

    @Override
    public void setLoading(boolean pullToRefresh) {
        if (isAdded()) {
            // The presenter passes true only for the first page. Later pages keep the list visible
            // and rely on the in-list loader row, and every result calls this with false.
            if (pullToRefresh) {
                //show progress until data arrives
                loaderLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                loaderText.setText(getResources().getString(R.string.loading_your_followers_list));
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

    public void fetchFollowers() {
        HashMap<String, String> parameters = new HashMap<>();
        // member_id is the stored id from AppPreferences, while friend_id is the member whose
        // followers are listed.
        parameters.put("member_id", String.valueOf(session.getMemberIdStr()));
        parameters.put("friend_id", String.valueOf(member.getMemberId()));
        parameters.put("showtype", "followers");
        presenter.loadFollowers(parameters, true);
    }
}
