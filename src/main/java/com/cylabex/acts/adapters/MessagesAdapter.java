/*
 * Shows a chat conversation from a LinkedList of messages and chooses a layout for each row. A
 * null entry becomes a loading row and a message without an id becomes a being-posted row. A real
 * message uses one layout for the signed-in member and another for everyone else. Only real
 * messages are bound, with their text, a relative time and an avatar that starts as a coloured
 * initial and is replaced by the network photo. A scroll listener asks the OnEndReachedListener
 * for more messages near the end, then waits for resetLoading.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selbera.caclubindia.R;
import com.cylabex.acts.AppController;
import com.cylabex.acts.AppPreferences;
import com.cylabex.acts.textdrawable.color.ColorPalette;
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.RelativeTimeHelper;
import com.cylabex.acts.inbox.chats.ChatMessage;
import com.cylabex.acts.textdrawable.TextDrawable;

import java.util.LinkedList;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {

    private ColorPalette colorGenerator = ColorPalette.DEFAULT;

    private LayoutInflater inflater;
    private LinkedList<ChatMessage> messages;
    private OnEndReachedListener loadMoreListener;
    private boolean loading = false;
    private AppPreferences session;
    /**
     * Written on every scroll event and read only inside the scroll listener.
     */
    private int totalItemCount;
    private int lastVisible;
    private CustomLinearLayoutManager layoutManager;

    public MessagesAdapter(Context context, LinkedList<ChatMessage> messages, RecyclerView recyclerView) {
        Log.d("MessagesAdapter", "MessagesAdapter: " + context);
        this.messages = messages;
        inflater = LayoutInflater.from(context);
        session = new AppPreferences(context);

        // The RecyclerView must already have a CustomLinearLayoutManager set, or this cast throws
        // ClassCastException when the adapter is built.
        layoutManager = (CustomLinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = layoutManager.getItemCount();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                int visibleThreshold = layoutManager.findFirstVisibleItemPosition();


                // The first visible position is the threshold, so with 30 items, first visible 12
                // and last visible 20, the sum 32 reaches 30 and load-more fires once. loading
                // then stays true until resetLoading.
                if (!loading && totalItemCount <= (lastVisible + visibleThreshold)) {
                    if (loadMoreListener != null) {
                        loadMoreListener.onEndReached();
                    }
                    loading = true;
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final int position) {
        // Loading rows (null) and being-posted rows (null id) are skipped, so their holders never
        // touch the message views.
        if (messages.get(position) != null && messages.get(position).getId() != null) {
            ChatMessage message = messages.get(position);

            // The text goes to the message view, the timestamp to the relative time, the name
            // gives the avatar letter and the photo URL the avatar.
            holder.messageView.setText(message.getText());
            try {
                // A timestamp the helper fails on is only printed, and the time text is left as it
                // was.
                holder.timeView.setText(RelativeTimeHelper.getRelativeTime(message.getTimestamp()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An empty or blank name has no letter and gets none.
            if (message.getName() != null && !message.getName().trim().isEmpty()) {
                TextDrawable textDrawable = TextDrawable.builder().buildRound(String.valueOf(message.getName().trim().charAt(0)).toUpperCase(), colorGenerator.getColor(message.getName().trim()));
                holder.avatarView.setImageDrawable(textDrawable);
            }
            String avatarUrl = null;
            if (message.getPhotoUrl() != null) {
                avatarUrl = message.getPhotoUrl();
            }
             Log.d("t", "onBindViewHolder: " + message.getName());
            // No request is made when there is no photo URL or when the URL contains blank.gif, so
            // those rows keep the letter avatar.
            if (avatarUrl != null && !avatarUrl.contains("blank.gif")) {
                AppController.getInstance().getImageLoader().get(avatarUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                        // The loader may answer at once with a null bitmap before the image
                        // arrives, so only a real bitmap replaces the avatar.
                        if (response.getBitmap() != null) {
                            CircleBitmapDrawable drawable = new CircleBitmapDrawable(response.getBitmap());
                            holder.avatarView.setImageDrawable(drawable);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.e("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                    }
                });
            }
        }
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;

        // All four types share MessageViewHolder, and binding uses its views only for types 1 and
        // 2.
        if (viewType == 3) {
            rootView = inflater.inflate(R.layout.progress_pm_being_posted, parent, false);
        } else if (viewType == 4) {
            rootView = inflater.inflate(R.layout.progress_item, parent, false);
        } else if (viewType == 1) {
            Log.d("OwnMsg", "onCreateViewHolder: ");
            rootView = inflater.inflate(R.layout.each_message_in_conversation_this_user, parent, false);
        } else {
            Log.d("OwnMsg", "onCreateViewHolder: not");
            rootView = inflater.inflate(R.layout.each_message_in_a_conversation, parent, false);
        }
        return new MessageViewHolder(rootView);
    }

    public void resetLoading() {
        loading = false;
    }

    public void setOnLoadMoreListener(OnEndReachedListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 4 is a loading row, 3 a message being posted, 1 a message from the signed-in member
        // and 2 one from anyone else; onCreateViewHolder maps each type to its layout.
        if (messages.get(position) == null) return 4;

        if (messages.get(position).getId() == null) return 3;
        //This message from this user or another user
        return messages.get(position).getMemberId().equals(Long.parseLong(session.getMemberIdStr())) ? 1 : 2;

    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        private TextView messageView;
        private TextView timeView;
        private ImageView avatarView;
        private View rootView;

        public MessageViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            messageView = (TextView) rootView.findViewById(R.id.tvMessage);
            timeView = (TextView) rootView.findViewById(R.id.tvPostTime);
            avatarView = (ImageView) rootView.findViewById(R.id.img);
        }
    }

}
