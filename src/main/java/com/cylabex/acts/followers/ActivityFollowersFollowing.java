/*
 * Shows one member's followers and followed members as two swipeable tabs. newIntent packs the
 * User into the launch intent. onCreate unpacks it, titles the toolbar with the member's name, and
 * hands the same User to a FollowersFragment and a FollowingFragment in a TabPagerAdapter. The up
 * arrow goes back.
 */
package com.cylabex.acts.followers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.adapters.TabPagerAdapter;
import com.cylabex.acts.data.User;

public class ActivityFollowersFollowing extends BaseFragmentActivity {
    private User member;
    public static Intent newIntent(User member, Context packageContext) {
        Intent intent = new Intent(packageContext, com.cylabex.acts.followers.ActivityFollowersFollowing.class);
        // The whole parcelable User is stored under "member_id", not just an id; onCreate reads it
        // back with the same key.
        intent.putExtra("member_id", member);
        return intent;
    }
    private Toolbar toolbar;
    void showTitle(String title) {
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.tvTitle);
        toolbar_title.setText(title);
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followers_following);

        this.member = getIntent().getParcelableExtra("member_id");

        this.toolbar = findViewById(R.id.appBar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Needs toolbar assigned just above and a User extra in the intent; without either this
        // throws.
        showTitle(this.member.getName());

        tabLayout = (TabLayout) findViewById(R.id.tabs);

        viewPager = (ViewPager) findViewById(R.id.pager);

        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        pagerAdapter.addFragment(FollowersFragment.newInstance(this.member), "Followers");
        pagerAdapter.addFragment(FollowingFragment.newInstance(this.member), "Following");

        // Linking before setAdapter still yields both tabs, because setupWithViewPager follows
        // later adapter changes on the pager. Tab titles come from the names passed to
        // addFragment.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(pagerAdapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow behaves like back and closes this screen. The item then still goes
                // on to super.
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
