/*
 * Loads lists of SubjectMaterial from the repository by subject, by search query, by a selected
 * material's ids or by course id. Each result goes to SubjectMaterialsView, and the loader is
 * hidden on success or error; this presenter never shows it. Lists from loadMaterials,
 * showMaterials and a retained list in loadMaterialsFor are kept in materials, which
 * fetchFromStore later passes on. Selection and detail requests are forwarded to
 * SubjectMaterialsFragment's listener rather than handled here.
 */
package com.selbera.coaching.subjectmaterials;

import com.selbera.coaching.ApiError;
import com.selbera.coaching.data.ListCallback;
import com.selbera.coaching.data.SubjectMaterialRepository;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubjectMaterialsPresenter
{
  private SubjectMaterialsView view;
  /**
   * Last list kept for fetchFromStore; searchMaterials, loadMaterialsByCourse and the fetch path
   * of loadMaterialsFor do not update it.
   */
  private ArrayList<SubjectMaterial> materials;
  private SubjectMaterialRepository repository;

  public SubjectMaterialsPresenter(SubjectMaterialRepository repository,
      SubjectMaterialsView view)
  {
    this.repository = repository;
    this.view = view;
  }

  public void loadMaterials(Subject subject,
      ArrayList<SubjectMaterial> retainedMaterials)
  {
    // A non-null retained list skips the request and is shown as is.
    if (retainedMaterials == null)
    {
      repository.fetchSubjectListForRequest(subject, new ListCallback()
      {
        @Override public <T> void onSuccess(List<T> list)
        {
          // The unchecked cast needs the repository to return an ArrayList; any other List type
          // throws ClassCastException here.
          materials = (ArrayList<SubjectMaterial>) list;
          view.showSubjectMaterials(materials);
          if (view != null)
            view.hideLoader();
        }

        @Override public void onError(ApiError.Failure error)
        {
          view.hideLoader();
          view.showMessage(error.getMessage());
        }
      });
    }
    else
    {
      materials = retainedMaterials;
      view.showSubjectMaterials(materials);
      view.hideLoader();
    }
  }

  public void searchMaterials(Map<String, String> query)
  {
    repository.fetchSubjectList(query, new ListCallback()
    {
      @Override public <T> void onSuccess(List<T> list)
      {
        // An empty result shows "No data found" instead of an empty list; the loader is hidden
        // either way.
        if (list.size() == 0)
        {
          view.showMessage("No data found");
        }
        else
        {
          view.showSubjectMaterials((ArrayList<SubjectMaterial>) list);
        }
        if (view != null)
          view.hideLoader();
      }

      @Override public void onError(ApiError.Failure error)
      {
        view.hideLoader();
        view.showMessage(error.getMessage());
      }
    });
  }

  public void showMaterials(ArrayList<SubjectMaterial> materials)
  {
    this.materials = materials;
    view.showSubjectMaterials(materials);
    view.hideLoader();
  }

  public void loadMaterialsFor(SubjectMaterial selectedMaterial,
      ArrayList<SubjectMaterial> retainedMaterials)
  {
    if (retainedMaterials == null)
    {
      Map<String, String> query = new HashMap<String, String>();
      // Builds the request from the selected material's subject, course and author ids, with
      // show_variants fixed to "1".
      query.put("subject_id", selectedMaterial.getSubjectId());
      query.put("course_id", selectedMaterial.getCourseId());
      query.put("author_id", String.valueOf(selectedMaterial.getAuthorId()));
      query.put("show_variants", "1");
      repository.fetchSubjectListWithParams(query, new ListCallback()
      {
        @Override public <T> void onSuccess(List<T> list)
        {
          view.showSubjectMaterials((ArrayList<SubjectMaterial>) list);
          if (view != null)
            view.hideLoader();
        }

        @Override public void onError(ApiError.Failure error)
        {
          view.hideLoader();
          view.showMessage(error.getMessage());
        }
      });
    }
    else
    {
      materials = retainedMaterials;
      view.showSubjectMaterials(materials);
      view.hideLoader();
    }
  }

  public void loadMaterialsByCourse(int courseId,
      ArrayList<SubjectMaterial> retainedMaterials)
  {
    // retainedMaterials is not read, so this always fetches; the course id goes to the by-author
    // repository call as given.
    repository.fetchSubjectListByAuthor(courseId, new ListCallback()
    {
      @Override public <T> void onSuccess(List<T> list)
      {
        view.showSubjectMaterials((ArrayList<SubjectMaterial>) list);
        if (view != null)
          view.hideLoader();
      }

      @Override public void onError(ApiError.Failure error)
      {
        view.hideLoader();
        view.showMessage(error.getMessage());
      }
    });
  }

  public void saveMaterial(SubjectMaterial material,
      SubjectMaterialsFragment.SubjectMaterialsListener listener)
  {
    listener.onSubjectMaterialSelected(material);
  }

  public void fetchFromStore(int mode,
      SubjectMaterialsFragment.SubjectMaterialsListener listener,
      ArrayList<SubjectMaterial> similarMaterials, Subject subject)
  {
    // Keeps an already loaded list; only when none is held are the similar materials adopted, and
    // they then stay as materials for later calls.
    if (materials == null)
    {
      this.materials = similarMaterials;
    }
    listener.onOpenDetails(materials, mode, false, subject);
  }

  public void storeMaterials(int mode,
      SubjectMaterialsFragment.SubjectMaterialsListener listener,
      ArrayList<SubjectMaterial> similarMaterialsCache,
      ArrayList<SubjectMaterial> similarMaterialsFull)
  {
    // Passes both lists and the mode straight through, with the flag set to false.
    listener.onSimilarMaterialsChanged(similarMaterialsCache, mode, false,
        similarMaterialsFull);
  }
}
