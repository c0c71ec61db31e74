/*
 * Binds comments and replies into a RecyclerView, using one row layout for top-level comments and
 * another for replies, chosen by getItemViewType. Each bind fills the name, text, like count and
 * relative date, and shows a letter tile as the avatar. It then asks the shared Volley ImageLoader
 * for the member's picture and replaces the tile with a round bitmap when one arrives. Taps on
 * reply, like and avatar go to the CommentActionListener. Binding also calls that listener for
 * comments with replies, so it must be set before rows are bound. updateItems reconciles the list
 * with a new one through remove, insert and move passes, each with its matching notification.
 */
package com.cylabex.acts.adapters;

import android.animation.ObjectAnimator;
import android.os.Build;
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
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.RelativeTimeHelper;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.Comment;
import com.cylabex.acts.textdrawable.TextDrawable;
import com.cylabex.acts.textdrawable.color.ColorPalette;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder>{


   private ArrayList<Comment> comments;
   private CommentActionListener listener;
   /**
    * Maps a trimmed name to a tile color, so the same name always gets the same letter-tile color.
    */
   private ColorPalette letterTileProvider = ColorPalette.DEFAULT;
    /**
     * Position of the last bound row. Each bind compares against it to choose the slide direction.
     */
    int lastPosition = 0;

    public CommentAdapter(ArrayList<Comment> comments){
        // Keeps the caller's list itself rather than a copy, so addItem, removeItem, moveItem and
        // updateItems also change the caller's list.
        this.comments = comments;

    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 2 comes from getItemViewType for replies and selects the reply layout. Any other
        // type gets the normal comment layout.
        if(viewType == 2){
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.each_comment_reply, viewGroup, false);

            return new CommentViewHolder(view);
        }
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.each_comment, viewGroup, false);

        return new CommentViewHolder(view);

    }


    @Override
    public void onBindViewHolder(final CommentViewHolder holder, final int position) {
        // The nested replies list starts hidden on every bind, including for holders reused from a
        // comment that had replies.
        holder.replies.setVisibility(View.GONE);
        holder.memberName.setText(comments.get(position).getMemberName());
        holder.commentText.setText(comments.get(position).getCommentText());
        // Called during binding, not on a tap. The holder itself is handed to the listener for any
        // comment with at least one reply.
        if(comments.get(position).getReplies().size() > 0){
            listener.onCommentTap(holder, comments.get(position));
        }
        holder.replyButton.setVisibility(View.VISIBLE);
        // getLikeCount is a string and parseInt throws on null or non-numeric text. The counter is
        // only shown when the count is above zero.
        if(Integer.parseInt(comments.get(position).getLikeCount()) > 0)
            holder.likeCounter.setText("("+comments.get(position).getLikeCount()+")");
        else
            holder.likeCounter.setText("");
        // A like given on the holder's previous row does not carry over.
        holder.likeButton.setEnabled(true);
        // Resets the like label to the comment text's colors, undoing the highlight left by a like
        // tap on the row this holder showed before.
        holder.likeText.setTextColor(holder.commentText.getTextColors());
        String relativeTime = RelativeTimeHelper.getRelativeTime(comments.get(position).getDate());
        holder.date.setText(relativeTime);
        // The tile shows the first non-space character of the name in upper case, so " abc " gives
        // "A". charAt(0) needs at least one non-space character. A null name leaves the holder's
        // previous drawable in place.
        String name = comments.get(position).getMemberName();
        if(name != null) {
            TextDrawable letterDrawable = TextDrawable.builder().build(String.valueOf(name.trim().charAt(0)).toUpperCase(),
                    letterTileProvider.getColor(name.trim()));
            holder.avatar.setImageDrawable(letterDrawable);
        }
        // A reused holder may still have a pending picture request for its previous member.
        // Cancelling it stops that late reply from drawing the old picture over this row.
        if(holder.imageContainer != null){
            holder.imageContainer.cancelRequest();
            holder.imageContainer = null;
        }
        // Volley's ImageLoader may call onResponse straight away with a null bitmap when the
        // picture is not cached, and again when it loads. The null check keeps the letter tile
        // until a real bitmap exists.
        holder.setImageContainer(AppController.getInstance().getImageLoader().get(
                Utility.getAvatarUrl(comments.get(position).getMemberId()), new ImageLoader.ImageListener() {
                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {

                        if (response.getBitmap() != null) {
                            CircleBitmapDrawable circleBitmapDrawable = new CircleBitmapDrawable(response.getBitmap());
                            holder.avatar.setImageDrawable(circleBitmapDrawable);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A failed load is only logged, and the letter tile stays as the avatar.
                        Log.d("VolleyImageLoad", "Image Load Error: " + volleyError.getMessage());
                    }
                }));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition resolves the tap to the comment now at this holder, not the
                // position captured at bind.
                listener.onReplyClick(holder.itemView, comments.get(holder.getAdapterPosition()));
            }
        });
        holder.likeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                holder.likeText.setTextColor(v.getContext().getResources().getColor(R.color.blue_light));
                // Disabled after one tap to stop repeat likes, until the holder is bound again.
                holder.likeButton.setEnabled(false);
                // Only this holder's look changes here. The like counter text is not updated.
                listener.onLikeClick(comments.get(holder.getAdapterPosition()));
            }
        });
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onUserClick(comments.get(holder.getAdapterPosition()).getMemberId());
            }
        });

        // Example: binding 7 after 6 slides the row in from below, while binding 2 after 7 slides
        // it in from above.
        if (position >= lastPosition) {
            animateEntry(holder, true);
        } else {
            animateEntry(holder, false);

        }
        lastPosition = position;

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position){
        // Must stay in step with onCreateViewHolder: 2 means the reply layout and 1 the comment
        // layout.
        if(comments.get(position).isReply())
            return 2;

        return 1;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

        private TextView memberName;
        TextView commentText;
        TextView date;
        ImageView avatar;
        TextView likeText;
        public RecyclerView replies;
        View likeButton;
        private TextView likeCounter;
        View replyButton;
        /**
         * The pending avatar request for this holder, kept so the next bind can cancel it.
         */
        ImageLoader.ImageContainer imageContainer;


        public void setImageContainer(ImageLoader.ImageContainer imageContainer){
            this.imageContainer = imageContainer;
        }
        public CommentViewHolder(View itemView) {
            super(itemView);

            memberName = (TextView) itemView.findViewById(R.id.tv_member_name);
            commentText = (TextView) itemView.findViewById(R.id.tv_comment);
            date = (TextView) itemView.findViewById(R.id.date);
            avatar = (ImageView) itemView.findViewById(R.id.img_dp);
            replies = (RecyclerView) itemView.findViewById(R.id.rv_replies);
            // Each holder needs its own LinearLayoutManager, because a layout manager can be
            // attached to only one RecyclerView.
            replies.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            replyButton = itemView.findViewById(R.id.btn_reply);
            likeButton = itemView.findViewById(R.id.btn_like);
            likeCounter = (TextView) itemView.findViewById(R.id.tv_like_counter);
            likeText = (TextView) itemView.findViewById(R.id.tv_like_text);
        }
    }

    /**
     * onCommentTap is fired from binding for comments with replies. The other three methods come
     * from taps on reply, like and avatar.
     */
    public interface CommentActionListener{
        public void onCommentTap(CommentViewHolder holder, Comment comment);
        public void onLikeClick(Comment comment);
        public void onReplyClick(View view, Comment comment);
        public void onUserClick(String memberId);
    }
    public void setListener(CommentActionListener listener){
        this.listener = listener;

    }

    /**
     * Goes through updateItems so changes arrive as separate inserts, removes and moves, not as a
     * full refresh.
     */
    public void setItems(ArrayList<Comment> items) {
        updateItems(items);
    }

    public void addItem(final int position, Comment comment) {
        comments.add(position, comment);
        // The list is told at once, so it never sees a changed size without a notification.
        notifyItemInserted(position);
    }

    public void removeItem(final int index) {
        comments.remove(index);
        // Notified at the same index so the RecyclerView's positions stay matched to the list.
        notifyItemRemoved(index);

    }

    /**
     * Animate entry of item
     *
     * @param holder recycler item holder
     * @param up     true to slide the item in from below, false to slide it in from above
     */
    private void animateEntry(RecyclerView.ViewHolder holder, boolean up) {
        // ObjectAnimator needs API 11. The row starts 200 pixels below or above its place and
        // settles at 0 over 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ObjectAnimator mover = ObjectAnimator.ofFloat(holder.itemView, "translationY",
                    up ? 200 : -200, 0);
            mover.setDuration(500);
            mover.start();
        }
    }

    /**
     * Removals come first so insert indices are counted against only the kept items. Inserts come
     * before moves so indexOf finds every item of the new list.
     */
    public void updateItems(List<Comment> items) {
        removeMissingItems(items);
        addNewItems(items);
        moveExistingItems(items);
    }

    /**
     * Remove missing items from list
     *
     * @param newItems new list of items
     */
    private void removeMissingItems(List<Comment> newItems) {
        // Walks backwards so removing index i does not shift the indices still to be visited.
        // Matching relies on Comment.equals.
        for (int i = comments.size() - 1; i >= 0; i--) {
            final Comment comment = comments.get(i);
            if (!newItems.contains(comment)) {
                removeItem(i);
            }
        }
    }

    /**
     * Add new items at target positions
     *
     * @param newItems new list of items
     */
    private void addNewItems(List<Comment> newItems) {
        // Example: current [A,C] and new [A,B,C]. Only B is missing, so it is inserted at index 1,
        // giving [A,B,C].
        for (int i = 0, count = newItems.size(); i < count; i++) {
            final Comment item = newItems.get(i);
            if (!comments.contains(item)) {
                addItem(i, item);
            }
        }
    }

    /**
     * Move existing items to target positions
     *
     * @param newItems new list of items
     */
    private void moveExistingItems(List<Comment> newItems) {
        // Example: current [B,A] and new [A,B]. At toPosition 1, B is found at 0 and moved to 1,
        // giving [A,B]. At toPosition 0, A is already in place.
        for (int toPosition = newItems.size() - 1; toPosition >= 0; toPosition--) {
            final Comment item = newItems.get(toPosition);
            final int fromPosition = comments.indexOf(item);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

    /**
     * Move item to new position
     *
     * @param fromPosition original position
     * @param toPosition   target position
     */
    public void moveItem(final int fromPosition, final int toPosition) {
        // Removing and then inserting at toPosition matches notifyItemMoved, where toPosition is
        // the index after the move.
        final Comment item = comments.remove(fromPosition);
        comments.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
    }
}
