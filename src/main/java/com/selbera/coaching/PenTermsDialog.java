/*
 * A dialog fragment that builds its whole content from its argument bundle. newInstance stores the
 * bundle, and onCreateDialog reads "dCode" to choose what to show. It shows either an image loaded
 * through the app's shared Volley ImageLoader or a terms text rendered from HTML, both under a
 * single OK button that only dismisses.
 */
package com.selbera.coaching;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cylabex.acts.AppController;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.VolleyError;

/**
 * Shows the pen-drive terms ("dCode" 1: "pen_terms" is the terms text) or a screenshot ("dCode" 0:
 * "url" is its image address).
 */
public class PenTermsDialog extends DialogFragment {

    public static PenTermsDialog newInstance(Bundle args) {
        PenTermsDialog dialog = new PenTermsDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String content = getArguments().getString("pen_terms");
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setPositiveButton(android.R.string.ok, null);
        // Only the exact string "0" picks the image; a missing or any other "dCode" falls through
        // to the text branch.
        if ("0".equals(getArguments().getString("dCode"))) {
            ImageView image = new ImageView(requireContext());
            AppController.getInstance().getImageLoader().get(getArguments().getString("url"), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley may call this first at once with no bitmap yet, then again when
                    // loading finishes. A failed load leaves the image empty.
                    image.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            builder.setView(image);
        } else {
            TextView text = new TextView(requireContext());
            text.setPadding(48, 32, 48, 0);
            // A missing "pen_terms" shows an empty text instead of passing null to fromHtml.
            text.setText(Html.fromHtml(content == null ? "" : content));
            builder.setView(text);
        }
        return builder.create();
    }
}
