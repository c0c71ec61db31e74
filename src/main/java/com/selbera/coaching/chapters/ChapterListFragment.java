/*
 * Shows the chapters of one SubjectMaterial passed in through the fragment arguments. onCreate
 * reads the material and builds a ChapterPresenter with the repository from ServiceLocator, and
 * onCreateView finds the loader and list views. onActivityCreated runs after both, builds the
 * request query and asks the presenter to load. The presenter calls back through ChapterListView
 * to toggle the loader and hand over the chapters, which are shown in non-expandable rows.
 */
package com.selbera.coaching.chapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.AppPreferences.PrefKey;
import com.selbera.coaching.ServiceLocator;
import com.selbera.coaching.model.Chapter;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChapterListFragment extends Fragment implements ChapterListView
{

  private ChapterAdapter adapter;
  private RecyclerView recyclerView;
  private SubjectMaterial subjectMaterial;
  private ChapterLoader presenter;
  private View loader;
  /**
   * Stores the material under "subjectMaterial", the key onCreate reads back.
   */
  public static ChapterListFragment newInstance(
      SubjectMaterial subjectMaterial)
  {
    Bundle args = new Bundle();
    args.putParcelable("subjectMaterial", subjectMaterial);
    ChapterListFragment fragment = new ChapterListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Reads the member id and push token from the private "act" preference file.
    SharedPreferences prefs = getActivity().getSharedPreferences("act", Context.MODE_PRIVATE);
    String memberId = prefs.getString(PrefKey.MEMBER_ID_STR.name(), null);
    // The member id may be null, and the null is put into the query as it is. A device that has
    // no push token yet sends an empty one, as a null value would fail the request.
    String ccmid = prefs.getString("gcm_reg_id", "");
    Map<String, String> query = new HashMap<>();
    query.put("member_id", memberId);
    query.put("ccmid", ccmid);
    // Needs subjectMaterial to be set, which happens only when the arguments carry it.
    query.put("oc_sub_join_id", String.valueOf(subjectMaterial.getSubJoinId()));
    // Passing null as retained chapters makes the presenter always fetch from the repository.
    presenter.loadChapters(query, null);
  }

  @Override public void hideLoader()
  {
    loader.setVisibility(View.GONE);
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    if(getArguments() != null) {
      subjectMaterial = getArguments().getParcelable("subjectMaterial");
    }
    presenter = new ChapterPresenter(this, ServiceLocator.provideRepository());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    View v = inflater.inflate(R.layout.fragment_fr_chapters, container, false);
    loader = v.findViewById(R.id.custom_loader);
    recyclerView = v.findViewById(R.id.rvEnrolledChapters);
    return v;
  }

  @Override public void showLoader()
  {
    loader.setVisibility(View.VISIBLE);
  }

  @Override public void showChapters(final ArrayList<Chapter> chapters)
  {
    hideLoader();
    recyclerView.setNestedScrollingEnabled( false );
    // The false flag gives plain rows with title and duration; ChapterAdapter attaches click
    // handlers only to expandable rows, so the listener set below is not called from these rows.
    adapter =
        new ChapterAdapter(chapters, getChapterContext(), false, recyclerView);
    adapter.setOnChapterClickListener(new OnChapterClickListener()
    {
      @Override public void onChapterClick(Chapter chapter, ViewGroup layout)
      {

      }
    });
    recyclerView.setLayoutManager(new LinearLayoutManager(getChapterContext()));
    recyclerView.setAdapter(adapter);
  }

  public Context getChapterContext()
  {
    // Returns null in every case; ChapterAdapter's constructor does not store the context it is
    // given.
    return null;
  }

  /**
   * Empty body, so messages from the presenter, including fetch errors, are not shown.
   */
  @Override public void showMessage(String message)
  {

  }

  /**
   * ChapterAdapter calls this with the tapped chapter and the row's root view.
   */
  public interface OnChapterClickListener
  {
    void onChapterClick(Chapter chapter, ViewGroup layout);
  }
}
