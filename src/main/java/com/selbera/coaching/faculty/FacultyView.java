/*
 * The contract FacultyPresenter drives, adding faculty display and photo loading to BaseView.
 */
package com.selbera.coaching.faculty;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.model.Faculty;

public interface FacultyView extends BaseView {
    void showFaculty(Faculty faculty);

    void loadImage(String fullImageUrl);
}
