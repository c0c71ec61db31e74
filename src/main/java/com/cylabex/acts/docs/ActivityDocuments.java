/*
 * Hosts the documents list. onCreate titles the toolbar from the "title" extra, adds a
 * DocsFragment on first creation, and wires it to a DocsPresenter built on the app repository.
 */
package com.cylabex.acts.docs;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selbera.caclubindia.R;
import com.cylabex.acts.BaseFragmentActivity;
import com.cylabex.acts.RepositoryProvider;

public class ActivityDocuments extends BaseFragmentActivity {
    private Toolbar toolbar;

    public void setToolbarTitle(String title) {
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_documents);
        toolbar = findViewById(R.id.appBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        String title = getIntent().getStringExtra("title");
        setToolbarTitle(title);
        DocsFragment fragment = (DocsFragment) getSupportFragmentManager().findFragmentById(R.id.fr_docs);
        if (fragment == null) {
            fragment = DocsFragment.newInstance();
            addFragment(R.id.fr_docs, fragment);
        }
        // The presenter constructor hands itself to the fragment through setPresenter, and the
        // fragment calls start in onResume. This must therefore run on every creation, including
        // when the fragment was restored.
        new DocsPresenter(RepositoryProvider.createRepository(this), fragment);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
