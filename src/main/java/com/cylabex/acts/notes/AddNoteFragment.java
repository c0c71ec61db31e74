/*
 * Lets the user edit the note attached to one Section. onCreate builds a NoteLoader and an
 * AddNotePresenter, and onCreateView then asks the presenter to load the current note, which
 * arrives through showNote. Send copies the text into the section and hands it to the presenter to
 * save. Close asks the presenter to notify the host's AddNoteListener, and both actions hide the
 * soft keyboard.
 */
package com.cylabex.acts.notes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;

public class AddNoteFragment extends Fragment
  implements AddNoteView
{
  private EditText noteInput;
  private TextView closeButton;
  private Section section;
  private AddNotePresenter presenter;
  private AddNoteListener listener;

  /**
   * Only a focused view supplies a window token to hide the keyboard from; with no focus, nothing
   * is done.
   */
  private void hideKeyboard()
  {
    View view = getActivity().getCurrentFocus();
    if (view != null) {
      ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
        .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static AddNoteFragment newInstance(Section section) {
    Bundle args = new Bundle();
    args.putParcelable("section", section);
    AddNoteFragment fragment = new AddNoteFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public void onAttach(Context context) {
    super.onAttach(context);

    // The host is kept only if it implements AddNoteListener; otherwise listener stays null.
    if ((context instanceof AddNoteListener)) {
      this.listener = ((AddNoteListener)context);
    }
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);

    this.section = getArguments().getParcelable("section");
    // The loader reads the note for this section, and the presenter receives both the loader and
    // the loader manager so the load can be started later from onCreateView.
    NoteLoader noteLoader = new NoteLoader(getActivity(), RepositoryProvider.createRepository(getActivity()), this.section);
    this.presenter = new AddNotePresenter(this, RepositoryProvider.createRepository(getActivity()), noteLoader, getLoaderManager());
  }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.fr_add_note, viewGroup, false);
        this.closeButton = view.findViewById(R.id.close);
        this.noteInput = view.findViewById(R.id.etNote);
        // Unless sync is turned off, bookmarks are synced through Utility before the note load
        // starts.
        if (!Utility.isSyncDisabled()) {
            Utility.syncBookmarks(getActivity());
        }
        this.presenter.loadNote(this.section);
        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            AddNoteFragment.this.sendNote();
        }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            AddNoteFragment.this.close();
        }
        });
        return view;
    }

  public void showNote(BookmarkNote bookmark) {
    this.noteInput.setText(bookmark.getNote());
  }

  public void sendNote() {
    String str = this.noteInput.getText().toString();
    // The typed text is written into the section itself, so the presenter saves the section
    // carrying its new note rather than the bare text.
    this.section.setNote(str);
    this.presenter.saveNote(this.section);
    hideKeyboard();
  }

  public void close() {
    this.presenter.dismiss(this.listener);
    hideKeyboard();
  }

  public interface AddNoteListener
  {
    void onFinished();
  }
}
