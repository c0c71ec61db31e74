/*
 * Binds a mixed list to RecyclerView rows. SearchInfo elements get view type 2 and a results
 * banner; every other element gets type 0, with a layout and holder chosen by the request type.
 * Material rows show name, teacher, price, duration and option icons, then set a coloured
 * placeholder and start a Volley image request that the holder keeps, so the next bind of that
 * holder cancels it. Row taps and variant action-button taps go to the OnItemActionListener from
 * setListener, which must be set before such rows are tapped. The last bound position decides each
 * row's animation direction.
 */
package com.selbera.coaching.subjectmaterials;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selbera.caclubindia.R;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.selbera.coaching.AnimationUtil;
import com.cylabex.acts.AppController;
import com.cylabex.acts.CircleBitmapDrawable;
import com.cylabex.acts.textdrawable.color.ColorPalette;
import com.cylabex.acts.textdrawable.TextDrawable;
import com.selbera.coaching.model.SearchInfo;
import com.selbera.coaching.model.SubjectMaterial;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Adapter for SubjectMaterials
 */
public class SubjectMaterialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Raw list, so it can mix SearchInfo entries with SubjectMaterial entries; getItemViewType
     * decides how each element is cast.
     */
    private ArrayList items;
    /**
     * Position bound most recently, compared with the next bind to choose the animation direction.
     */
    private int lastPosition = 0;
    private SubjectMaterialsFragment.RequestType requestType;
    /**
     * Palette used to pick the placeholder colour from the author id.
     */
    private ColorPalette priceFormat = ColorPalette.DEFAULT;
    /**
     * Null until setListener is called; the row click handlers call it without a check.
     */
    private OnItemActionListener listener;

    public SubjectMaterialsAdapter(Context context, ArrayList<SubjectMaterial> subjectMaterials, SubjectMaterialsFragment.RequestType requestType) {
        this.context = context;
        this.items = subjectMaterials;
        this.requestType = requestType;

    }

    public SubjectMaterialsAdapter(Context context, ArrayList<SubjectMaterial> subjectMaterials, ArrayList<SubjectMaterial> similarSubjectMaterials, SubjectMaterialsFragment.RequestType requestType) {
        this.context = context;
        this.items = subjectMaterials;
        this.requestType = requestType;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only two types come out of this method: 2 for a SearchInfo entry and 0 for anything
        // else.
        if (items.get(position) instanceof SearchInfo) {
            return 2;
        }
        return 0;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The holder's class, fixed in onCreateViewHolder by view type and request type, picks the
        // binding branch.
        if (holder instanceof SubjectMaterialViewHolder) {
            final SubjectMaterialViewHolder materialHolder = ((SubjectMaterialViewHolder) holder);
            final SubjectMaterial subjectMaterial = (SubjectMaterial) items.get(position);

            // A recycled holder may still be waiting on the image for its previous item;
            // cancelling it keeps a late response from drawing the wrong teacher's picture into
            // this row.
            if (materialHolder.imageRequest != null) {
                materialHolder.imageRequest.cancelRequest();
                materialHolder.imageRequest = null;
            }


            // Only the variants layout shows the action button, which hands this row's material to
            // onMaterialClick; other layouts may lack btnWrap, hence the null check before hiding
            // it.
            if (requestType == SubjectMaterialsFragment.RequestType.REQ_SUBJECT_MATERIALS_VARIANTS) {
                ((SubjectMaterialViewHolder) holder).buttonWrap.setVisibility(View.VISIBLE);

                ((SubjectMaterialViewHolder) holder).actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onMaterialClick(subjectMaterial);
                    }
                });
            } else {
                if (((SubjectMaterialViewHolder) holder).buttonWrap != null) {
                    ((SubjectMaterialViewHolder) holder).buttonWrap.setVisibility(View.GONE);
                }
            }


            ((SubjectMaterialViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured at bind time, not one looked up at click time.
                    listener.onPositionClick(position);
                }
            });

            materialHolder.subjectName.setText(subjectMaterial.getSubjectName());
            materialHolder.teacherName.setText(subjectMaterial.getTeacherName());
            materialHolder.price.setText("Rs. " + subjectMaterial.getPrice());
            // Minutes become hours with one decimal: 90 gives 1.5 and "1.5 hrs", 120 gives "2.0
            // hrs", and 30 gives ".5 hrs" because the pattern asks for no integer digit.
            final Float minuteToHour = subjectMaterial.getDurationMinutes() / 60f;
            DecimalFormat df = new DecimalFormat(".0");
            materialHolder.duration.setText(df.format(minuteToHour) + " hrs");

            // Each option view is shown or hidden for this material, so a recycled row keeps no
            // option icon from an earlier item.
            ((SubjectMaterialViewHolder) holder).pendriveOption.setVisibility(subjectMaterial.getPendriveOption() == 1 ? View.VISIBLE : View.GONE);
            ((SubjectMaterialViewHolder) holder).ebookOption.setVisibility(subjectMaterial.getEbookOption() > 0 ? View.VISIBLE : View.GONE);
            ((SubjectMaterialViewHolder) holder).clickToCallOption.setVisibility(subjectMaterial.getClickToCallOption() == 1 ? View.VISIBLE : View.GONE);
            ((SubjectMaterialViewHolder) holder).queryOption.setVisibility(subjectMaterial.getQueryOption() == 1 ? View.VISIBLE : View.GONE);
            ((SubjectMaterialViewHolder) holder).physicalBookOption.setVisibility(subjectMaterial.getPhysicalBookOption() == 1 ? View.VISIBLE : View.GONE);


            // Text-free placeholder whose colour comes from the palette keyed by the author id; it
            // stays if the network image never arrives.
            TextDrawable textDrawable = TextDrawable.builder().build("", priceFormat.getColor(subjectMaterial.getAuthorId()));

            //set default image
            materialHolder.teacherImage.setImageDrawable(textDrawable);

            //load image from network
            materialHolder.setImageRequest(AppController.getInstance().getImageLoader().get("https://www.learning-site.example/coaching/author/" + subjectMaterial.getAuthorId() + ".jpg", new ImageLoader.ImageListener() {
                        @Override
                        public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                            // Volley's ImageLoader can answer at once with a null bitmap when the
                            // image is not cached, so the placeholder is replaced only once a real
                            // bitmap arrives.
                            if (response.getBitmap() != null) {

                                CircleBitmapDrawable drawable = new CircleBitmapDrawable(response.getBitmap());
                                materialHolder.teacherImage.setImageDrawable(drawable);


                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // A failed load is only logged, and the placeholder remains.
                            Log.e("VolleyImageLoad", "Image Load Error: " + error.getMessage());
                        }
                    })
            );


        } else if (holder instanceof EnrolledViewHolder) {

            final EnrolledViewHolder enrolledHolder = ((EnrolledViewHolder) holder);
            final SubjectMaterial enrolledSubjectMaterial = (SubjectMaterial) items.get(position);

            enrolledHolder.subjectName.setText(enrolledSubjectMaterial.getSubjectName());
            enrolledHolder.teacherName.setText(enrolledSubjectMaterial.getTeacherName());
            // Serial numbers count from one: position 0 shows "1".
            enrolledHolder.serialNumber.setText("" + (position + 1));
        } else if (holder instanceof SearchInfoViewHolder) {
            final SearchInfoViewHolder searchInfoHolder = ((SearchInfoViewHolder) holder);
            final SearchInfo item = (SearchInfo) items.get(position);

            // Banner text comes from the SearchInfo entry; for example, query "tax" with count 12
            // gives "Showing results for tax" and "12 results found".
            searchInfoHolder.message.setText("Showing results for " + item.getQuery());
            searchInfoHolder.resultsCount.setText(item.getCount() + " results found");
        }

        // A position at or after the last one animates one way and an earlier position the other
        // way: binding 5 then 6 passes true, and 6 then 3 passes false.
        if (position >= lastPosition)
            AnimationUtil.animate(holder, true);
        else AnimationUtil.animate(holder, false);
        lastPosition = position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        // For view type 0 the request type picks the layout. Enrolled and complete-free use the
        // enrolled row and holder, which get no click handlers in onBindViewHolder. By-author,
        // variants and all other types use SubjectMaterialViewHolder, each with its own layout.
        // View type 2 builds the search banner.
        switch (viewType) {
            case 0:

                if (requestType == SubjectMaterialsFragment.RequestType.REQ_ENROLLED_SUBJECT_MATERIALS || requestType == SubjectMaterialsFragment.RequestType.REQ_SUBJECT_COMPLETE_FREE) {

                    View enrolledView = LayoutInflater.from(context).inflate(R.layout.each_sub_material_enrolled, parent, false);
                    viewHolder = new EnrolledViewHolder(enrolledView);

                } else if (requestType == SubjectMaterialsFragment.RequestType.REQ_SUBJECT_MATERIALS_BY_AUTHOUR) {

                    View authorSubView = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_sub_material_by_author, parent, false);
                    viewHolder = new SubjectMaterialViewHolder(authorSubView);

                } else if (requestType == SubjectMaterialsFragment.RequestType.REQ_SUBJECT_MATERIALS_VARIANTS) {

                    View materialView = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_sub_material_variants, parent, false);
                    viewHolder = new SubjectMaterialViewHolder(materialView);
                } else {
                    View materialView = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_sub_material_b, parent, false);
                    viewHolder = new SubjectMaterialViewHolder(materialView);
                }

                break;
            case 1:
                break;
            case 2:
                View searchInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.each_search_info, parent, false);
                viewHolder = new SearchInfoViewHolder(searchInfoView);
                break;

        }

        return viewHolder;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives row taps as the bound position and action-button taps as that row's material.
     */
    public interface OnItemActionListener {
        void onPositionClick(int position);

        void onMaterialClick(SubjectMaterial material);
    }

    class SearchInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView message;
        private TextView resultsCount;

        public SearchInfoViewHolder(View v) {
            super(v);
            message = v.findViewById(R.id.msg);
            resultsCount = v.findViewById(R.id.no_of_results);
        }
    }

    class EnrolledViewHolder extends RecyclerView.ViewHolder {
        private TextView teacherName;
        private TextView subjectName;
        private ImageView teacherImage;
        private TextView serialNumber;

        public EnrolledViewHolder(View v) {
            super(v);
            subjectName = (TextView) v.findViewById(R.id.tvSubName);
            teacherImage = (ImageView) v.findViewById(R.id.ivTeacherPic);
            teacherName = (TextView) v.findViewById(R.id.tvTeacherName);
            serialNumber = v.findViewById(R.id.tvSlNo);
        }
    }

    /**
     * Holds every view a material row binds, plus the pending image request, which is kept so the
     * next bind of this holder can cancel it.
     */
    class SubjectMaterialViewHolder extends RecyclerView.ViewHolder {
        private TextView subjectName;
        private TextView teacherName, duration, price;
        private ImageView teacherImage;
        private View buttonWrap;

        LinearLayout
                clickToCallOption, queryOption, physicalBookOption, ebookOption, pendriveOption;
        private Button actionButton;
        ImageLoader.ImageContainer imageRequest;

        public SubjectMaterialViewHolder(View v) {
            super(v);
            subjectName = (TextView) v.findViewById(R.id.tvSubName);

            teacherImage = (ImageView) v.findViewById(R.id.ivTeacherPic);
            teacherName = (TextView) v.findViewById(R.id.tvTeacherName);
            duration = (TextView) v.findViewById(R.id.tvDuration);
            price = (TextView) v.findViewById(R.id.tvPrice);

            actionButton = (Button) v.findViewById(R.id.btn);
            // Some layouts lack btnWrap, which leaves this null; onBindViewHolder checks for that
            // before hiding it.
            buttonWrap = (View) v.findViewById(R.id.btnWrap);
            clickToCallOption = (LinearLayout) v.findViewById(R.id.opClickToCall);
            queryOption = (LinearLayout) v.findViewById(R.id.opQuery);
            physicalBookOption = (LinearLayout) v.findViewById(R.id.opPhysicalBook);
            ebookOption = (LinearLayout) v.findViewById(R.id.opEbook);
            pendriveOption = (LinearLayout) v.findViewById(R.id.opPendrive);
        }

        public void setImageRequest(ImageLoader.ImageContainer imageRequest) {
            this.imageRequest = imageRequest;
        }
    }
}
