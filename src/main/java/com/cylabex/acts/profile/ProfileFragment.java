/*
 * Shows one member's profile. onCreate reads the member id and builds the presenter, onCreateView
 * binds the views, and onActivityCreated starts loadProfile. The presenter toggles the loader
 * through showLoader and delivers the member through showUser. showUser then requests the score
 * (answered through showScore), fills the counts and the two-page pager, and wires the buttons.
 * The buttons differ for the signed-in member's own profile (settings, inbox) and for anyone
 * else's (like, send message). A like click goes to presenter.thankUser, and showMessage reports
 * the result and re-enables the button.
 */
package com.cylabex.acts.profile;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.adapters.TabPagerAdapter;
import com.cylabex.acts.data.User;
import com.cylabex.acts.inbox.ActivityInbox;
import com.cylabex.acts.inbox.Conversation;
import com.cylabex.acts.inbox.chats.ActivityChat;
import com.cylabex.acts.leaderboard.ActivityLeaderBoard;
import com.cylabex.acts.modules.remote.ActivityCommonModules;
import com.cylabex.acts.settings.ActivitySettings;

import java.util.HashMap;

import me.relex.circleindicator.CircleIndicator;

public class ProfileFragment extends Fragment implements ProfileView {
    private View loaderView;
    private View mainContentView;
    private ViewPager pager;
    private CircleIndicator pageIndicator;
    private TextView totalPointsView;
    private TextView thanksCountView;
    private TextView visitCountView;
    private View bottomView;
    private View messageButton;
    private TextView messageLabel;
    /**
     * Id of the member being shown, taken from the arguments; it stays 0 when there are none.
     */
    private long memberId;
    private ProfilePresenter presenter;
    private AppPreferences session;
    /**
     * The hosting activity, cast in onAttach.
     */
    private TitleListener titleListener;
    private TextView scoreView;
    private View feedButton;
    private View settingsButton;
    /**
     * Progress view shown while a like request is pending.
     */
    private View followLoaderView;
    private TextView settingsLabel;
    private ImageView settingsIcon;
    private View topStripView;


    public ProfileFragment() {
        // Mandatory empty constructor for the fragment manager to instantiate the
        // fragment (e.g. upon screen orientation changes).
    }

    /**
     * Implemented by the hosting activity so this fragment can set the toolbar title.
     */
    interface TitleListener {

        void showTitle(String title);
    }

