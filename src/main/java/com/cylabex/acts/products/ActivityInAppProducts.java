/*
 * Shows the titles of the portal's paid plans as a plain text list. The member id from preferences
 * is sent to the repository's plan fetch. Its callback fills the list on success or shows the
 * error message in a long toast. The form callback is left empty, so any form the response carries
 * is ignored on this screen.
 */
package com.cylabex.acts.products;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.data.Form;
import com.cylabex.acts.data.StripItem;
import com.cylabex.acts.data.callbacks.FormCallback;
import com.cylabex.acts.network.api.ApiError;
import com.selbera.caclubindia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists the paid plans that the portal offers. No purchase is made from here.
 */
public class ActivityInAppProducts extends BaseFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityInAppProducts.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app_products);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.str_paid_plans);
        ListView list = findViewById(R.id.lv_plans);
        HashMap<String, String> params = new HashMap<>();
        // The member is identified by the stored id string, and the request carries no other
        // parameter.
        params.put("member_id", new AppPreferences(this).getMemberIdStr());
        RepositoryProvider.createRepository(this).fetchPaidPlans(params, new FormCallback() {
            @Override
            public void onSuccess(List plans) {
                List<String> titles = new ArrayList<>();
                // Each entry is cast to StripItem, so the list must hold only plan items; it gives
                // one title per plan in the order received, and an empty list gives an empty
                // screen.
                for (Object plan : plans) {
                    titles.add(((StripItem) plan).getTitle());
                }
                list.setAdapter(new ArrayAdapter<>(ActivityInAppProducts.this, android.R.layout.simple_list_item_1, titles));
            }

            @Override
            public void onForm(Form form) {
            }

            @Override
            public void onError(ApiError error) {
                // The screen stays open after an error, with the list left as it was.
                Toast.makeText(ActivityInAppProducts.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
