/*
 * Registers each asset view of an app-install ad layout with its NativeAppInstallAdView. The ads
 * SDK then knows where the media, headline, body, call-to-action, icon, price, star rating and
 * store are shown.
 */
package com.cylabex.acts.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.selbera.caclubindia.R;

public class NativeAppInstallAdViewHolder extends RecyclerView.ViewHolder {

    /**
     * The view passed in must itself be a NativeAppInstallAdView, or the cast below throws
     * ClassCastException. The constructor is package-private, so holders are built within this
     * package.
     */
    NativeAppInstallAdViewHolder(View view) {
        super(view);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) view;

        // Set the media view.
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
    }
}
