/*
 * Shows a faculty member's profile card: name, bio, a round photo and an HTML description in a
 * WebView that can expand and collapse. onCreate takes the id from the arguments, and
 * onActivityCreated passes it to a FacultyPresenter. The presenter then calls back through
 * showLoader, loadImage, showFaculty and hideLoader. Inside ActivitySubjectMaterialDetails the
 * clickable other-courses link is shown and the More/Less toggle is hidden; any other host gets
 * the reverse.
 */
package com.selbera.coaching.faculty;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.selbera.caclubindia.R;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.cylabex.acts.AppController;
import com.selbera.coaching.BaseFragment;
import com.cylabex.acts.CircleBitmapDrawable;
import com.selbera.coaching.ServiceLocator;
import com.selbera.coaching.subjectmaterialdetails.ActivitySubjectMaterialDetails;
import com.selbera.coaching.model.Faculty;

import java.util.ArrayList;

public class FacultyInfoFragment extends BaseFragment implements FacultyView {
    /**
     * Set in onAttach only when the host implements the interface. When it stays null,
     * openOtherCourses does nothing past parsing the id.
     */
    private OnFacultySelectedListener listener;
    private FacultyPresenter presenter;

    /*Other views*/
    TextView expandToggle, nameView, bioView, otherCoursesView;
    ImageView photoView;
    WebView descriptionWebView;
    View loaderView, cardView;
    RelativeLayout webviewContainer;

    /**
     * Refers to the same view as otherCoursesView, since both are looked up by R.id.otherCourses.
     */
    private View expandHideContainer;

    /*Argument*/
    private String facultyId;
    /*Some other view variables*/
    private boolean descriptionExpanded = false;
    /**
     * Recorded on each expand and used as the target height of the next collapse.
     */
    private int collapsedHeight;

