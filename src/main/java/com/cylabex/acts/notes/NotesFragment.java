/*
 * Shows all saved notes in a RecyclerView, with a sync action that refreshes sections through the
 * presenter and a delete action for notes selected in the list. onCreate builds the NotesLoader
 * and NotesPresenter. onActivityCreated and onResume ask the presenter to reload, and each loaded
 * list arrives in showNotes, which rebuilds the adapter. The menu stored in onCreateOptionsMenu is
 * what the adapter's selection callback uses to show or hide delete.
 */
package com.cylabex.acts.notes;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.adapters.NoteListAdapter;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.callbacks.SectionsRepository;

import java.util.ArrayList;
import java.util.List;

public class NotesFragment extends Fragment
  implements NotesView
{
  private ProgressBar progressBar;
  private TextView progressText;
  private View progressView;
  private RecyclerView notesList;
  private NoteListAdapter adapter;
  private Paint paint = new Paint();
  /**
   * onPrepareOptionsMenu hides delete while this list is empty, and refreshNotes passes this list
   * to the adapter.
   */
  private List<BookmarkNote> notes = new ArrayList();
  private NoteSelectListener selectListener;
  private Menu menu;
  private NotesPresenter presenter;

  public static NotesFragment newInstance()
  {
    Bundle bundle = new Bundle();
    NotesFragment fragment = new NotesFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public void showNotes(ArrayList<BookmarkNote> list)
  {
    // A new layout manager and adapter are created on each load, so selection state from an
    // earlier list is not carried over.
    this.notesList.setLayoutManager(new LinearLayoutManager(getActivity()));
    this.adapter = new NoteListAdapter(getActivity(), list);
    this.adapter.setListener(new NoteListAdapter.NoteListener() {
      public void onNoteClick(BookmarkNote bookmark) {
        // Taps go through the presenter, which passes the note to the host's NoteSelectListener.
        presenter.selectNote(bookmark, selectListener);
      }

      public void onSelectionChanged(boolean empty) {
        // The delete item's visibility is set directly from the adapter's flag, which relies on
        // the menu having been stored in onCreateOptionsMenu.
        menu.findItem(R.id.delete).setVisible(empty);
      }
    });
    this.notesList.setAdapter(this.adapter);
    // An empty list replaces the list view with the empty-state message in the progress area.
    if (list.size() == 0)
      showEmpty();
  }

  /**
   * The first load starts once the activity exists, after onCreate has built the presenter.
   */
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    reloadNotes();
  }

  public void onAttach(Context context) {
    super.onAttach(context);
    if ((context instanceof NoteSelectListener)) {
      this.selectListener = ((NoteSelectListener)context);
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // The options menu is turned on early so that onCreateOptionsMenu can store the menu before any selection
    // callback.
    setHasOptionsMenu(true);
    SectionsRepository repository = RepositoryProvider.createRepository(getActivity());
    NotesLoader loader = new NotesLoader(getActivity(), repository);
    // getLoaderManager ties the loader to this fragment, so the presenter's initLoader call with
    // id 1 reuses the same loader across reloads.
    this.presenter = new NotesPresenter(this, repository, loader, getLoaderManager());
  }

  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
  {
    menuInflater.inflate(R.menu.sync, menu);
    this.menu = menu;
    super.onCreateOptionsMenu(menu, menuInflater);
  }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.fr_notes, viewGroup, false);
        this.notesList = view.findViewById(R.id.rvNotes);
        this.progressView = view.findViewById(R.id.progress);
        this.progressText = view.findViewById(R.id.progress_text);
        this.progressBar = view.findViewById(R.id.progress_bar);
        setHasOptionsMenu(true);
        return view;
    }

  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    if (menuItem.getItemId() == R.id.sync)
    {
      presenter.fetchNotes();
    } else if (menuItem.getItemId() == R.id.delete) {
      // Delete works on the adapter's current selection and is skipped if no list has been shown
      // yet; in both cases the item is then hidden.
      if (adapter != null)
        presenter.deleteNotes(adapter.getSelected());
      menuItem.setVisible(false);
    }
    return super.onOptionsItemSelected(menuItem);
  }

  /**
   * true shows the spinner and hides any message text, while false hides the whole progress area,
   * message included.
   */
  public void showProgress(boolean flag) {
    if (flag) {
      progressView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);
      progressText.setVisibility(View.GONE);
    } else {
      progressView.setVisibility(View.GONE);
    }
  }

  public void onPrepareOptionsMenu(Menu menu) {
    if (notes.size() == 0) {
      menu.findItem(R.id.delete).setVisible(false);
    }
    super.onPrepareOptionsMenu(menu);
  }

  public void refreshNotes() {
    adapter.removeSelected(notes);
  }

  /**
   * Returning to the screen reloads the list and hides delete. Both steps are skipped until
   * onCreate has built the presenter, and the menu step is also skipped until the menu exists.
   */
  public void onResume()
  {
    super.onResume();
    if (presenter != null) {
      presenter.reload();
      if (menu != null) {
        MenuItem item = menu.findItem(R.id.delete);
        if (item != null)
          item.setVisible(false);
      }
    }
  }

  /**
   * Shows text in the progress area with the spinner hidden; showEmpty uses this for the empty
   * state.
   */
  public void showMessage(String text) {
    this.progressView.setVisibility(View.VISIBLE);
    this.progressBar.setVisibility(View.GONE);
    this.progressText.setText(text);
    this.progressText.setVisibility(View.VISIBLE);
  }

	public void reloadNotes()
	{
		this.presenter.reload();
	}

  public void showEmpty() {
    showMessage("No notes saved yet!");
  }

  public interface NoteSelectListener {
    void onNoteSelected(BookmarkNote bookmarkNote);
  }
}
