/*
 * Gives each caller the repository from CoachingRepository.getInstance, passing a newly made
 * NetworkRequestHandler on every call.
 */
package com.selbera.coaching;

import com.selbera.coaching.data.SubjectMaterialRepository;
import com.selbera.coaching.remote.CoachingRepository;
import com.selbera.coaching.remote.NetworkRequestHandler;

/**
 * Hands the coaching screens their repository.
 */
public class ServiceLocator {

    public static SubjectMaterialRepository provideRepository() {
        return CoachingRepository.getInstance(new NetworkRequestHandler());
    }
}
