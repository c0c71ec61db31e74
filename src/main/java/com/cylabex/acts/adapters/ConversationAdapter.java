/*
 * Lists conversations in a RecyclerView and asks for more pages as the user nears the end. A null
 * entry in the list stands for a loading row: getItemViewType maps it to the progress layout, and
 * onBindViewHolder leaves it alone. Paging uses the loading flag as a latch. The scroll listener
 * calls onEndReached once and sets loading, and the owner must call resetLoading after the next
 * page arrives before another request can fire. Avatars first show a coloured initial, which is
 * replaced by the sender's picture once Volley delivers it.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppController;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.textdrawable.color.ColorPalette;
import com.cylabex.acts.textdrawable.TextDrawable;
import com.cylabex.acts.inbox.Conversation;

import java.util.List;

public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder> {

    /**
     * The loading type, 0, is given to null entries; the conversation type, 1, to every other
     * entry.
     */
    private static final int VIEW_TYPE_CONVERSATION = 1;
    private static final int VIEW_TYPE_LOADING = 0;
    private List<Conversation> conversations;
    private LayoutInflater inflater;
    private ConversationClickListener listener;
    /**
     * True from the moment the end is reached until resetLoading is called. While it is true,
     * further scrolling requests nothing.
     */
    private boolean loading;
    private OnEndReachedListener loadMoreListener;
    /**
     * totalItemCount and lastVisible are written by the scroll listener on each scroll event and
     * read only there.
     */
    private int totalItemCount;
    private int lastVisible;
    private ColorPalette palette = ColorPalette.DEFAULT;

    public ConversationAdapter(Context context, List<Conversation> conversations, RecyclerView recyclerView) {
        this.conversations = conversations;
        inflater = LayoutInflater.from(context);
        new AppPreferences(context);
        // Paging works only if the RecyclerView has its layout manager set before this adapter is
        // built. Without one, no scroll listener is added.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final CustomLinearLayoutManager mLinearLayoutManager =
                    (CustomLinearLayoutManager) recyclerView.getLayoutManager();
            // Asks for more items once the list is scrolled close to its end
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    lastVisible = mLinearLayoutManager.findLastVisibleItemPosition();
                    // The first visible position serves as the margin. Example: with 20 items,
                    // last visible 14 and first visible 6, the check 20 <= 14 + 6 holds and the
                    // next page is requested.
                    int visibleThreshold = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (!loading && totalItemCount <= (lastVisible + visibleThreshold)) {
                        if (loadMoreListener != null) {
                            loadMoreListener.onEndReached();
                        }
                        // Set even when no load-more listener is registered, so paging stays
                        // stopped until resetLoading.
                        loading = true;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(final ConversationViewHolder holder, int position) {
        // Loading rows hold null and get no binding.
        if (conversations.get(position) != null) {
            final Conversation conversation = conversations.get(position);
            Log.d("TAG", "onBindViewHolder: " + conversation.getPmStatus());
            if (conversation.getPmStatus() == 0) {
                holder.row.setBackgroundResource(R.drawable.border_bottom);
            } else {
                holder.row.setBackgroundResource(R.drawable.border_bottom);
            }

            holder.senderName.setText(conversation.getSenderName());
            holder.lastMessage.setText(conversation.getLastMsgBody());

            // The avatar starts as a coloured first letter; an empty or blank name gets none.
            if (!conversation.getSenderName().trim().isEmpty()) {
                // The initial is the first character of the trimmed name, upper-cased, and the
                // palette picks the colour from the whole trimmed name. For example, " abc " gives
                // A.
                TextDrawable builder = TextDrawable.builder()
                        .build(
                                String.valueOf(conversation.getSenderName().trim().charAt(0)).toUpperCase(),
                                palette.getColor(conversation.getSenderName().trim())
                        );
                holder.avatar.setImageDrawable(builder);
            }

            // The request still pending from this holder's previous row is cancelled, so a late
            // image cannot land on this one.
            if (holder.imageContainer != null) {
                holder.imageContainer.cancelRequest();
                holder.imageContainer = null;
            }

            // Stays null when the conversation has no image, which means no request is made.
            String url = null;
            if (conversation.getSenderImage() != null) {
                url = conversation.getSenderImage();
            }

            // Paths containing blank.gif count as no picture, so the coloured initial stays in
            // place.
            if (url != null && !url.contains("blank.gif")) {
                // The returned container is kept on the holder so that the next bind of this
                // holder can cancel it.
                holder.imageContainer = AppController.getInstance().getImageLoader().get(conversation.getSenderImage(), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        // Volley may first report a response without a bitmap while the image is
                        // loading. The avatar changes only when a bitmap is present, and it is
                        // then wrapped in a CircleBitmapDrawable.
                        if (response.getBitmap() != null) {
                            CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(response.getBitmap());
                            holder.avatar.setImageDrawable(circleBitmapDrawable);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VolleyImageLoad", "Image Load Error: " + error.getMessage());
                    }
                });
            }

            holder.row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setListener must have been called before any row is tapped.
                    listener.onConversationClick(conversation);
                }
            });

            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public ConversationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Any type other than the conversation type, which here means the loading type, gets the
        // progress layout.
        if (viewType == VIEW_TYPE_CONVERSATION) {
            itemView = inflater.inflate(R.layout.each_item_conversation_list, parent, false);
        } else {
            itemView = inflater.inflate(R.layout.progress_item, parent, false);
        }
        return new ConversationViewHolder(itemView);
    }

    public void setListener(ConversationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call this once the requested page has been added, so the scroll listener can request the
     * next one.
     */
    public void resetLoading() {
        loading = false;
    }

    public void setLoadMoreListener(OnEndReachedListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same null check as onBindViewHolder to tell loading rows from conversations.
        return conversations.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_CONVERSATION;
    }

    public interface ConversationClickListener {
        void onConversationClick(Conversation conversation);
    }

    class ConversationViewHolder extends RecyclerView.ViewHolder {
        TextView senderName;
        TextView lastMessage;
        ImageView avatar;
        View row;
        ImageLoader.ImageContainer imageContainer;

        public ConversationViewHolder(View itemView) {
            super(itemView);
            // row is the whole item view, so a tap anywhere on the item opens the conversation.
            row = itemView;
            senderName = itemView.findViewById(R.id.tvSenderName);
            lastMessage = itemView.findViewById(R.id.tvLastMsgBody);
            avatar = itemView.findViewById(R.id.img);
        }
    }

}
