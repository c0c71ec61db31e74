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

/**
 * Shows one saved note; tapping its section title asks the host to open that section.
 */
public class NoteFragment extends Fragment
  implements DeleteListener
{
  private BookmarkNote note;
  private TextView titleView;
  private TextView bodyView;
  private SectionListener listener;
  private NoteDeleter deleter;

  public static NoteFragment newInstance(BookmarkNote bookmarkNote)
  {
    Bundle bundle = new Bundle();
    bundle.putParcelable("note", bookmarkNote);
    NoteFragment fragment = new NoteFragment();
    fragment.O2(bundle);
    return fragment;
  }

  public void F1(Context context)
  {
    super.F1(context);
    if ((context instanceof SectionListener))
      this.listener = ((SectionListener)context);
  }

  public void I1(Bundle bundle) {
    super.I1(bundle);
    // With no arguments the note stays null, and M1 would then fail on reading it.
    if (Q0() != null) {
      this.note = ((BookmarkNote)Q0().getParcelable("note"));
    }
    this.deleter = new NoteDeletePresenter(this, RepositoryProvider.createRepository(L0()));
  }

    @Override
    public void L1(Menu menu, MenuInflater menuInflater)
    {
        menuInflater.inflate(R.menu.note, menu);
    }

    @Override
    public View M1(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        View inflate = layoutInflater.inflate(R.layout.content_activity_note, viewGroup, false);
        this.titleView = inflate.findViewById(R.id.noteSectionTitle);
        this.bodyView = inflate.findViewById(R.id.note);
        this.bodyView.setText(this.note.getNote());
        this.titleView.setText(this.note.getTitle());
        this.titleView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View paramAnonymousView)
            {
                // Needs the host to implement SectionListener; otherwise listener is null here.
                NoteFragment.this.listener.openSection(NoteFragment.this.note.getSection());
            }
        });
        // The options menu is turned on only once the view exists, and only then is the delete
        // item shown.
        P2(true);
        return inflate;
    }

  public boolean W1(MenuItem menuItem)
  {
    if (menuItem.getItemId() == R.id.action_delete_note) {
      androidx.appcompat.app.d_2.a aVar = new androidx.appcompat.app.d_2.a(L0());
      aVar.s("Confirm action");
      aVar.h("Delete this note?");
      aVar.p("Yes", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
          // The note is deleted by its title and id, after the user confirms in the dialog.
          deleter.delete(note.getTitle(), note.getNoteId());
        }
      })
        .j("No", new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface di, int which) {
        }
      });
      aVar.a().show();
    }
    return super.W1(menuItem);
  }

  /**
   * The whole view is cleared instead of closing the screen, and a snackbar confirms the deletion.
   */
  public void onDeleted()
  {
    ((ViewGroup)o1()).removeAllViews();
    Snackbar.Y(o1(), "The note has been deleted", 0)
      .O();
  }
	public interface SectionListener
	{
		public abstract void openSection(Section section);
	}
}