    /**
     * Animates from the view's current height to targetHeight by writing each value into its
     * layout params. Because getHeight is read at the start, a toggle during a running animation
     * continues from wherever the view is. For example, 600 to 200 over 500 ms, decelerating.
     */
    public static void animateHeight(final View view, int duration, int targetHeight) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), targetHeight);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Changing the layout params alone does not resize the view; requestLayout makes
                // the new height apply on the next layout pass.
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();

            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    /**
     * Like animateHeight, but the view is also made visible. The start height is read before that
     * change, so the animation begins from the last laid-out height.
     */
    public static void showAndAnimateHeight(final View view, int duration, int targetHeight) {
        int prevHeight = view.getHeight();
        view.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(prevHeight, targetHeight);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                view.getLayoutParams().height = (Integer) valueAnimator.getAnimatedValue();
                view.requestLayout();
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public FacultyInfoFragment() {
        /*required public constructor*/
    }

    /**
     * The id goes through the arguments bundle so it survives fragment re-creation; onCreate reads
     * it back.
     */
    public static FacultyInfoFragment newInstance(String facultyId) {

        Bundle args = new Bundle();
        args.putString("facultyId", facultyId);

        FacultyInfoFragment fragment = new FacultyInfoFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs after onCreateView, so the views that the presenter's callbacks write to already exist
     * when loading starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreate having already set facultyId from the arguments; a null id is used in
        // the photo URL and repository request.
        presenter = new FacultyPresenter(this, ServiceLocator.provideRepository(), facultyId);
        /*load faculty details*/
        presenter.loadFaculty();
    }



    /**
     * Works on the children of the R.id.place_holder group, found in the activity's view tree
     * rather than in this fragment's view. When animating, each child gets the placeholder
     * background, looped with one-second fades. Otherwise the group is hidden and the description
     * WebView is shown. If the group has no children, neither branch runs. Exceptions are caught
     * here and do not reach the caller.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setPlaceholderAnimating(ArrayList<View> views, boolean animating) {

        try {
            if (getActivity() != null) {
                 ViewGroup layout = getActivity().findViewById(R.id.place_holder);
                for (int i = 0; i < layout.getChildCount(); i++) {
                    if (animating) {
                        View view = layout.getChildAt(i);
                        // The cast on the next line requires R.drawable.placeholder to be an
                        // animation-list drawable.
                        view.setBackground(getResources().getDrawable(R.drawable.placeholder));
                        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
                        animationDrawable.setEnterFadeDuration(1000);
                        animationDrawable.setExitFadeDuration(1000);
                        animationDrawable.setOneShot(false);
                        animationDrawable.start();
                    } else {
                        // This runs once per child, but only the first pass changes anything.
                        layout.setVisibility(View.GONE);
                        descriptionWebView.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFacultySelectedListener) {
            listener = (OnFacultySelectedListener) context;
        }
        boolean isSubjectMaterialDetails = context instanceof ActivitySubjectMaterialDetails;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            facultyId = getArguments().getString("facultyId");
        }
    }
    /**
     * Fetches the photo through the app-wide Volley ImageLoader and shows it cropped to a circle.
     * Volley can first call back immediately with a null bitmap when nothing is cached, before the
     * network result arrives; the null check skips that call. Errors are only logged, and
     * photoView keeps what it showed.
     */
    @Override
    public void loadImage(final String fullImageUrl){
        AppController.getInstance().getImageLoader().get(fullImageUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isimmediate) {
                if(response.getBitmap() != null){
                    CircleBitmapDrawable drawable = new CircleBitmapDrawable(response.getBitmap());
                    photoView.setImageDrawable(drawable);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("VolleyImageLoad", "Image Load Error: " + error.getMessage());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fr_faculty_info, container, false);
        nameView = view.findViewById(R.id.name);
        bioView = view.findViewById(R.id.tvFacultyBio);
        descriptionWebView = view.findViewById(R.id.tvFacultyDesc);
        photoView = view.findViewById(R.id.imgPic);
        expandToggle = view.findViewById(R.id.expandHide);
        otherCoursesView = view.findViewById(R.id.otherCourses);

        cardView = view.findViewById(R.id.card_faculty_info);
        loaderView = view.findViewById(R.id.custom_loader);
        webviewContainer = view.findViewById(R.id.webview_container);
        expandHideContainer = view.findViewById(R.id.otherCourses);


        descriptionWebView.setBackgroundColor(getResources().getColor(R.color.main_bg_2));
        descriptionWebView.setVerticalScrollBarEnabled(false);

        // This local CardView, looked up by the same id, shadows the cardView field; the colour
        // calls below use the local.
        CardView cardView=view.findViewById(R.id.card_faculty_info);

        // The measured height is only written to the log.
        descriptionWebView.measure(WebView.LayoutParams.MATCH_PARENT,
                WebView.LayoutParams.WRAP_CONTENT);
        int width = descriptionWebView.getMeasuredHeight();
        Log.d("FrFacultyInfo", "-1.loadFacultyDetails: width:" + width);

        // The detail screen gets a white card and a clickable link. Other hosts get main_bg and
        // the toggle, with the link INVISIBLE, so it still takes up its space.
        if (getActivity() instanceof ActivitySubjectMaterialDetails) {

            expandToggle.setVisibility(View.GONE);
            otherCoursesView.setVisibility(View.VISIBLE);
            otherCoursesView.setClickable(true);
            descriptionWebView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // getColor(int, Theme) exists only from API 23; older versions use the one-argument
            // form.
            if (Build.VERSION.SDK_INT < 23) {
                cardView.setBackgroundColor(getResources().getColor(R.color.white));
                descriptionWebView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else {
                cardView.setBackgroundColor(getResources().getColor(R.color.white, getActivity().getTheme()));
                descriptionWebView.setBackgroundColor(getResources().getColor(R.color.white, getActivity().getTheme()));
            }
        }
        else {
            expandToggle.setVisibility(View.VISIBLE);
            otherCoursesView.setVisibility(View.INVISIBLE);
            otherCoursesView.setTextColor(getResources().getColor(R.color.dark_gray));
            otherCoursesView.setClickable(false);
            if (Build.VERSION.SDK_INT < 23) {
                cardView.setBackgroundColor(getResources().getColor(R.color.main_bg));
                descriptionWebView.setBackgroundColor(getResources().getColor(R.color.main_bg));
            }
            else {
                cardView.setBackgroundColor(getResources().getColor(R.color.main_bg, getActivity().getTheme()));
                descriptionWebView.setBackgroundColor(getResources().getColor(R.color.main_bg, getActivity().getTheme()));
            }
        }


        // On expand, the current height is stored, the content is measured at the current width
        // with unlimited height, and the view animates to that height; on collapse, it animates
        // back. For example, collapsed at 300 px with content measuring 900: expand goes 300→900
        // and collapse goes 900→300.
        expandToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (descriptionExpanded) {
                        descriptionExpanded = false;
                        expandToggle.setText("More");
                        animateHeight(descriptionWebView, 500, collapsedHeight);
                    } else {
                        // Saved before the animation changes the height; otherwise the collapse
                        // would return to the expanded size.
                        collapsedHeight = descriptionWebView.getHeight();
                        descriptionExpanded = true;
                        expandToggle.setText("Less");

                        // EXACTLY fixes the width to what is on screen, so the text wraps the same
                        // way; UNSPECIFIED lets the height grow to fit the content.
                        descriptionWebView.measure(View.MeasureSpec.makeMeasureSpec(descriptionWebView.getWidth(), View.MeasureSpec.EXACTLY),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                        int width = descriptionWebView.getMeasuredHeight();
                        Log.d("FrFacultyInfo", "3.loadFacultyDetails: width:" + width);
                        showAndAnimateHeight(descriptionWebView, 500, width);
                    }
                } catch (Exception e) {
                    Log.d("FrFacultyInfo", "onClick: some exception occured");
                }

            }
        });

        otherCoursesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openOtherCourses();
            }
        });

        return view;
    }

    @Override
    public void showLoader() {
        ArrayList<View> views = new ArrayList<>();
        views.add(photoView);
        views.add(nameView);
        views.add(bioView);
        views.add(descriptionWebView);
        setPlaceholderAnimating(views, true);
    }

    /**
     * Hides the placeholder group and reveals the WebView. The presenter calls this after
     * showFaculty or on an error.
     */
    @Override
    public void hideLoader() {
        ArrayList<View> views = new ArrayList<>();
        views.add(photoView);
        views.add(nameView);
        views.add(bioView);
        views.add(descriptionWebView);
        setPlaceholderAnimating(views, false);
    }

    @Override
    public void showMessage(String error) {
    }

    /**
     * Builds a Faculty that holds only the id, parsed from the string argument. A null or
     * non-numeric facultyId makes parseInt throw NumberFormatException before the listener is
     * checked.
     */
    public void openOtherCourses() {
        Faculty faculty = new Faculty();
        faculty.setId(Integer.parseInt(facultyId));
        if (listener != null) {
            listener.onFacultySelected(faculty);
        }
    }


    /**
     * The description is put inside a div that sets its grey colour and 14px size, and it goes in
     * as HTML, so any markup it contains is rendered.
     */
    @Override
    public void showFaculty(Faculty faculty) {
        int height = descriptionWebView.getHeight();
        // New RelativeLayout params replace the inflated ones, including any margins or rules set
        // in the layout file.
        cardView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));

        nameView.setText(faculty.getName());
        bioView.setText(faculty.getBio());
        String str = "<div style='color:#666666;font-size:14px'>" + faculty.getDescription() + "</div>";
        // The client is set before loading so that onPageFinished fires for this content.
        descriptionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                descriptionWebView.measure(WebView.LayoutParams.MATCH_PARENT, WebView.LayoutParams.WRAP_CONTENT);
                int width = view.getMeasuredHeight();
            }


        });

        // loadData would treat the '#' in the colour as a URL fragment and cut the content
        descriptionWebView.loadDataWithBaseURL(null, str, "text/html", "utf-8", null);

    }

    /**
     * Implemented by the host activity. It receives a Faculty carrying only an id when the
     * other-courses link is tapped.
     */
    public interface OnFacultySelectedListener {
        void onFacultySelected(Faculty faculty);
    }


}
