/*
 * Posts a forum question made of a title and a body, adding the page path from the intent when one
 * was given. A tap on the post button checks the fields and builds the request from the member id
 * and the trimmed text. It disables the button while the request runs, then closes the screen on
 * success or re-enables the button so the user can try again.
 */
package com.cylabex.acts.queryform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.data.callbacks.ErrorTextCallback;
import com.cylabex.acts.network.api.ApiError;
import com.selbera.caclubindia.R;

import java.util.HashMap;

/**
 * Posts a question to the forum, optionally about a given page (the path).
 */
public class ActivityAskQuery extends BaseFragmentActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityAskQuery.class);
    }

    /**
     * The path is stored as an extra, and onCreate adds it to the request only when that extra is
     * present.
     */
    public static Intent newQueryIntent(Context context, String path) {
        return newIntent(context).putExtra("path", path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_query);
        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.tvTitle)).setText(R.string.str_ask_query);
        EditText titleView = findViewById(R.id.et_title);
        EditText queryView = findViewById(R.id.et_query);
        findViewById(R.id.btn_post).setOnClickListener(v -> {
            // Fields holding only spaces count as empty, so nothing is sent unless both the title
            // and the body have text.
            if (titleView.getText().toString().trim().isEmpty() || queryView.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, R.string.msg_query_empty, Toast.LENGTH_LONG).show();
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("member_id", new AppPreferences(this).getMemberIdStr());
            params.put("title", titleView.getText().toString().trim());
            params.put("msg_body", queryView.getText().toString().trim());
            if (getIntent().hasExtra("path")) {
                params.put("path", getIntent().getStringExtra("path"));
            }
            // Disabling the button keeps a second tap from posting the same question while the
            // first request is pending; each outcome below either re-enables it or finishes the
            // screen.
            v.setEnabled(false);
            RepositoryProvider.createRepository(this).postForum(params, new ErrorTextCallback() {
                @Override
                public void onSuccess(String response) {
                    // The reply is read as a flag and a message split at the first #. For example,
                    // "true#Posted" gives ["true", "Posted"], shows "Posted" and closes the
                    // screen. A reply with no #, such as "Done", gives one part, shows it whole
                    // and keeps the screen open, since "Done" is not "true".
                    String[] parts = response.split("#", 2);
                    Toast.makeText(ActivityAskQuery.this, parts[parts.length - 1], Toast.LENGTH_LONG).show();
                    if (parts[0].equalsIgnoreCase("true")) {
                        finish();
                    } else {
                        v.setEnabled(true);
                    }
                }

                @Override
                public void onError(ApiError error) {
                    Toast.makeText(ActivityAskQuery.this, error.getMessage(), Toast.LENGTH_LONG).show();
                    v.setEnabled(true);
                }
            });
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
