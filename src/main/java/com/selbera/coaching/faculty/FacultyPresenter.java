/*
 * Loads one faculty member for a FacultyView. loadFaculty shows the loader, asks the view to load
 * a photo from a URL built from the id, then fetches the record from the repository. On success it
 * shows the record and hides the loader; on failure it hides the loader and passes on the error
 * message.
 */
package com.selbera.coaching.faculty;

import com.selbera.coaching.ApiError;
import com.selbera.coaching.data.ContentCallback;
import com.selbera.coaching.data.SubjectMaterialRepository;
import com.selbera.coaching.model.Faculty;

public class FacultyPresenter {

    private FacultyView view;
    private SubjectMaterialRepository repository;
    private String facultyId;

    public FacultyPresenter(FacultyView view, SubjectMaterialRepository repository, String facultyId) {
        this.view = view;
        this.repository = repository;
        this.facultyId = facultyId;
    }
    /**
     * String concatenation turns a null id into the text "null" in the URL.
     */
    public void loadAuthorImage(){
        final String fullImageUrl = "https://www.coaching-portal.example/coaching/author/" +facultyId + ".jpg";
        if(view != null) {
            view.loadImage(fullImageUrl);
        }
    }

    public void loadFaculty() {

        if (view != null) {
            view.showLoader();
        }
        loadAuthorImage();
        ContentCallback callback = new ContentCallback() {
            @Override
            public <T> void onSuccess(T value) {

                if (view != null) {
                    // The cast expects fetchAuthor to deliver a Faculty; any other type throws
                    // ClassCastException here.
                    view.showFaculty((Faculty) value);

                    view.hideLoader();
                }
            }

            @Override
            public void onError(ApiError.Failure error) {
                if (view != null) {
                    view.hideLoader();
                    view.showMessage(error.getMessage());
                }
            }


        };
        repository.fetchAuthor(facultyId, callback);
    }

}
