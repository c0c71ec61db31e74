/*
 * Shows users as rows with a name, an occupation and a round avatar, and turns a null entry in the
 * list into an indeterminate progress row. A scroll listener added in the constructor asks the
 * OnEndReachedListener for more data near the end of the list, then stays silent until
 * resetLoading clears the loading flag. Each avatar is drawn first as a coloured initial and then
 * replaced by the network image from the app's shared Volley ImageLoader. The pending request is
 * kept on the holder so that a recycled row can cancel it.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppController;
import com.cylabex.acts.textdrawable.color.ColorPalette;
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.data.User;
import com.cylabex.acts.textdrawable.TextDrawable;

import java.util.ArrayList;

public class FollowerListAdapter extends RecyclerView.Adapter {
    private ColorPalette colorGenerator = ColorPalette.DEFAULT;

    private ArrayList<User> items;
    private Context context;
    private RecyclerView recyclerView;
    private FollowerClickListener listener;
    /**
     * Set after each load-more request and cleared only by resetLoading, so the caller must call
     * resetLoading once new items arrive, or the list never asks again.
     */
    private boolean loading = false;
    private OnEndReachedListener loadMoreListener;


    public FollowerListAdapter(ArrayList<User> items, Context context, RecyclerView recyclerView) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
        attachScrollListener(recyclerView);
    }


    /**
     * Load-more works with any LinearLayoutManager, CustomLinearLayoutManager included.
     */
    private void attachScrollListener(RecyclerView recyclerView) {
        // With any other layout manager, no scroll listener is added and load-more never fires.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    int totalItemCount = layoutManager.getItemCount();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();
                    int visibleThreshold = layoutManager.findFirstVisibleItemPosition();

                    // The first visible position acts as the threshold. With 20 items, first
                    // visible 10 and last visible 15, the test 20 <= 25 fires; with first 0 and
                    // last 9, it does not, since 20 > 9.
                    if (!loading && totalItemCount <= (lastVisible + visibleThreshold)) {
                        if (loadMoreListener != null)
                            loadMoreListener.onEndReached();

                        // The flag is set even when no load-more listener is registered, so a
                        // listener added later is not called until resetLoading.
                        loading = true;
                    }
                }
            });
        }
    }

    public void resetLoading() {
        loading = false;
    }

    public void setOnLoadMoreListener( OnEndReachedListener loadMoreListener){
        this.loadMoreListener = loadMoreListener;
    }


    public void setOnItemClickListener(FollowerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Type 1 marks a null placeholder shown as a progress row, and type 2 is a real user;
        // onCreateViewHolder relies on these two values.
        return items.get(position) == null ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final User user = items.get(position);
        if (viewHolder instanceof FollowerViewHolder) {
            final FollowerViewHolder holder = (FollowerViewHolder) viewHolder;
            // A recycled holder may still have a request running for its previous user. Cancelling
            // it keeps that image from landing on this row.
            if (holder.imageContainer != null) {
                holder.imageContainer.cancelRequest();
                holder.imageContainer = null;
            }
            // A failure while setting the texts is only printed, so the avatar and the click
            // handler are still bound.
            try {
                holder.nameView.setText(user.getName());
                holder.occupationView.setText(user.getOccupation());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A letter avatar is shown first as a placeholder, and the network image replaces it
            // when it loads. An empty or blank name has no letter and gets none.
            if (user.getName() != null && !user.getName().trim().isEmpty()) {
                // The initial is the first character of the trimmed name, upper-cased, so " anita"
                // gives "A". Its colour comes from the palette, keyed on the whole trimmed name.
                TextDrawable textDrawable = TextDrawable.builder().buildRound(String.valueOf(user.getName().trim().charAt(0)).toUpperCase(), colorGenerator.getColor(user.getName().trim()));
                holder.imageView.setImageDrawable(textDrawable);
            }

            // The returned container is stored on the holder so the next bind of this holder can
            // cancel it.
            holder.setImageContainer(AppController.getInstance().getImageLoader().get(items.get(position).getAvatarUrl(), new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader calls onResponse at once with a null bitmap when the
                    // image is not cached, and again once it loads. The null check keeps the
                    // letter avatar until a real bitmap arrives.
                    if (response.getBitmap() != null) {
                        CircleBitmapDrawable drawable = new CircleBitmapDrawable(response.getBitmap());
                        holder.imageView.setImageDrawable(drawable);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // On failure, only a log entry is written and the letter avatar stays.
                    Log.e("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                }
            }));


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set through setOnItemClickListener before any tap.
                    listener.onItemClick(items.get(position));
                }
            });
        } else {
            ((ProgressViewHolder) viewHolder).progressBar.setIndeterminate(true);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 2 gets the progress layout.
        if (viewType == 2) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.each_follower_in_list, parent, false);
            return new FollowerViewHolder(rootView);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_item, parent, false);

            return new ProgressViewHolder(v);
        }
    }

    public interface FollowerClickListener {
        void onItemClick(User user);
    }

    class FollowerViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView imageView;
        private TextView occupationView;
        /**
         * The pending avatar request for this row, or null before the first bind.
         */
        private ImageLoader.ImageContainer imageContainer;

        public FollowerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            imageView = (ImageView) itemView.findViewById(R.id.imgPic);
            occupationView = (TextView) itemView.findViewById(R.id.tvOccupation);
        }

        public void setImageContainer(ImageLoader.ImageContainer imageContainer) {
            this.imageContainer = imageContainer;
        }

    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }
}
