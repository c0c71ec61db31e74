/*
 * Presenter for a material details screen. loadSubjectMaterial asks the repository for a list by
 * id and hands its first element to the view. onDestroy drives the view through showLoader, then
 * loadVideo for the held material, then setupTabs. The held material comes from the constructor or
 * from setSubjectMaterial.
 */
package com.selbera.coaching.subjectmaterialdetails;

import com.selbera.coaching.ApiError;
import com.selbera.coaching.data.ListCallback;
import com.selbera.coaching.data.SubjectMaterialRepository;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.List;

public class SubjectMaterialDetailsPresenter {
    private SubjectMaterial subjectMaterial;
    private SubjectMaterialRepository repository;
    private SubjectMaterialDetailsView view;

    public SubjectMaterialDetailsPresenter(SubjectMaterialDetailsView view, SubjectMaterialRepository repository, SubjectMaterial subjectMaterial) {
        this.view = view;
        this.repository = repository;
        this.subjectMaterial = subjectMaterial;
    }

    public void loadSubjectMaterial(String courseId) {

        repository.fetchSubjectListByJoinId(courseId, new ListCallback() {
            @Override
            public <T> void onSuccess(List<T> data) {
                // The callback delivers a list of a generic type, so its first element is cast
                // here; an empty list makes get(0) throw IndexOutOfBoundsException.
                SubjectMaterial subjectMaterial = (SubjectMaterial) data.get(0);
                view.showSubjectMaterial(subjectMaterial);
            }

            @Override
            public void onError(ApiError.Failure error) {

            }
        });
    }

    public void onDestroy() {
        if (view != null) {
            view.showLoader();
        }


        showDetails();
        hideProgress();


    }

    public void setSubjectMaterial(SubjectMaterial subjectMaterial) {
        this.subjectMaterial = subjectMaterial;
    }

    /**
     * Needs a non-null material whenever the view is set, because getVideo is called on it.
     */
    public void showDetails() {
        if (view != null) {
            view.loadVideo(subjectMaterial.getVideo());
        }
    }

    public void hideProgress() {
        if (view != null) {
            view.setupTabs();
        }
    }

}
