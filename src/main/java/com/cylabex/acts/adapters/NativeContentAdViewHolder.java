/*
 * Ties the headline, image, body, call-to-action, logo and advertiser views of a content ad layout
 * to their NativeContentAdView when the holder is created.
 */
package com.cylabex.acts.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.NativeContentAdView;
import com.selbera.caclubindia.R;

/**
 * A class that represents a view holder that holds a native content ad.
 */
public class NativeContentAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * The root view must be a NativeContentAdView, or the cast fails. The constructor is
     * package-private, so holders are created within this package.
     */
    NativeContentAdViewHolder(View view) {
        super(view);
        NativeContentAdView adView = (NativeContentAdView) view;

        // Set the ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
    }
}
