/*
 * Shows one note under its section title, and a tap on the title opens that section through the
 * host's SectionListener. The options menu offers a delete action, which runs through a
 * NoteDeletePresenter. The presenter calls back onDeleted when the repository finishes, and the
 * fragment then clears its views and shows a Snackbar.
 */
package com.cylabex.acts.notes;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.selbera.caclubindia.R;
import com.cylabex.acts.RepositoryProvider;
import com.cylabex.acts.data.BookmarkNote;
import com.cylabex.acts.data.Section;

public class NoteFragment extends Fragment
  implements DeleteListener
{
  private BookmarkNote note;
  private TextView titleView;
  private TextView bodyView;
  private SectionListener listener;
  private NoteDeleter deleter;

  /**
   * The note travels in the arguments under "note", so it survives the system recreating the
   * fragment.
   */
  public static NoteFragment newInstance(BookmarkNote bookmarkNote)
  {
    Bundle bundle = new Bundle();
    bundle.putParcelable("note", bookmarkNote);
    NoteFragment fragment = new NoteFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  public void onAttach(Context context)
  {
    super.onAttach(context);
    // Only a host that implements SectionListener is kept; otherwise listener stays null.
    if ((context instanceof SectionListener))
      this.listener = ((SectionListener)context);
  }

  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    // With no arguments the note stays null, and onCreateView would then fail on reading it.
    if (getArguments() != null) {
      this.note = getArguments().getParcelable("note");
    }
    // The presenter receives this fragment as its DeleteListener, which is how onDeleted below is
    // reached from the repository callback.
    this.deleter = new NoteDeletePresenter(this, RepositoryProvider.createRepository(getActivity()));
  }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.note, menu);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View view = layoutInflater.inflate(R.layout.content_activity_note, viewGroup, false);
        this.titleView = view.findViewById(R.id.noteSectionTitle);
        this.bodyView = view.findViewById(R.id.note);
        this.bodyView.setText(this.note.getNote());
        this.titleView.setText(this.note.getTitle());
        this.titleView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                NoteFragment.this.listener.openSection(NoteFragment.this.note.getSection());
            }
        });
        // Turning on the options menu here is what makes onCreateOptionsMenu inflate the delete
        // action.
        setHasOptionsMenu(true);
        return view;
    }

  public boolean onOptionsItemSelected(MenuItem menuItem)
  {
    if (menuItem.getItemId() == R.id.action_delete_note) {
      // The delete runs only from the Yes button; No does nothing and the dialog simply closes.
      androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
      builder.setTitle("Confirm action");
      builder.setMessage("Delete this note?");
      builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          // The note is deleted by its title and act, after the user confirms in the dialog.
          deleter.delete(note.getTitle(), note.getActId());
        }
      })
        .setNegativeButton("No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialogInterface, int which) {
        }
      });
      builder.create().show();
    }
    return super.onOptionsItemSelected(menuItem);
  }

  public void onDeleted()
  {
    ((ViewGroup)getView()).removeAllViews();
    Snackbar.make(getView(), "The note has been deleted", Snackbar.LENGTH_LONG)
      .show();
  }
	public interface SectionListener
	{
		void openSection(Section section);
	}
}
