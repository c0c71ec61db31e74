/*
 * Lists goods items with a title and summary. When a search query is set, every case-insensitive
 * occurrence of it is wrapped in a colored font tag that Html.fromHtml renders as a highlight.
 * setSearchQuery stores the query and rebinds every row. A null or empty query shows plain text.
 * Row taps go to the LocalDataClickListener given to setClickListener.
 */
package com.cylabex.acts.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.cylabex.acts.data.GoodsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LocalDataAdapter extends RecyclerView.Adapter<LocalDataAdapter.LocalDataViewHolder>{
    private Context context;
    private ArrayList<GoodsItem> items;
    private LocalDataClickListener listener;
    private String searchQuery = null;

    public LocalDataAdapter(Context context, ArrayList<GoodsItem> items){
        this.context = context;
        this.items = items;
    }

    /**
     * Builds HTML by splicing a font tag around each match in contents. searchIn mirrors contents
     * for finding matches and is rebuilt after each splice so its indices match contents. The
     * search resumes after the inserted tag so the same text is not found again. Example: "Tax on
     * tax" with "tax" wraps "Tax" at 0, then resumes past the tag and wraps the second "tax".
     */
    private String highlightMatches(String contents, String matchWith, boolean matchCase){
        int  matches=0, start;
        int resumeAt;
        // lowercase copy used only for searching, so the returned text keeps its case
        String searchIn;
        if (!matchCase){
            matchWith= matchWith.toLowerCase ( );
            searchIn= contents.toLowerCase ( );
        } else {
            searchIn = contents;
        }
        start=0;
        while (true) {
            start=searchIn.indexOf ( matchWith,start );
            if (start==-1) break;
            // skip matches next to tag brackets or inside an href attribute
            if( start>0 && (searchIn.charAt(start-1)=='<'
                    || (start+1 < searchIn.length() && searchIn.charAt(start+1)=='>')
                    || searchIn.startsWith("ref=", start)))
            {
                // Moves one character on so indexOf does not return the same skipped match again.
                start += 1;
                continue;
            }
            matches+=1;
            Random rng = new Random();
            int randomNum = rng.nextInt ( 1000000000);
            String formatted = String.format("%09d", randomNum);

            // The wrapped text is taken from contents, not the lowercase copy, so the highlighted
            // word keeps its original case.
            String boldWord = "<font color='"+context.getResources().getColor(R.color.highlight)+"'>" +
                    contents.substring ( start,start+matchWith.length () )+
                    "</font>";
            resumeAt=start+ boldWord .length ();
            contents = contents.substring(0,start) +
                    boldWord +
                    contents.substring (start+matchWith.length (), contents.length ());
            // Rebuilt from the spliced contents so later indexOf results apply directly to
            // contents.
            searchIn=contents.toLowerCase ( );
            start=resumeAt;
        }
        return contents;
    }


    @Override
    public void onBindViewHolder(LocalDataViewHolder holder, int position) {
        final GoodsItem item = items.get(position);
        // Only a non-null, non-empty query turns on highlighting.
        if(searchQuery != null && !searchQuery.equals("")){
            // Any exception while highlighting, such as a null title or summary reaching
            // toLowerCase, falls back to the plain text.
            try {
                holder.title.setText(Html.fromHtml(highlightMatches(item.getTitle(), searchQuery, false)));
                holder.summary.setText(Html.fromHtml(highlightMatches(item.getSummary(),searchQuery, false)));
                Log.d("CommonLocalDataAdapter", "onBindViewHolder: "+highlightMatches(item.getSummary(),searchQuery, false));
            }catch(Exception e){
                holder.title.setText(item.getTitle());
                holder.summary.setText(item.getSummary());
            }
        }else {
            holder.title.setText(item.getTitle());
            holder.summary.setText(item.getSummary());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The listener is read when the row is tapped, so it must be set by then, not by
                // bind time.
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public LocalDataViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.each_common_local_data, viewGroup, false);
        return new LocalDataViewHolder(v);
    }

    public void setClickListener(LocalDataClickListener listener){
        this.listener = listener;
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
        // Every row is rebound because the highlighting of any row may change.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List list) {
        // Replaces the backing list with a copy of the given one. The raw List is not
        // type-checked, so its elements must be GoodsItem for binding to work.
        items = new ArrayList<>(list);
    }

    class LocalDataViewHolder extends RecyclerView.ViewHolder{

        private TextView title;
        private TextView summary;

        public LocalDataViewHolder(View itemView) {
            super(itemView);
            title = (TextView)itemView.findViewById ( R.id.title );
            summary = (TextView)itemView.findViewById ( R.id.summery);
        }
    }
    public interface LocalDataClickListener {

        public void onItemClick(GoodsItem item);
    }

}
