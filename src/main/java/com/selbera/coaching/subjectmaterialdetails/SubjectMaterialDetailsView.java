/*
 * Contract ActivitySubjectMaterialDetails fulfils so a presenter can load a video URL, build the
 * tabs and supply a fetched material.
 */
package com.selbera.coaching.subjectmaterialdetails;

import com.selbera.coaching.BaseView;
import com.selbera.coaching.model.SubjectMaterial;

public interface SubjectMaterialDetailsView extends BaseView {
    void loadVideo(String str);

    void setupTabs();

    void showSubjectMaterial(SubjectMaterial subjectMaterial);
}
