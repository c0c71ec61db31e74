package com.selbera.coaching.course;

import androidx.fragment.app.Fragment;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.x.CourseStream;

public class CourseDetailFragment extends Fragment implements BaseView {

    /**
     * Fragments are re-created by the framework through this no-argument constructor.
     */
    public CourseDetailFragment(){
        /*required public constructor*/
    }

    /**
     * Always returns null, so whatever is handed to a transaction from here carries no fragment.
     */
    public static CourseDetailFragment newInstance(CourseStream stream) {
        return null;
    }

    @Override
    public void showPlaceholder() {
    }

    @Override
    public void hidePlaceholder() {
    }

    @Override
    public void showError(String error) {
    }
}
