package com.cylabex.acts.modules.remote.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.Marker;
import com.cylabex.acts.data.DownloadItem;

/**
 * The page of a feed item as the item screen shows it: what is posted to open it, which links
 * stay in the page, and where its comment bar belongs.
 */
public class DetailContent {

    private final DownloadItem item;
    private final AppPreferences prefs;
    private final Context context;
    private DetailsFragmentListener detailsFragmentListener;
    private Marker marker;

    public DetailContent(DownloadItem item, AppPreferences prefs, Context context) {
        this.item = item;
        this.prefs = prefs;
        this.context = context;
    }

    public String getUrl() {
        return item.getUrl();
    }

    public String getTitle() {
        return item.getTitle();
    }

    /** The address to share: the page on show, or the item's own when none is loaded yet. */
    public String formatUrl(String url) {
        // A null url means no page has loaded yet.
        return url == null ? item.getUrl() : url;
    }

    /** The form that opens the item's page: which item, of which module, for which member. */
    public String getPostData() {
        // The id goes in as is. Every other value is encoded so an "&" or "=" inside it cannot
        // split the form. For example, a category "Tax & Audit" is sent as "Tax%20%26%20Audit".
        return "mod_id=" + item.getId()
                + "&module_name=" + Uri.encode(item.getCategory())
                + "&member_id=" + Uri.encode(prefs.getMemberIdStr())
                + "&url=" + Uri.encode(item.getUrl());
    }

    /** A link that no web page can show (mail, phone, another app) goes to the app that handles it. */
    public Intent getIntentForUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        // A link with no scheme, or with http or https, stays in the page, signalled by null.
        if (scheme == null || scheme.startsWith("http")) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** Documents linked from the page open in a viewer. */
    public boolean shouldOpenExternally(String url) {
        // Lowercased first, so "A.PDF" matches. The extension must end the url, so "a.pdf?x=1"
        // does not match.
        return url.toLowerCase().matches(".*\\.(pdf|docx?|xlsx?|pptx?|zip)$");
    }

    /** The comment bar belongs to the item's own page, the one that carries its id. */
    public boolean isBookmarked(String url) {
        // An item without a positive id never gets the comment bar.
        return url != null && item.getId() > 0 && url.contains(String.valueOf(item.getId()));
    }

    public void setDetailsFragmentListener(DetailsFragmentListener detailsFragmentListener) {
        this.detailsFragmentListener = detailsFragmentListener;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    /** Marks the screen that shows the content. */
    public interface DetailsFragmentListener {
    }
}
