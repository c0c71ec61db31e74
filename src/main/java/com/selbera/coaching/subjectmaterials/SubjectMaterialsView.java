/*
 * Lets the presenter hand a loaded list of subject materials to the screen, adding that one call
 * to BaseView.
 */
package com.selbera.coaching.subjectmaterials;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.ArrayList;

public interface SubjectMaterialsView extends BaseView {
    void showSubjectMaterials(ArrayList<SubjectMaterial> materials);
}
