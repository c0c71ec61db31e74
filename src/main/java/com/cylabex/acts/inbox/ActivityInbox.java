/*
 * Hosts the inbox: shows a ConversationListFragment in the container and, when that fragment
 * reports a chosen conversation through ConversationListener, starts the chat screen with an
 * intent built by ActivityChat.createIntent.
 */
package com.cylabex.acts.inbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.inbox.chats.ActivityChat;

public class ActivityInbox extends BaseFragmentActivity implements ConversationListFragment.ConversationListener {

    public static Intent newIntent(Context context) {
        // Intent other screens use to open the inbox; it carries no extras.
        return new Intent(context, ActivityInbox.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);

        new AppPreferences(this);

        Toolbar toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.str_inbox));

        // Adds the list only when the container is empty, so a fragment restored after recreation
        // is not doubled.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, ConversationListFragment.newInstance());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like back; super's result is still returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConversationSelected(Conversation conversation) {
        startActivity(ActivityChat.createIntent(this, conversation));
    }
}
