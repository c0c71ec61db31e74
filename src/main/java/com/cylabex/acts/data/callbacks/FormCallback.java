package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Form;
import com.cylabex.acts.network.api.ApiError;

import java.util.List;

/**
 * Paid plan result, where onSuccess gets a raw list and onForm gets a single Form; onError a
 * failed request.
 */
public interface FormCallback {
    void onSuccess(List formList);

    void onForm(Form form);

    void onError(ApiError error);
}
