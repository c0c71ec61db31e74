/*
 * Drives a RecyclerView from one mixed list: DownloadItem posts, AdItem entries, Google native
 * ads, StripItem banners, lists of Notification for a slider, and null entries that stand for a
 * loading footer. getItemViewType picks a view type for each object, onCreateViewHolder inflates
 * the matching row layout and holder, and onBindViewHolder fills that holder and sends taps to the
 * ItemListener. A scroll listener set up in the constructor calls the OnEndReachedListener near
 * the end of the list and then sets a loading flag. That flag stays set until the caller calls
 * finishLoading, and setEndOfList stops further requests. Holders keep their pending Volley image
 * request so a rebind can cancel it before loading the next item's image.
 */
package com.cylabex.acts.adapters;

import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppController;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.RelativeTimeHelper;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.AdItem;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.StripItem;
import com.cylabex.acts.modules.remote.detail.ActivityDetailsModule;
import com.cylabex.acts.profile.ActivityProfile;
import com.cylabex.acts.textdrawable.TextDrawable;
import com.cylabex.acts.textdrawable.color.ColorPalette;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

/**
 * Holds no copy of the data: every lookup goes through the items list passed in, so the caller
 * changes that list and notifies the adapter.
 */
public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder;
     * VIEW_TYPE_COMMENT is only produced when it is passed in as the forced view type, because no
     * rule in getItemViewType derives it.
     */
    private static final int VIEW_TYPE_NEWS = 1;
    private static final int VIEW_TYPE_SPECIAL = 2;
    private static final int VIEW_TYPE_COMMENT = 3;
    /**
     * Used for null entries in the list; since forcing needs a value above zero, this type can
     * never be forced and -1 means no forcing.
     */
    private static final int VIEW_TYPE_LOADING = 0;
    private static final int VIEW_TYPE_AD_APP_INSTALL = 5;
    private static final int VIEW_TYPE_AD_CONTENT = 6;
    private static final int VIEW_TYPE_LEADERBOARD = 7;
    private static final int VIEW_TYPE_ANNOUNCEMENT = 8;
    private static final int VIEW_TYPE_NOTE = 9;
    private static final int VIEW_TYPE_SLIDER = 10;
    private static final int VIEW_TYPE_AD_CCI = 11;
    private static final int VIEW_TYPE_YELLOW_STRIP = 12;
    private static final int VIEW_TYPE_FEATURED = 13;
    /**
     * Position of the last bound row, compared with the next bound position to choose the slide
     * direction in animateItem.
     */
    int previousPosition = 0;
    /**
     * When true, animateItem returns at once and rows appear without the slide; it is
     * package-visible, so other classes in the package can set it.
     */
    boolean animationDisabled = false;
    /**
     * Receives opens, bookmark changes, shares and notice taps; the click handlers call it
     * directly, so setItemListener must be called before rows can be tapped.
     */
    private ItemListener listener;
    private Context context;
    /**
     * Asked for the next page by the scroll listener; it is null-checked there, so a list without
     * paging can leave it unset.
     */
    private OnEndReachedListener loadMoreListener;
    /**
     * Handed to each NotificationSliderAdapter built in SliderViewHolder.bindItems, so
     * setFragmentManager must be called before any slider row is bound.
     */
    private androidx.fragment.app.FragmentManager fragmentManager;
    /**
     * The caller's own list, stored by reference; positions in it are the adapter positions.
     */
    private ArrayList<Object> items;

    /**
     * Lazy Load Variables *
     */
    private int totalItemCount;
    /**
     * Snapshot values written by the scroll listener on each scroll event and read only inside
     * that same callback.
     */
    private int lastVisibleItem;
    /**
     * True from the moment a page is requested until finishLoading; while true, further scrolling
     * requests nothing.
     */
    private boolean loading;
    /**
     * Once set through setEndOfList, the scroll listener never asks for more pages.
     */
    private boolean endOfList = false;

    /**
     * Color Generator to generate colors for circular imageview based on alphabet *
     */
    private ColorPalette colorGenerator = ColorPalette.DEFAULT;
    /**
     * Section filter, used to pick the announcement layout for notice circulars
     */
    private String sectionFilter = "";

    /**
     * Force viewtype for common layout
     */
    private int forcedViewType = -1;

    /**
     * list type - can be home or bookmarks    *
     */
    private int listType = 1;
    /**
     * Stays true until the first article or news DownloadItem that getItemViewType examines is
     * made the featured card; because it is an instance field, one such item per adapter gets the
     * slot this way, and later calls keep it through its pinned flag.
     */
    private boolean featuredPending = true;

    /**
     * When false, news rows hide the overflow button and the comment count is moved to the right
     * edge.
     */
    private boolean showOverflow = true;

    /**
     * viewType above zero forces that type on every non-null, non-list row; listType 2 switches
     * the news overflow menu to offer removing a bookmark instead of adding one.
     */
    public FeedAdapter(Context context, ArrayList<Object> items, RecyclerView recyclerView, int viewType, int listType, boolean showOverflow) {
        this.context = context;
        this.items = items;
        this.forcedViewType = viewType;
        this.listType = listType;
        this.showOverflow = showOverflow;
        // The paging listener is attached only when the list uses a linear layout manager; other
        // layouts get no automatic load-more.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final CustomLinearLayoutManager linearLayoutManager = (CustomLinearLayoutManager) recyclerView
                    .getLayoutManager();
            recyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView,
                                               int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            totalItemCount = linearLayoutManager
                                    .getItemCount();
                            lastVisibleItem = linearLayoutManager
                                    .findLastVisibleItemPosition();
                            // The threshold is the first visible position, so the request fires
                            // once last plus first reaches the item count: with 30 items, first
                            // visible 12 and last visible 18, 18 + 12 = 30 triggers; at the top,
                            // first 0 and last 7 give 7, which does not.
                            int visibleThreshold = linearLayoutManager.findFirstVisibleItemPosition();
                            if (!endOfList && !loading
                                    && (totalItemCount <= lastVisibleItem + visibleThreshold)) {
                                // load more
                                if (loadMoreListener != null) {
                                    loadMoreListener.onEndReached();
                                }
                                // Set even when no listener is registered, so each page is
                                // requested only once until finishLoading clears the flag.
                                loading = true;
                            }
                        }
                    });
        }
    }

    /**
     * Slides a bound row 200 pixels into place over 500 ms; reverse true starts it below its final
     * spot, false starts it above.
     */
    private void animateItem(final RecyclerView.ViewHolder holder, final boolean reverse) {
        if (animationDisabled) {
            return;
        }
        // ObjectAnimator belongs to the property animation framework, which first appeared at API
        // 11, so older devices show rows without motion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator animObj = ObjectAnimator.ofFloat(holder.itemView,
                    "translationY", new float[]{reverse ? 200 : -200, 0});
            animObj.setDuration(500);
            animObj.start();
        }
    }

    /**
     * Get file name based on URL
     */
    public static String getFileName(String url) {
        // Encoding the whole URL first turns every slash and colon into an escape, so URI parses
        // it as a plain relative path, and getPath decodes it back; splitting on slash then gives
        // the last segment, e.g. a URL ending in /img/blank.gif gives blank.gif. Returns null for
        // a null URL or when encoding or parsing fails; callers trim the result.
        URI uri = null;
        String fileName = null;
        try {
            if (url != null) {
                String encodedUrl = URLEncoder.encode(url, "UTF-8");
                uri = new URI(encodedUrl);
                String path = uri.getPath();
                // The segment is taken from the decoded text, so a query string stays attached: a
                // URL ending in /b.png?x=1 gives b.png?x=1.
                fileName = path.split("/")[path.split("/").length - 1];
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Copies the native app-install ad's icon, headline, body and call-to-action text into the ad
     * view's asset views, then the optional price, store and rating.
     */
    private void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                  NativeAppInstallAdView adView) {
        NativeAd.Image icon = nativeAppInstallAd.getIcon();
        ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd
                .getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd
                .getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd
                .getCallToAction());
        // Each optional asset sets its visibility both ways because recycled ad views keep the
        // state of the previous ad; INVISIBLE keeps the space in the layout.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd
                    .getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd
                    .getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view has its content, which is the order the ads SDK expects
        // when it registers the view for the ad.
        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * Fills a CciAdViewHolder from an AdItem and wires its tap to ItemListener.onContentOpened.
     */
    private void bindAdItem(final AdItem ad, final CciAdViewHolder holder) {
        // Type "content", in any letter case, shows the title in the name view and the description
        // below it with the image hidden; any other type hides both texts and shows only the image
        // from the image URL.
        if (ad.getType().equalsIgnoreCase("content")) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(ad.getDescription());
            holder.memberNameView.setVisibility(View.VISIBLE);
            holder.memberNameView.setText(ad.getTitle());
            holder.previewImageView.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.memberNameView.setVisibility(View.GONE);
            // With no image URL, a non-content ad row gets no image and its visibility is left as
            // it was.
            if (ad.getImageUrl() != null && !ad.getImageUrl().equalsIgnoreCase("")) {
                holder.setImageRequest(AppController.getInstance().getImageLoader()
                        .get(ad.getImageUrl(), new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                // Volley calls onResponse at once with a null bitmap when the
                                // image is not cached, so the row is only made visible and filled
                                // once a real bitmap arrives.
                                if (response.getBitmap() != null) {
                                    holder.itemView.setVisibility(View.VISIBLE);
                                    // Restores a wrap-content height, undoing the 100 pixel
                                    // placeholder height set in onBindViewHolder when a recycled
                                    // holder's request was cancelled.
                                    holder.previewImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    holder.previewImageView.setImageBitmap(response.getBitmap());
                                }
                            }

                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Log.d("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                            }
                        }));
            }
        }

        // Any exception thrown from the listener, including the one when no listener was set, is
        // sent to Crashlytics instead of crashing the tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    listener.onContentOpened(ad);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }
        });

    }

    /**
     * Fills a native content ad view with headline, body, call-to-action and advertiser, the first
     * image and the optional logo, then registers the view with the ad.
     */
    private void bindContentAd(NativeContentAd nativeContentAd,
                               NativeContentAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd
                .getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd
                .getAdvertiser());
        List<NativeAd.Image> images = nativeContentAd.getImages();

        // Only the first of the ad's images is shown.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();

        // A missing logo is made INVISIBLE so the layout keeps its space; the visible branch
        // resets recycled views that had hidden it.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage
                    .getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Lets the caller mark the last page; the scroll listener then stops requesting more.
     */
    public void setEndOfList(boolean endOfList) {
        this.endOfList = endOfList;
    }

    public boolean isEndOfList() {
        return endOfList;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setSectionFilter(String sectionFilter) {
        this.sectionFilter = sectionFilter;
    }

    /**
     * Must be called after each requested page has been delivered, since the scroll listener skips
     * requests while loading is true.
     */
    public void finishLoading() {
        loading = false;
    }

    /**
     * Register before rows can be tapped; the click handlers use the listener without checking for
     * null.
     */
    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    public void setLoadMoreListener(OnEndReachedListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Needed before slider rows bind, as each slider adapter is built with it.
     */
    public void setFragmentManager(androidx.fragment.app.FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rules are tried top to bottom and the first match wins, so the order of the branches
        // decides each row's type.
        Object item = items.get(position);
        // A null entry is the loading footer appended while a page is being fetched.
        if (items.get(position) == null) {
            return VIEW_TYPE_LOADING;
        } else if (items.get(position) instanceof ArrayList) {
            return VIEW_TYPE_SLIDER;
        } else if (forcedViewType > 0) {
            return forcedViewType;
        } else if (item != null && item instanceof DownloadItem &&
                ((DownloadItem) item).getCategory().toLowerCase().equals("Leaderboard".toLowerCase())) {
            // The leaderboard category is matched in any letter case, e.g. "Leaderboard" or
            // "LEADERBOARD".
            return VIEW_TYPE_LEADERBOARD;
        } else if(items.get(position) instanceof AdItem){
            // Ad and strip objects are recognised before any DownloadItem rule runs.
            return VIEW_TYPE_AD_CCI;
        } else if (items.get(position) instanceof NativeAppInstallAd) {
            return VIEW_TYPE_AD_APP_INSTALL;
        } else if (items.get(position) instanceof NativeContentAd) {
            return VIEW_TYPE_AD_CONTENT;
        }else if (items.get(position) instanceof StripItem) {
            return VIEW_TYPE_YELLOW_STRIP;
        }
        // If there is no title, it's a note
        else if ((items.get(position) instanceof DownloadItem
                && ((DownloadItem) items.get(position)).getTitle() == null)
                || ((DownloadItem) items.get(position)).getTitle().equals("")) {
            // A DownloadItem whose title is null or empty becomes a note row, which shows only its
            // description.
            return VIEW_TYPE_NOTE;
        }
        // If link items, it's type special
        else if (items.get(position) != null && items.get(position) instanceof DownloadItem && ((DownloadItem)
                items.get(position)).getActionType() != 0) {
            // A non-zero action type makes a banner row; BannerViewHolder's tap handler treats 1
            // as open details and 2 as open link.
            return VIEW_TYPE_SPECIAL;
        }

        // If announcement, it's an announcement
        else if (items.get(position) instanceof DownloadItem &&
                (((DownloadItem) items.get(position)).getCategory().equals("announcement") ||
                        (((DownloadItem) items.get(position)).getCategory().equals("notice_circulars") &&
                                (!((DownloadItem) items.get(position)).isSectionVisible() || sectionFilter.equals("notice_circulars"))))) {
            // Category "announcement" always matches; "notice_circulars" matches only when the
            // item's section is hidden or the section filter is "notice_circulars", e.g. a
            // visible-section notice with an empty filter falls through to the later rules.
            return VIEW_TYPE_ANNOUNCEMENT;
        } else if ((featuredPending && items.get(position) instanceof DownloadItem) || ((DownloadItem) items.get(position)).isPinned()) {
            DownloadItem downloadItem = (DownloadItem) item;
            if (downloadItem.getCategory().toLowerCase().equals("articles".toLowerCase()) || downloadItem
                    .getCategory().toLowerCase().equals("news".toLowerCase())) {
                // Pinning the chosen item keeps it featured when RecyclerView asks again later:
                // for news A then news B, A becomes FEATURED and B becomes NEWS.
                featuredPending = false;
                ((DownloadItem) items.get(position)).setPinned(true);
                return VIEW_TYPE_FEATURED;
            }
        }

        else if (items.get(position) instanceof DownloadItem &&
                ((DownloadItem) items.get(position)).getCategory().equals("news")) {
            return VIEW_TYPE_NEWS;
        }
        else if (items.get(position) instanceof NativeAppInstallAd) {
            return VIEW_TYPE_AD_APP_INSTALL;
        } else if (items.get(position) instanceof NativeContentAd) {
            return VIEW_TYPE_AD_CONTENT;
        }
        // Every object that matched no rule, and every DownloadItem not placed above, uses the
        // plain news row.
        return VIEW_TYPE_NEWS;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        try {
            // Each branch is picked by holder class, and the whole body sits in a try so a failing
            // item is sent to Crashlytics and its row stays partly bound instead of crashing the
            // list.
            if (holder instanceof SliderViewHolder) {
                SliderViewHolder sliderHolder = (SliderViewHolder) holder;
                // Builds a new slider adapter on every bind; the indicator is attached after the
                // adapter is set so it sees the pages.
                NotificationSliderAdapter sliderAdapter = sliderHolder.bindItems((ArrayList<Notification>) items.get(position));
                sliderHolder.pager.setAdapter(sliderAdapter);
                sliderHolder.indicator.setViewPager(sliderHolder.pager);
            } else if (holder instanceof LeaderboardViewHolder) {
                final DownloadItem item = (DownloadItem) items.get(position);
                final LeaderboardViewHolder leaderboardViewHolder = (LeaderboardViewHolder) holder;

                leaderboardViewHolder.nameView.setText(item.getTitle());
                // The comment count field holds the score, e.g. 42 shows "42 points".
                leaderboardViewHolder.scoreView.setText(item.getCommentCount() + " points");
                leaderboardViewHolder.moduleView.setText(item.getCategory());


                // Reset

                if (leaderboardViewHolder.imageRequest != null) {
                    // Cancelling the previous item's request stops a late response from putting
                    // the old avatar on this reused row.
                    leaderboardViewHolder.imageRequest.cancelRequest();
                    leaderboardViewHolder.imageRequest = null;
                }

                // Show image

                if (item.getTitle() != null) {
                    // The placeholder is the first letter of the trimmed title, upper-cased,
                    // colored by a palette keyed on the title so the same name always gets the
                    // same color, e.g. " ravi " shows "R".
                    TextDrawable letterDrawable = TextDrawable.builder()
                            .buildRound(String.valueOf(item.getTitle().trim().charAt(0)).toUpperCase(), colorGenerator.getColor(item.getTitle().trim()));
                    leaderboardViewHolder.avatarView.setImageDrawable(letterDrawable);
                }
                String fileName = null;

                if (item.getThumbnailUrl() != null) {
                    // An image is only requested when the URL's file name is something other than
                    // blank.gif.
                    fileName = getFileName(item.getThumbnailUrl()).trim();
                }

                // Check for empty image
                if (fileName != null && !fileName
                        .equals("blank.gif")) {
                    // bind image
                    leaderboardViewHolder.setImageRequest(AppController.getInstance()
                            .getImageLoader().get(item.getThumbnailUrl(), new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(final ImageLoader.ImageContainer response,
                                                       boolean isImmediate) {
                                    if (response.getBitmap() != null) {

                                        CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(response.getBitmap());
                                        leaderboardViewHolder.avatarView.setImageDrawable(circleBitmapDrawable);
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.d("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                                }
                            }));
                }

                // Click on each row to open the member's profile

                leaderboardViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A row tap opens the profile screen for the item's member id.
                        context.startActivity(ActivityProfile.createIntent(item.getMemberId(), context));
                    }
                });

            } else if (holder instanceof NoteViewHolder) {
                final DownloadItem item = (DownloadItem) items.get(position);
                final NoteViewHolder notesViewHolder = (NoteViewHolder) holder;
                notesViewHolder.titleView.setText(item.getDescription());

                // The note overflow menu offers the bookmark entries from the shared menu file
                // plus share, each passed to the listener with this note's item.
                notesViewHolder.overflowContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //Creating the instance of PopupMenu
                        PopupMenu popup = new PopupMenu(context, view);
                        //Inflating the Popup using xml file
                        popup.getMenuInflater().inflate(R.menu.common_overflow, popup.getMenu());
                        // Share is switched on here because the shared overflow menu is also used
                        // by news rows, which never turn it on.
                        popup.getMenu().findItem(R.id.overflow_share).setVisible(true);
                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (menuItem.getItemId() == R.id.overflow_bookmark) {
                                    listener.onBookmarkAdded(item);
                                } else if (menuItem.getItemId() == R.id.overflow_remove_bookmark) {
                                    listener.onBookmarkRemoved(item);
                                } else if (menuItem.getItemId() == R.id.overflow_share) {
                                    listener.onShareItem(item);
                                }
                                return false;
                            }
                        });

                        popup.show();
                    }
                });

                notesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemOpened(item);
                    }
                });
            } else if (holder instanceof NewsViewHolder) {
                // News, featured, comment and announcement rows all bind here, so every view state
                // a later step may change is first reset for the reused holder.
                final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;

                // Reset

                if (newsViewHolder.imageRequest != null) {
                    // Cancels any image request left from the previous item, so a late bitmap
                    // cannot land on this row.
                    newsViewHolder.imageRequest.cancelRequest();
                    newsViewHolder.imageRequest = null;
                }

                if (newsViewHolder.avatarRequest != null) {
                    newsViewHolder.avatarRequest.cancelRequest();
                    newsViewHolder.avatarRequest = null;
                }

                // The preview and the subtitle typeface are reset on every bind; the banner code
                // below makes the preview visible again when needed.
                if (newsViewHolder.previewImageView != null) {
                    newsViewHolder.previewImageView.setVisibility(View.GONE);
                }
                newsViewHolder.subtitleView.setTypeface(null);

                // Reset module view, name and time
                newsViewHolder.moduleView.setVisibility(View.GONE);
                // Name and time are made visible again because the notice and no-title steps below
                // can hide them on a previous item.
                newsViewHolder.memberNameView.setVisibility(View.VISIBLE);
                newsViewHolder.publishTimeView.setVisibility(View.VISIBLE);

                final DownloadItem item = (DownloadItem) items.get(position);
                // Set username
                newsViewHolder.memberNameView.setText(item.getTitle());

                // Set section

                newsViewHolder.moduleView
                        .setText(item.getCategory() == null ? "" : Utility.formatTitle(item.getCategory()));

                // Set subtitle
                newsViewHolder.subtitleView.setText(Utility.unescapeHtml(item.getDescription()));
                // The country label and its tap are only set up when Utility.isGccCountriesEnabled
                // returns true.
                if (Utility.isGccCountriesEnabled()) {
                    newsViewHolder.countryView.setVisibility(View.VISIBLE);
                    newsViewHolder.countryView.setText(item.getCountry());
                    newsViewHolder.countryView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the country hands the notice id, country and category to the
                            // listener.
                            listener.onNoticeOpened(item.getNoticeId(), item.getCountry(), item.getCategory());
                        }
                    });
                }

                // Overflow button
                if (showOverflow) {
                    // With the overflow hidden, the comment count container is anchored to the
                    // parent's right edge so it takes the button's place.
                    newsViewHolder.overflowButton.setVisibility(View.VISIBLE);
                } else {
                    if (newsViewHolder.commentCountContainer != null) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                                newsViewHolder.commentCountContainer.getLayoutParams();
                        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        newsViewHolder.commentCountContainer.setLayoutParams(lp);
                    }
                    newsViewHolder.overflowButton.setVisibility(View.GONE);
                }
                // The click handler is set even when the button is hidden, so it is ready if the
                // holder is later shown with the overflow.
                newsViewHolder.overflowButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        //Creating the instance of PopupMenu
                        PopupMenu popup = new PopupMenu(context, view);
                        //Inflating the Popup using xml file
                        popup.getMenuInflater().inflate(R.menu.common_overflow, popup.getMenu());
                        newsViewHolder.overflowButton.setVisibility(View.VISIBLE);

                        // listType 2 marks the bookmarks list, which offers only remove; every
                        // other list type offers only add.
                        if (listType == 2) {
                            popup.getMenu().findItem(R.id.overflow_bookmark).setVisible(false);
                            popup.getMenu().findItem(R.id.overflow_remove_bookmark).setVisible(true);
                        } else {
                            popup.getMenu().findItem(R.id.overflow_bookmark).setVisible(true);
                            popup.getMenu().findItem(R.id.overflow_remove_bookmark).setVisible(false);
                        }
                        //registering popup with OnMenuItemClickListener
                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                if (menuItem.getItemId() == R.id.overflow_bookmark) {
                                    listener.onBookmarkAdded(item);
                                } else if (menuItem.getItemId() == R.id.overflow_remove_bookmark) {
                                    listener.onBookmarkRemoved(item);
                                }
                                return false;
                            }
                        });
                        popup.show();

                    }
                });

                // Notice circulars show the name but no time line; the date step below only sets
                // text or INVISIBLE, so the time stays hidden for them.
                if (item.getCategory().equals("notice_circulars")) {

                    newsViewHolder.memberNameView.setVisibility(View.VISIBLE);
                    newsViewHolder.memberNameView.setText(item.getTitle());
                    newsViewHolder.publishTimeView.setVisibility(View.GONE);
                }

                // With no date the time view is INVISIBLE, keeping its space in the row.
                if (item.getPublishedDate() == null) {
                    newsViewHolder.publishTimeView.setVisibility(View.INVISIBLE);
                } else {
                    try {
                        // For news, a relative text such as "2 days ago" becomes "Posted 2 days
                        // ago"; text containing neither "ago" nor "day" gets "Posted on " in
                        // front.
                        if (item.getCategory().toLowerCase().equals("news")) {
                            String relTime = RelativeTimeHelper.getRelativeTime(item.getPublishedDate());
                            if (relTime.contains("ago") || relTime.contains("day")) {
                                newsViewHolder.publishTimeView.setText("Posted " + relTime);
                            } else {
                                newsViewHolder.publishTimeView.setText("Posted on " + relTime);
                            }
                        } else if (item.getCategory().toLowerCase().equals("notice_circulars") ||
                                item.getCategory().toLowerCase().equals("announcement")) {
                            // Notices and announcements show the date string exactly as stored,
                            // with the category matched in any letter case.
                            newsViewHolder.publishTimeView.setText(item.getPublishedDate());
                        } else {
                            String relTime = RelativeTimeHelper.getRelativeTime(item.getPublishedDate());
                            newsViewHolder.publishTimeView.setText(" " + relTime);
                        }
                    } catch (Exception e) {
                        // Any exception from date handling is only printed; binding continues with
                        // the remaining steps.
                        e.printStackTrace();
                    }

                }
                newsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the item at the bound position through the listener.
                        listener.onItemOpened((DownloadItem) items.get(position));
                    }
                });

                // A hide-module value of exactly "1" also hides the comma that separates the
                // module from the name.
                if (item.getHideModule() != null && item.getHideModule().equals("1")) {
                    newsViewHolder.moduleView.setVisibility(View.GONE);
                    newsViewHolder.commaView.setVisibility(View.GONE);
                }
                // Show image

                if (item.getTitle() != null) {
                    Log.d("DEBUG:LCI", "onBindViewHolder: " + item.getTitle());
                    // The letter comes from the trimmed description while the color is keyed on
                    // the title, e.g. title "Tax update" with description "GST rates" shows "G" in
                    // the color for "Tax update"; an empty description throws here and the rest of
                    // the row is skipped and recorded.
                    TextDrawable letterDrawable = TextDrawable.builder()
                            .buildRound(String.valueOf(item.getDescription().trim().charAt(0)).toUpperCase(), colorGenerator.getColor(item.getTitle().trim()));
                    newsViewHolder.imageView.setImageDrawable(letterDrawable);
                }
                String fileName = null;

                if (item.getThumbnailUrl() != null) {
                    fileName = getFileName(item.getThumbnailUrl()).trim();
                }

                // Counts above zero show the number followed by a space, e.g. 5 shows "5 "; the
                // container is null-checked because not every layout used with NewsViewHolder
                // contains it.
                if (item.getCommentCount() > 0) {
                    if (newsViewHolder.commentCountContainer != null) {
                        newsViewHolder.commentCountContainer.setVisibility(View.VISIBLE);
                    }
                    if (item.getCommentCount() == 1) {
                        newsViewHolder.commentCountView.setText(item.getCommentCount() + " ");
                    } else if (item.getCommentCount() > 1) {
                        newsViewHolder.commentCountView.setText(item.getCommentCount() + " ");
                    }
                } else {
                    if (newsViewHolder.commentCountContainer != null) {
                        newsViewHolder.commentCountContainer.setVisibility(View.GONE);
                    }
                }
                // Check for empty image
                if (fileName != null && !fileName
                        .equals("blank.gif")) {
                    // bind image
                    newsViewHolder.setImageRequest(AppController.getInstance()
                            .getImageLoader().get(item.getThumbnailUrl(), new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(final ImageLoader.ImageContainer response,
                                                       boolean isImmediate) {
                                    // The letter placeholder stays in place until a real bitmap
                                    // arrives, then is swapped for a circular crop of it.
                                    if (response.getBitmap() != null) {
                                        CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(response.getBitmap());
                                        newsViewHolder.imageView.setImageDrawable(circleBitmapDrawable);
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.d("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                                }
                            }));
                }

                String bannerFileName = null;

                // The banner preview uses Glide, which rounds the corners with radius 14 and
                // resizes to 200 by 150 before showing it in the preview view hidden during the
                // reset above.
                if (item.getBannerUrl() != null) {
                    bannerFileName = getFileName(item.getBannerUrl()).trim();
                }

                if (bannerFileName != null && !bannerFileName
                        .equals("blank.gif")) {
                    Glide.with(context).load(item.getBannerUrl())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(14)).override(200, 150)).into(newsViewHolder.previewImageView);
                    newsViewHolder.previewImageView.setVisibility(View.VISIBLE);
                }
                // Click on the avatar to open the member's profile

                newsViewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The avatar opens the member's profile while the rest of the row opens
                        // the item.
                        context.startActivity(ActivityProfile.createIntent(item.getMemberId(), context));
                    }
                });

                // Running last, this hides the name and time lines for untitled items whatever
                // earlier steps set.
                if (item.getTitle() == null || item.getTitle().equals("")) {
                    newsViewHolder.memberNameView.setVisibility(View.GONE);
                    newsViewHolder.publishTimeView.setVisibility(View.GONE);
                }


            } else if (holder instanceof BannerViewHolder) {
                // Banner rows show only the banner image and act on tap according to the item's
                // action type.
                final BannerViewHolder topicViewHolder = (BannerViewHolder) holder;
                final DownloadItem bannerItem = (DownloadItem) items.get(position);

                // Reset
                if (topicViewHolder.imageRequest != null) {
                    // Cancelling first stops the previous item's banner from arriving on this
                    // reused row.
                    topicViewHolder.imageRequest.cancelRequest();
                    topicViewHolder.imageRequest = null;
                }

                String fileName = null;

                // ================= Banner Item ================ //
                if (bannerItem.getBannerUrl() != null) {
                    // As with thumbnails, a banner whose file name is blank.gif is not requested.
                    fileName = getFileName(bannerItem.getBannerUrl()).trim();
                }

                // Check for empty image
                if (fileName != null && !fileName
                        .equals("blank.gif")) {
                    // bind image
                    topicViewHolder.setBannerImage(AppController.getInstance()
                            .getImageLoader().get(bannerItem.getBannerUrl(), new ImageLoader.ImageListener() {
                                @Override
                                public void onResponse(final ImageLoader.ImageContainer response,
                                                       boolean isImmediate) {
                                    // The banner view is made visible only once a real bitmap is
                                    // delivered.
                                    if (response.getBitmap() != null) {
                                        topicViewHolder.bannerView.setImageBitmap(response.getBitmap());
                                        topicViewHolder.bannerView.setVisibility(View.VISIBLE);
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    Log.d("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                                }
                            }));
                }

                topicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Action type 1 opens the details screen for the item and its category; 2
                        // opens the item's link in any app that handles it; any other value does
                        // nothing.
                        if (bannerItem.getActionType() != 0) {
                            switch (bannerItem.getActionType()) {
                                case 1:

                                    context.startActivity(ActivityDetailsModule.newIntent(context,
                                            (DownloadItem) items.get(position), ((DownloadItem) items.get(position)).getCategory()));
                                    break;
                                case 2:
                                    try {
                                        // The link is parsed as given and handed to the system as
                                        // a view intent.
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerItem.getLink()));
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // No app on the device can open the link.
                                        Toast.makeText(context, "No application found to open this link", Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        // Any other failure while parsing or starting the link.
                                        Toast.makeText(context, "Failed to open this link", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            }

                        }
                    }
                });
            } else if (holder instanceof NativeContentAdViewHolder) {
                NativeContentAd nativeContentAd = (NativeContentAd) items.get(position);
                // Relies on the root view of the ad_content layout being a NativeContentAdView.
                bindContentAd(nativeContentAd, (NativeContentAdView) holder.itemView);
            } else if (holder instanceof NativeAppInstallAdViewHolder) {
                NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) items
                        .get(position);
                // Relies on the root view of the ad_app_install layout being a
                // NativeAppInstallAdView.
                bindAppInstallAd(nativeAppInstallAd, (NativeAppInstallAdView) holder.itemView);

            } else if (holder instanceof CciAdViewHolder) {

                CciAdViewHolder cciAdViewHolder = (CciAdViewHolder) holder;

                // For a reused holder, the old request is cancelled and the preview is cleared to
                // a 100 pixel tall blank until the new image arrives.
                if (cciAdViewHolder.imageRequest != null) {
                    cciAdViewHolder.imageRequest.cancelRequest();
                    cciAdViewHolder.previewImageView.setImageBitmap(null);
                    cciAdViewHolder.previewImageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                    cciAdViewHolder.imageRequest = null;
                }

                AdItem item = (AdItem) items.get(position);
                bindAdItem(item, (CciAdViewHolder) holder);
            } else if(holder instanceof YellowStripViewHolder){
                try {
                    final YellowStripViewHolder yellowStripViewHolder = (YellowStripViewHolder) holder;
                    final StripItem item = (StripItem) items.get(position);

                    // Qualification ids are stored comma-wrapped and the user's id is wrapped the
                    // same way so only whole entries match: ",3,7," shows the strip to user 7 but
                    // not to user 17; null or empty ids show it to everyone.
                    if (item.getQualificationIds() != null && !item.getQualificationIds().equals("")
                            && !item.getQualificationIds().contains("," + AppPreferences.getInstance(context).getQualificationId() + ",")) {
                        yellowStripViewHolder.itemView.setVisibility(View.GONE);
                        // Zero-size layout params collapse the row, since GONE alone still leaves
                        // it in the list.
                        yellowStripViewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                    } else {
                        yellowStripViewHolder.itemView.setVisibility(View.VISIBLE);
                        // A recycled holder that was collapsed gets its full size back.
                        yellowStripViewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                        // The title is set first and replaced by the display title when one
                        // exists.
                        yellowStripViewHolder.titleView.setText(item.getTitle());

                        if(item.getDisplayTitle() !=null){
                            yellowStripViewHolder.titleView.setText(item.getDisplayTitle());
                        }else if(item.getTitle() !=null){
                            yellowStripViewHolder.titleView.setText(item.getTitle());
                        }

                        yellowStripViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                    // The tap passes the strip's URL and action data to
                                    // Utility.handleUri with the source label "Yellow Strip Home".
                                    Utility.handleUri(context, item.getUrl(), "Yellow Strip Home", AppPreferences.getInstance(context), item.getActionData());
                            }
                        });
                    }
                } catch (Exception ex){
                    // A failing strip is recorded here, so the animation step below still runs.
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }

            }

            // Binding at or below the last bound position slides the row up from below, a smaller
            // position slides it down from above, e.g. 10 after 9 comes from below and 3 after 10
            // from above.
            try {
                // Animate here
                if (position >= previousPosition) {
                    // Scroll down
                    animateItem(holder, true);
                } else {
                    // Scroll up
                    animateItem(holder, false);
                }
                // Recorded after every bind so the next bind can compare against it.
                previousPosition = position;

            } catch (Exception ex) {
                // An animation failure is recorded on its own without affecting the bound content.
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        } catch (Exception ex) {
            // Any failure in the branches above ends binding for this row and is recorded instead
            // of crashing the list.
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // News, featured, comment and announcement types share NewsViewHolder with different
        // layouts, so its fields can be null when a layout lacks an id.
        if (viewType == VIEW_TYPE_NEWS) {
            // Inflate the row layout
            View optionView = LayoutInflater.from(context).inflate(R.layout.list_row_t, viewGroup, false);

            // create a viewholder with the view inflated
            return new NewsViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_FEATURED) {
            // Inflate the row layout
            View optionView = LayoutInflater.from(context).inflate(R.layout.list_row_t_card, viewGroup, false);

            // create a viewholder with the view inflated
            return new NewsViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_NOTE) {
            // Inflate the row layout
            View optionView = LayoutInflater.from(context).inflate(R.layout.each_note_online, viewGroup, false);

            // create a viewholder with the view inflated
            return new NoteViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_COMMENT) {
            View listRow = LayoutInflater.from(context).inflate(R.layout.list_row_news_bck, viewGroup, false);
            return new NewsViewHolder(listRow);
        } else if (viewType == VIEW_TYPE_ANNOUNCEMENT) {
            View listRow = LayoutInflater.from(context).inflate(R.layout.list_row_news, viewGroup, false);
            return new NewsViewHolder(listRow);
        } else if (viewType == VIEW_TYPE_LOADING) {
            // footer
            View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup,
                    false);
            // The footer has no branch in onBindViewHolder and shows its progress bar exactly as
            // inflated.
            return new ProgressViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_SPECIAL) {
            // Banner row
            View optionView = LayoutInflater.from(
                    viewGroup.getContext()).inflate(R.layout.each_special_row, viewGroup,
                    false);
            // Special rows with an action type use the banner holder.
            return new BannerViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_AD_APP_INSTALL) {
            // Custom app install ad LinearLayout
            View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_app_install, viewGroup,
                    false);
            return new NativeAppInstallAdViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_AD_CONTENT) {
            // Custom content ad layout
            View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_content, viewGroup,
                    false);
            return new NativeContentAdViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_LEADERBOARD) {
            View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.each_leaderboard_row, viewGroup,
                    false);
            return new LeaderboardViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_SLIDER) {
            View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slider_row_list, viewGroup,
                    false);
            return new SliderViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_AD_CCI) {
            View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.each_cci_ad, viewGroup,
                    false);
            return new CciAdViewHolder(optionView);
        } else if (viewType == VIEW_TYPE_YELLOW_STRIP) {
            View optionView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.each_yellow_strip, viewGroup,
                    false);
            return new YellowStripViewHolder(optionView);
        }
        // Any view type not listed above gets null.
        return null;
    }

    /**
     * the interface for listener

     */
    public interface ItemListener {

        /**
         * Item clicked
         */
        void onItemOpened(DownloadItem item);

        /**
         * Called when a CCI ad row is tapped, with that row's AdItem.
         */
        void onContentOpened(AdItem item);

        /**
         * Called from the overflow menu's remove entry, shown on the bookmarks list.
         */
        void onBookmarkRemoved(DownloadItem item);

        /**
         * Called from the overflow menu's add entry on news and note rows.
         */
        void onBookmarkAdded(DownloadItem item);

        /**
         * Called when the country label of a news row is tapped.
         */
        void onNoticeOpened(String noticeId, String country, String category);

        /**
         * Called from the share entry, which only note rows switch on.
         */
        void onShareItem(DownloadItem item);

    }

    /**
     * Holds the banner image view and its pending request so a rebind can cancel it.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        private ImageView bannerView;
        ImageLoader.ImageContainer imageRequest;

        public BannerViewHolder(View view) {
            super(view);
            bannerView = (ImageView) view
                    .findViewById(R.id.imgBanner);
        }

        /**
         * Stores the request so the next bind can cancel it.
         */
        public void setBannerImage(ImageLoader.ImageContainer imageRequest) {
            this.imageRequest = imageRequest;
            // Shows whatever bitmap the container already holds: the cached image at once, or
            // null, which clears a recycled row's old banner until the response arrives.
            bannerView.setImageBitmap(imageRequest.getBitmap());
        }
    }

    /**
     * Shared by four row layouts; findViewById returns null for ids a layout lacks, which is why
     * some fields are null-checked when bound.
     */
    class NewsViewHolder extends RecyclerView.ViewHolder {

        private TextView memberNameView;
        private TextView moduleView;
        private TextView subtitleView;


        private TextView publishTimeView;
        private View commentCountContainer;
        private TextView commentCountView;
        private ImageView imageView;
        private LinearLayout profilePicLayout;
        private ImageView previewImageView;
        private View overflowButton,commaView;
        private TextView countryView;

        // Volley image requests

        ImageLoader.ImageContainer imageRequest, avatarRequest;

        NewsViewHolder(View view) {

            super(view);
            // get the reference of item view's
            // Each comment row
            memberNameView = (TextView) view.findViewById(R.id.memberName);
            moduleView = (TextView) view.findViewById(R.id.tvModule);
            subtitleView = (TextView) view.findViewById(R.id.text2);
            publishTimeView = (TextView) view.findViewById(R.id.tvPublishTime);
            commentCountContainer = view.findViewById(R.id.commentCount);
            commentCountView = (TextView) view.findViewById(R.id.tv_commentCount);
            imageView = (ImageView) view.findViewById(R.id.img);
            profilePicLayout = (LinearLayout) view.findViewById(R.id.llProfilePic);
            previewImageView = (ImageView) view.findViewById(R.id.imgPreview);
            overflowButton = view.findViewById(R.id.llBtnOverflow);
            commaView = view.findViewById(R.id.comma);
            countryView = (TextView) view.findViewById(R.id.tvCountry);

        }


        /**
         * Stores the thumbnail request so the next bind can cancel it.
         */
        public void setImageRequest(ImageLoader.ImageContainer imageRequest) {
            this.imageRequest = imageRequest;
        }

    }

    /**
     * Holds the single title view of a strip row.
     */
    public class YellowStripViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;

        public YellowStripViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_oc_ad);
        }

    }

    /**
     * Holds the description text and the overflow container that opens the note menu.
     */
    class NoteViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ViewGroup overflowContainer;

        public NoteViewHolder(View view) {
            super(view);
            titleView = (TextView) view
                    .findViewById(R.id.tv_title);
            overflowContainer = (ViewGroup) view.findViewById(R.id.llBtnOverflow);
        }
    }

    /**
     * Holds the pager and its dot indicator for a row built from a list of notifications.
     */
    public class SliderViewHolder extends RecyclerView.ViewHolder {
        private CircleIndicator indicator;
        private NotificationSliderAdapter sliderAdapter;
        private ViewPager pager;

        public SliderViewHolder(View view) {
            super(view);
            pager = (ViewPager) view.findViewById(R.id.pager);
            indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        }

        /**
         * Builds a fresh slider adapter from the outer adapter's fragment manager on every bind
         * and keeps it in the holder.
         */
        public NotificationSliderAdapter bindItems(ArrayList<Notification> featuredItems) {
            sliderAdapter = new NotificationSliderAdapter(fragmentManager, featuredItems);
            return sliderAdapter;
        }
    }

    /**
     * Holds the loading footer's progress bar, which the adapter never changes.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v
                    .findViewById(R.id.progressBar1);
        }
    }

    /**
     * Looks up the same ids as the news row; bindAdItem drives the name, subtitle and preview
     * views and the item view itself.
     */
    class CciAdViewHolder extends RecyclerView.ViewHolder {

        private TextView memberNameView;
        private TextView moduleView;
        private TextView subtitleView;


        private View overflowButton;
        private TextView publishTimeView;
        private View commaView;
        private View commentCountContainer;
        private TextView commentCountView;
        private ImageView imageView;
        private LinearLayout profilePicLayout;
        private ImageView previewImageView;
        ImageLoader.ImageContainer imageRequest;

        CciAdViewHolder(View view) {

            super(view);
            // get the reference of item view's
            // Each comment row
            memberNameView = (TextView) view.findViewById(R.id.memberName);
            moduleView = (TextView) view.findViewById(R.id.tvModule);
            subtitleView = (TextView) view.findViewById(R.id.text2);
            publishTimeView = (TextView) view.findViewById(R.id.tvPublishTime);
            commentCountContainer = view.findViewById(R.id.commentCount);
            commentCountView = (TextView) view.findViewById(R.id.tv_commentCount);
            imageView = (ImageView) view.findViewById(R.id.img);
            profilePicLayout = (LinearLayout) view.findViewById(R.id.llProfilePic);
            previewImageView = (ImageView) view.findViewById(R.id.imgPreview);
            overflowButton = view.findViewById(R.id.llBtnOverflow);
            commaView = view.findViewById(R.id.comma);

        }


        /**
         * Stores the ad image request so the next bind can cancel it and reset the preview.
         */
        public void setImageRequest(ImageLoader.ImageContainer imageRequest)
        {
            this.imageRequest = imageRequest;
        }

    }


    /**
     * Holds the name, score, module and avatar views of a leaderboard row plus the pending avatar
     * request.
     */
    class LeaderboardViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView avatarView;
        private TextView scoreView;
        private TextView moduleView;
        /**
         * Cancelled and cleared at the start of each bind before a new avatar is requested.
         */
        ImageLoader.ImageContainer imageRequest;
        public LeaderboardViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            scoreView = (TextView) view.findViewById(R.id.tv_score);
            avatarView = (ImageView) view.findViewById(R.id.img_dp);
            moduleView = (TextView) view.findViewById(R.id.tv_module_name);
        }

        public void setImageRequest(ImageLoader.ImageContainer imageRequest)
        {
            this.imageRequest = imageRequest;
        }
    }
}
