/*
 * Thin presenter for the details tab that holds its view and the repository.
 * deliverSubjectMaterial passes a material straight to the view, loadPendriveTerms fetches the
 * terms through the repository and returns them to onPenTermsLoaded, and startCheckout forwards
 * the buy request to the given listener. init does nothing, so construction alone readies it.
 */
package com.selbera.coaching.subjectmaterialdetails;

import android.os.Bundle;

import com.selbera.coaching.ApiError;
import com.selbera.coaching.data.ContentCallback;
import com.selbera.coaching.data.SubjectMaterialRepository;
import com.selbera.coaching.model.SubjectMaterial;

public class SubjectMaterialDescPresenter {
    private SubjectMaterialRepository repository;
    private SubjectMaterialDescView view;

    public SubjectMaterialDescPresenter(SubjectMaterialDescView subjectMaterialDescView, SubjectMaterialRepository subjectMaterialRepository) {
        this.view = subjectMaterialDescView;
        this.repository = subjectMaterialRepository;
    }

    /**
     * Binding is skipped when no view was given.
     */
    public void deliverSubjectMaterial(SubjectMaterial subjectMaterial) {
        SubjectMaterialDescView subjectMaterialDescView = this.view;
        if (subjectMaterialDescView != null) {
            subjectMaterialDescView.bindSubjectMaterial(subjectMaterial);
        }
    }

    /**
     * The repository's result is cast to String, so it must deliver one.
     */
    public void loadPendriveTerms() {
        this.repository.fetchPendingContent(new ContentCallback() {
            @Override
            public <T> void onSuccess(T t) {
                SubjectMaterialDescPresenter.this.view.onPenTermsLoaded((String) t);
            }

            @Override
            public void onError(ApiError.Failure failure) {}
        });
    }

    /**
     * Pure pass-through; the listener must be non-null.
     */
    public void startCheckout(SubjectMaterialDescFragment.SubjectMaterialBuyListener subjectMaterialBuyListener, Bundle bundle, SubjectMaterial subjectMaterial) {
        subjectMaterialBuyListener.openBuyPage(bundle, subjectMaterial);
    }

    public void init() {}
}
