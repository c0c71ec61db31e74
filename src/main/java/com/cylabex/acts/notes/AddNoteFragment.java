package com.cylabex.acts.notes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;

/**
 * Lets the user edit the note of one section; the section comes from the "section" argument.
 */
public class AddNoteFragment extends Fragment
  implements AddNoteView
{
  private EditText noteInput;
  private TextView closeButton;
  private Section section;
  private AddNotePresenter presenter;
  private AddNoteListener listener;

  private void hideKeyboard()
  {
    View view = L0().getCurrentFocus();
    if (view != null) {
      ((InputMethodManager)L0().getSystemService("input_method"))
        .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  public static AddNoteFragment newInstance(Section section) {
    Bundle args = new Bundle();
    args.putParcelable("section", section);
    AddNoteFragment fragment = new AddNoteFragment();
    fragment.O2(args);
    return fragment;
  }

  /**
   * The host is kept as listener only if it implements AddNoteListener; otherwise listener stays
   * null and close() passes null on to dismiss.
   */
  public void F1(Context context) {
    super.F1(context);

    if ((context instanceof AddNoteListener)) {
      this.listener = ((AddNoteListener)context);
    }
  }

  public void I1(Bundle bundle) {
    super.I1(bundle);

    // The section must be in the arguments; newInstance always puts it there.
    this.section = ((Section)Q0().getParcelable("section"));
    // The loader and the presenter each get their own repository from createRepository.
    NoteLoader noteLoader = new NoteLoader(L0(), RepositoryProvider.createRepository(L0()), this.section);
    this.presenter = new AddNotePresenter(this, RepositoryProvider.createRepository(L0()), noteLoader, a1());
  }

    @Override
    public View M1(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.fr_add_note, viewGroup, false);
        this.closeButton = view.findViewById(R.id.close);
        this.noteInput = view.findViewById(R.id.etNote);
        // Bookmarks are synced before the note loads, and only when the utility says a sync is
        // due.
        if (new Utility().shouldSync()) {
            Utility.syncBookmarks(L0());
        }
        // Loading starts here, so noteInput must already be found, because the result is written
        // into it.
        this.presenter.loadNote(this.section);
        ((LinearLayout)view.findViewById(R.id.btnSend)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
            AddNoteFragment.this.sendNote();
        }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
            AddNoteFragment.this.close();
        }
        });
        return view;
    }

  public void showNote(BookmarkNote bookmark) {
    this.noteInput.setText(bookmark.getNote());
  }

  /**
   * The text goes into the section object itself before saving, so the caller's Section is changed
   * too.
   */
  public void sendNote() {
    String str = this.noteInput.getText().toString();
    this.section.setNote(str);
    this.presenter.saveNote(this.section);
    hideKeyboard();
  }

  public void close() {
    this.presenter.dismiss(this.listener);
    hideKeyboard();
  }

  public static abstract interface AddNoteListener
  {
    public abstract void onFinished();
  }
}
