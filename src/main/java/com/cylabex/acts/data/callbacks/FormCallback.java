package com.cylabex.acts.data.callbacks;

import com.cylabex.acts.data.Form;

import java.util.List;

/**
 * Paid plan result, where onSuccess gets a raw list and onForm gets a single Form.
 */
public interface FormCallback {
    void onSuccess(List formList);

    void onForm(Form form);
}
