/*
 * Builds the coaching home screen from two repository calls started in onCreate. The first is the
 * slider feed, requested with the member and qualification ids from the intent. The second is the
 * master course list. Each callback fills only its own views: the slider feed goes into a
 * ViewPager with a circle indicator, or the pager is hidden on error. The courses become a plain
 * text list whose rows open that course's subject list, or the failure text is shown instead. The
 * options menu holds a search view that starts the search screen when a query is submitted.
 */
package com.selbera.coaching.streams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.selbera.caclubindia.R;
import com.selbera.coaching.ApiError;
import com.selbera.coaching.BaseActivity;
import com.selbera.coaching.ServiceLocator;
import com.selbera.coaching.data.ListCallback;
import com.selbera.coaching.model.Course;
import com.selbera.coaching.model.FeedItem;
import com.selbera.coaching.search.ActivitySearch;
import com.selbera.coaching.slider.SliderPagerAdapter;
import com.selbera.coaching.subjects.ActivitySubjectList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * The coaching store's home: the featured slider, the courses, and a search of the materials.
 */
public class ActivityStreams extends BaseActivity {

    /**
     * Both ids travel as extras and are read back in onCreate under the same keys as the slider
     * request's parameters.
     */
    public static Intent createIntent(Context context, String memberId, String qualificationId) {
        return new Intent(context, ActivityStreams.class)
                .putExtra("member_id", memberId)
                .putExtra("qualification_id", qualificationId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_streams);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.str_coaching);
        TextView message = findViewById(R.id.tv_msg);

        // An extra that is missing goes into the map as a null value.
        HashMap<String, String> params = new HashMap<>();
        params.put("member_id", getIntent().getStringExtra("member_id"));
        params.put("qualification_id", getIntent().getStringExtra("qualification_id"));
        ServiceLocator.provideRepository().fetchSliderFeed(params, new ListCallback() {
            @Override
            public <T> void onSuccess(List<T> list) {
                ViewPager pager = findViewById(R.id.pager);
                // The callback is generic, so the list is cast to the FeedItem list the adapter
                // needs; this holds only while the repository delivers FeedItem objects for this
                // call.
                pager.setAdapter(new SliderPagerAdapter(getSupportFragmentManager(), (ArrayList<FeedItem>) list));
                ((CircleIndicator) findViewById(R.id.indicator)).setViewPager(pager);
            }

            @Override
            public void onError(ApiError.Failure error) {
                // A failed slider request removes the pager from the layout instead of leaving an
                // empty strip.
                findViewById(R.id.pager).setVisibility(android.view.View.GONE);
            }
        });
        ListView courses = findViewById(R.id.lv_courses);
        ServiceLocator.provideRepository().fetchMaster(new ListCallback() {
            @Override
            public <T> void onSuccess(List<T> list) {
                // Names are added in list order, so a row's adapter position equals its index in
                // list, which the click handler relies on to find the Course.
                List<String> names = new ArrayList<>();
                for (T course : list) {
                    names.add(((Course) course).getName());
                }
                courses.setAdapter(new ArrayAdapter<>(ActivityStreams.this, android.R.layout.simple_list_item_1, names));
                // The row position indexes the original list, so tapping the third row opens
                // list.get(2).
                courses.setOnItemClickListener((parent, view, position, id) ->
                        startActivity(ActivitySubjectList.createIntent(ActivityStreams.this, (Course) list.get(position))));
            }

            @Override
            public void onError(ApiError.Failure error) {
                // On failure the list is given no adapter and the message view shows the error
                // text.
                message.setText(error.getMessage());
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.coaching, menu);
        // The action view is cast to the AppCompat SearchView, so the menu item has to declare
        // that class.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_hint_materials));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The raw submitted text is handed to the search screen; returning true marks the
                // submit as handled.
                startActivity(ActivitySearch.newIntent(ActivityStreams.this, query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the default behaviour, so nothing is searched
                // until submit.
                return false;
            }
        });
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
