/*
 * Contract the description presenter uses to push a material and fetched pendrive terms text into
 * its fragment.
 */
package com.selbera.coaching.subjectmaterialdetails;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.model.SubjectMaterial;

public interface SubjectMaterialDescView extends BaseView {
    void bindSubjectMaterial(SubjectMaterial subjectMaterial);

    void onPenTermsLoaded(String str);
}
