/*
 * Hosts the chat screen for one conversation. createIntent packs a Conversation parcelable under
 * the "conversation" extra, and onCreate reads it back and adds a ChatFragment built from it. The
 * fragment then calls setTitle through TitleListener to show the sender's name, so the toolbar
 * field must be assigned in onCreate before that call arrives.
 */
package com.cylabex.acts.inbox.chats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.inbox.Conversation;

public class ActivityChat extends BaseFragmentActivity implements ChatFragment.TitleListener {
    private Toolbar toolbar;

    public static Intent createIntent(Context context, Conversation conversation){
       Intent intent =  new Intent(context, ActivityChat.class);
       intent.putExtra("conversation", conversation);
       return intent;
    }

    @Override
    public void setTitle(String title) {
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Conversation conversation = getIntent().getParcelableExtra("conversation");

        // The fragment is only added when the container is empty, so a recreated activity keeps
        // the restored fragment instead of stacking a second one over it.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            addFragment(R.id.container, ChatFragment.newInstance(conversation));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled the same way as the back button.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