    /**
     * Stores the id under "member_id", the key that onCreate reads.
     */
    public static ProfileFragment newInstance(long memeberId) {
        Bundle args = new Bundle();
        args.putLong("member_id", memeberId);
        ProfileFragment fragment = new ProfileFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void showUser(final User user) {
        // Presenter callbacks can arrive after the fragment is detached, when getResources or
        // requireContext would throw.
        if(isAdded()) {
            // The score request uses the fetched user's own id as friend_id.
            HashMap<String, String> data = new HashMap<>();
            data.put("friend_id", String.valueOf(user.getMemberId()));
            presenter.loadScore(data);

            titleListener.showTitle(user.getName());
            bottomView.setVisibility(View.VISIBLE);

            // Compares the signed-in id string with memberId as text: session "42" and memberId 42
            // mean the viewer's own profile. In that case the button opens settings; otherwise it
            // becomes the like button.
            if(session.getMemberIdStr().equals(String.valueOf(memberId))){
                settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.settings_192));
                settingsLabel.setText(getResources().getString(R.string.str_settings));
                settingsButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ActivitySettings.newIntent(requireContext()));
                    }
                });
            } else {

                setupFollowButton();
            }

            // Child fragment manager, so both pages belong to this fragment. Both pages are built
            // from the same User.
            TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
            adapter.addFragment(ProfilePicFragment.newInstance(user), "In");
            adapter.addFragment(UserDetailsFragment.newInstance(user), "In");
            pager.setAdapter(adapter);
            pageIndicator.setViewPager(pager);

            visitCountView.setText("Visits: " + user.getViewsCount());
            thanksCountView.setText("Likes: " + user.getThanksCount());
            totalPointsView.setText("Points: " + user.getTotalPoints());

            // The same own-profile test decides whether the message button opens the inbox or a
            // chat.
            if(session.getMemberIdStr().equals(String.valueOf(memberId))) {
                messageLabel.setText("Inbox");
                messageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ActivityInbox.newIntent(requireContext()));
                    }
                });
            } else {
                messageLabel.setText("Send Message");
                messageButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The shown member is set as the conversation's sender so the chat opens
                        // with them.
                        Conversation conversation = new Conversation();
                        conversation.setSenderName(user.getName());
                        conversation.setSenderId(user.getMemberId());
                        startActivity(ActivityChat.createIntent(requireContext(), conversation));
                    }
                });
            }

            feedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ActivityCommonModules.newUserIntent(String.valueOf(user.getMemberId()),
                            "Feed" , requireContext(),
                            "https://www.memberportal.example/api/common/get_feed_user_forum.asp"));
                }
            });
        }
    }

    /**
     * Resets the second button to its enabled like state with the spinner hidden. A click shows
     * the spinner and sends the viewer id, the shown id (both as friend and item) and module
     * "profile". It then disables the button until showMessage re-enables it, so repeated taps
     * don't queue duplicate likes.
     */
    private void setupFollowButton() {
        if(isAdded()) {
            followLoaderView.setVisibility(View.GONE);
            settingsButton.setEnabled(true);
            settingsIcon.setImageDrawable(getResources().getDrawable(R.drawable.like_48));
            settingsLabel.setText(getResources().getString(R.string.str_like_user));
            settingsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("FrProfile", "onClick: ");
                    followLoaderView.setVisibility(View.VISIBLE);
                    HashMap<String, String> postData = new HashMap<>();
                    postData.put("member_id", String.valueOf(session.getMemberIdStr()));
                    postData.put("friend_id", String.valueOf(memberId));
                    postData.put("module_name", "profile");
                    postData.put("item_id", String.valueOf(memberId));
                    presenter.thankUser(postData);
                    settingsButton.setEnabled(false);
                }
            });
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here, after onCreate has built the session and presenter and onCreateView has bound
        // the views that showLoader and showUser touch.
        loadProfile();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement TitleListener, or this cast throws ClassCastException.
        titleListener = (TitleListener) context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before loadProfile, which reads the signed-in id from it.
        session = new AppPreferences(requireContext());
        if (getArguments() != null) {
            memberId = getArguments().getLong("member_id");
        }
        presenter = new ProfilePresenter(this,
                RepositoryProvider.createRepository(requireContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View contentView = inflater.inflate(R.layout.fr_profile, container, false);
        pager = contentView.findViewById(R.id.pager_profile);
        pageIndicator = contentView.findViewById(R.id.pager_indicator);
        thanksCountView = contentView.findViewById(R.id.tvThanksCount);
        totalPointsView = contentView.findViewById(R.id.tvTotalPoints);
        visitCountView = contentView.findViewById(R.id.tvVisitCount);
        settingsLabel = contentView.findViewById(R.id.tv_setting);
        scoreView = contentView.findViewById(R.id.tv_score);
        topStripView = contentView.findViewById(R.id.top_strip);


        messageLabel = contentView.findViewById(R.id.tv_msg);

        mainContentView = contentView.findViewById(R.id.view_main_content);
        loaderView= contentView.findViewById(R.id.view_loader_container);
        bottomView = contentView.findViewById(R.id.bottom);
        messageButton = contentView.findViewById(R.id.ll_msg);
        settingsButton = contentView.findViewById(R.id.ll_settings);
        feedButton =contentView.findViewById(R.id.ll_feed);
        followLoaderView = contentView.findViewById(R.id.view_follow_loader);
        // The icon is looked up inside the settings button's own layout.
        settingsIcon = settingsButton.findViewById(R.id.img_settings);

        return contentView;
    }

    @Override
    public void showScore(final String score) {
        // The score strip appears only when the session allows the leaderboard and the score is
        // non-null and non-empty; otherwise it keeps its layout state. It slides in with one
        // animation, and the reward icon runs a second.
        if(isAdded() && Utility.isLeaderboardShown(session) && score!=null && !score.equals("")) {
            topStripView.setVisibility(View.VISIBLE);
            Animation topAnim = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_leader_score);
            topStripView.startAnimation(topAnim);
            Animation fadeOut = AnimationUtils.loadAnimation(requireContext(), R.anim.rotate_dance);

            ImageView imgReward = topStripView.findViewById(R.id.img_reward);
            imgReward.startAnimation(fadeOut);

            scoreView.setText(score);
            topStripView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(ActivityLeaderBoard.newIntent(requireContext(),
                            "Leaderboard","https://www.memberportal.example/api/common/get_leaderboard.asp"));
                }
            });
        }
    }

    @Override
    public void showLoader(boolean showLoader) {
        if(isAdded()) {
            // Swaps the loader and the main content so that exactly one of them is visible.
            if (showLoader) {
                loaderView.setVisibility(View.VISIBLE);
                mainContentView.setVisibility(View.GONE);
            } else {
                loaderView.setVisibility(View.GONE);
                mainContentView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * requireView throws when there is no view, so callers check isAdded first.
     */
    public void showSnackbar(String message){
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showMessage(String title) {
        // Called with the text taken from the like response. It hides the spinner and re-enables
        // the like button.
        if(isAdded()) {
            showSnackbar(title);
            followLoaderView.setVisibility(View.GONE);
            settingsButton.setEnabled(true);
        }
    }

    /**
     * member_id is the signed-in viewer and friend_id is the member shown: viewer 7 opening
     * profile 42 sends {member_id:"7", friend_id:"42"}.
     */
    public void loadProfile() {
        HashMap<String, String> postData = new HashMap<>();
        postData.put("member_id", String.valueOf(session.getMemberIdStr()));
        postData.put("friend_id", String.valueOf(memberId));
        presenter.loadProfile(postData);
    }
}
