/*
 * Shows one feed item as a slide in a pager. newInstance stores the item in the fragment's
 * arguments and onCreate reads it back into feed, so the framework can rebuild the fragment with
 * the same item after recreation. onCreateView then fills the title and description and starts an
 * image load through the shared Volley ImageLoader. It hides the text area when both strings are
 * empty, and a tap on the whole view opens the item's action.
 */
package com.selbera.coaching.slider;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cylabex.acts.AppController;
import com.selbera.coaching.Analytics;
import com.selbera.coaching.model.FeedItem;

public class SliderFragment extends Fragment {

    /**
     * Stays null if the fragment has no arguments, and onCreateView uses it without a check, so
     * every instance has to be made through newInstance.
     */
    private FeedItem feed;

    TextView titleView, descView;
    ImageView imageView;
    ViewGroup sliderTextContainer;

    public static SliderFragment newInstance(FeedItem feed) {

        Bundle args = new Bundle();
        // onCreate reads the item back under this same "feed" key, so the two keys must stay
        // equal.
        args.putParcelable("feed", feed);
        SliderFragment fragment = new SliderFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            feed = getArguments().getParcelable("feed");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_slider, container, false);

        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.desc);
        imageView = (ImageView) view.findViewById(R.id.img_preview);
        sliderTextContainer = (ViewGroup) view.findViewById(R.id.slider_txt);

        titleView.setText(feed.getTitle());
        descView.setText(feed.getDescription());

        // With a null or empty URL no request is made and the image view stays as inflated.
        if (feed.getImageUrl() !=null && !feed.getImageUrl().equals("")) {
            AppController.getInstance().getImageLoader().get(feed.getImageUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader calls onResponse straight away with a cached bitmap or
                    // null, then again once the load finishes; the null check skips the empty
                    // first call.
                    if (response.getBitmap() != null) {
                        imageView.setImageBitmap(response.getBitmap());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed load is only logged, and the slide keeps its text.
                    Log.d("VolleyImageLoad", "Image Load Error: " + error.getMessage());
                }
            });
        }

        // The text area shows if either string has content. For example, a title of "" and a
        // description of "x" keeps it visible, while both null or empty hide it.
        if ((feed.getTitle() != null && !feed.getTitle().equals(""))
        || (feed.getDescription() != null && !feed.getDescription().equals(""))) {
            sliderTextContainer.setVisibility(View.VISIBLE);
        }
        else
            sliderTextContainer.setVisibility(View.GONE);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A slide without an action opens nothing.
                if (feed.getAction() == null) {
                    return;
                }
                // Splitting with limit -1 keeps trailing empty fields, so "a#b#" gives the three
                // parts "a", "b" and "". Analytics.createIntent builds the intent from these
                // parts, and a null result starts nothing.
                Intent i = Analytics.createIntent(feed.getAction().split("#", -1),getActivity());

                if (i != null) {
                    startActivity(i);
                }

                Log.d("FrSlider","onClick: ");
            }
        });

        return view;
    }


}
