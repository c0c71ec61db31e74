/*
 * Checks that CoachingRepository, on a NetworkRequestHandler, fetches the materials for subject
 * 113 of course 11 and passes them to the callback as a list of two, with name and teacher read
 * into the first.
 */
package com.selbera.coaching.remote;

import static org.junit.Assert.assertEquals;

import com.cylabex.acts.Net;
import com.selbera.coaching.ApiError;
import com.selbera.coaching.data.ListCallback;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoachingRepositoryTest {

    @Test
    public void readsTheMaterialsOfASubject() {
        Subject subject = new Subject();
        subject.setId(113);
        subject.setCourseId("11");
        // This one-slot array lets the anonymous callback hand back either the list or, on error,
        // its message. A message stored there would make the list cast below throw
        // ClassCastException.
        Object[] answer = new Object[1];
        CoachingRepository.getInstance(new NetworkRequestHandler()).fetchSubjectListForRequest(subject, new ListCallback() {
            @Override
            public <T> void onSuccess(List<T> list) {
                answer[0] = list;
            }

            @Override
            public void onError(ApiError.Failure error) {
                answer[0] = error.getMessage();
            }
        });
        Net.await(() -> answer[0] != null);
        List<SubjectMaterial> materials = (List<SubjectMaterial>) answer[0];
        assertEquals(2, materials.size());
        assertEquals("Taxation Regular Batch", materials.get(0).getName());
        assertEquals("Anil Verma", materials.get(0).getTeacherName());
    }
}
