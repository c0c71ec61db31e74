/*
 * Binds download entries to rows showing the title, a coloured extension badge, the date, the size
 * on disk and a downloading label. Row taps and the overflow menu's delete go to a
 * DownloadActionListener. The adapter keeps the list it was given rather than a copy, so
 * updateItemAt changes the caller's list too. setListener must be called before any row is tapped,
 * since both click handlers call the listener directly.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.selbera.caclubindia.R;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.textdrawable.color.ColorPalette;

import java.io.File;
import java.util.ArrayList;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadViewHolder> {

    /**
     * Picks each row's badge colour from its extension text.
     */
    private ColorPalette palette = ColorPalette.DEFAULT;

    private ArrayList<DownloadItem> items;
    private Context context;
    private DownloadActionListener listener;

    public DownloadListAdapter(ArrayList<DownloadItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, final int position) {
        final DownloadItem downloadItem = items.get(position);
        try {
            holder.titleView.setText(downloadItem.getTitle());
            holder.extensionView.setBackgroundColor(palette.getColor(downloadItem.getExtension()));
            holder.extensionView.setText(downloadItem.getExtension());
            holder.dateView.setText(downloadItem.getDate());
            // The stored local path is resolved against the external storage root, and File.length
            // returns 0 for a missing file, so a row whose file is gone shows 0KB.
            File file = new File(Environment.getExternalStorageDirectory(), downloadItem.getLocalPath());
            // Bytes are divided by 1024 as a float and the cast truncates, so 1536 bytes shows as
            // 1KB and anything under 1024 bytes shows as 0KB.
            long size = (long) (file.length() / 1024f);
            holder.sizeView.setText(", " + size + "KB");

            // Both branches set the label because holders are recycled; without the else, a
            // finished row could keep an earlier row's Downloading text.
            if (downloadItem.isDownloading()) {
                Log.d("DownloadListAdapter", "onBindViewHolder: downloading");
                holder.downloadingView.setText("(Downloading)");
            } else {
                holder.downloadingView.setText("");
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // A tap opens the item only when it is no longer downloading. The open call
                     // reads the list again at the bound position, while the delete menu passes
                     // the item captured at bind time.
                     if (!downloadItem.isDownloading())
                        listener.onItemClick(items.get(position));
                    else
                         Toast.makeText(context, "Downloading", Toast.LENGTH_LONG).show();
                }
            });

            holder.overflowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, v);
                    //inflating menu from xml resource
                    popup.getMenuInflater().inflate(R.menu.menu_file_downloads, popup.getMenu());
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Only the delete entry is handled, and returning false leaves the
                            // menu click unconsumed.
                            switch (item.getItemId()) {
                                case R.id.delete:
                                    listener.onDelete(downloadItem);
                                    break;
                            }
                            return false;
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });
        } catch (Exception e) {
            // Any failure while binding is reported to Crashlytics, and the rest of the row is
            // left as it was, so one bad item does not stop the list.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.each_download, parent, false);
        return new DownloadViewHolder(rootView);
    }

    public void setListener(DownloadActionListener listener) {
        try {
            this.listener = listener;
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Replaces the item at position in place, keeping the list length, and rebinds only that row;
     * a position outside the list throws IndexOutOfBoundsException.
     */
    public void updateItemAt(DownloadItem downloadItem, int position) {
        items.remove(position);
        items.add(position, downloadItem);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up each row's views once at creation, so binding does not search the layout again.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView extensionView;
        private TextView dateView;
        private View overflowView;
        private TextView sizeView;
        private TextView downloadingView;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            extensionView = (TextView) itemView.findViewById(R.id.tv_extension);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            overflowView = itemView.findViewById(R.id.view_overflow);
            sizeView = (TextView) itemView.findViewById(R.id.tv_size);
            downloadingView = (TextView) itemView.findViewById(R.id.tv_downloading);
        }
    }

    /**
     * Callbacks for the two row actions: delete from the overflow menu, and a tap on a finished
     * download.
     */
    public interface DownloadActionListener {
        void onDelete(DownloadItem downloadItem);

        void onItemClick(DownloadItem downloadItem);
    }
}
