/*
 * Shows AppItem rows in a RecyclerView, each with a name, a description, a remotely loaded icon
 * and a button. The button reads OPEN when Utility reports the package as installed and INSTALL
 * otherwise. Either way, a tap passes the package name to Utility.launchApp. Icons come through
 * the shared Volley ImageLoader held by AppController.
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
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.AppItem;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list reach getItemCount
     * and binding once the RecyclerView is notified of them.
     */
    private List<AppItem> appList;
    public AppListAdapter(Context context, List<AppItem> appList) {
        this.context = context;
        this.appList = appList;
    }



    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.each_app, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        final AppItem app = appList.get(position);
        holder.name.setText(app.getName());
        holder.description.setText(app.getDescription());
        // The label is worked out again on every bind, so it reflects install state at the moment
        // the row scrolls into view.
        if (Utility.isPackageInstalled(context, app.getPackageName())) {
            holder.button.setText("OPEN");
        } else {
            holder.button.setText("INSTALL");
        }
        // The icon file name is the package name with each dot turned into an underscore:
        // com.example.app becomes com_example_app.png under the fixed base URL.
        String iconName = app.getPackageName().replace(".", "_");
        String iconUrl = "https://www.appcatalog.example/img/app_icon/" + iconName + ".png";
        AppController.getInstance().getImageLoader().get(iconUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley may call onResponse first with no bitmap while the image is still
                // loading, then again with the loaded bitmap. Only a call that carries a bitmap
                // sets the icon.
                if (response.getBitmap() != null) {
                    holder.icon.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("VolleyImageLoad", "Image Load Error: " + error.getMessage());
            }
        });
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.launchApp(context, app.getPackageName());
            }
        });

    }

    class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView description;
        private TextView button;
        /**
         * Looks up the four child views once, so binding does not search the layout each time. The
         * each_app layout must contain all four ids.
         */
        public AppViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.img_logo);
            name = itemView.findViewById(R.id.tv_name);
            description = itemView.findViewById(R.id.tv_desc);
            button = itemView.findViewById(R.id.btn_open_install);
        }
    }

}
