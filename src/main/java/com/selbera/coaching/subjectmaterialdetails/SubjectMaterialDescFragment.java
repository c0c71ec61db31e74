/*
 * Renders the Details tab for one material and handles its actions. newInstance stores the
 * material in the arguments, onCreate reads it back, onCreateView binds views and click handlers,
 * and onActivityCreated builds the presenter, which passes the material back to
 * bindSubjectMaterial to fill texts and purchase options. Tapping an option tile shows a snackbar
 * explaining it; the pendrive terms button raises a progress dialog, asks the presenter for the
 * terms and shows them in a PenTermsDialog from onPenTermsLoaded. Buy goes through the presenter
 * to the host activity when it implements SubjectMaterialBuyListener.
 */
package com.selbera.coaching.subjectmaterialdetails;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selbera.caclubindia.R;
import com.google.android.material.snackbar.Snackbar;
import com.selbera.coaching.Analytics;
import com.selbera.coaching.MenuActions;
import com.selbera.coaching.PenTermsDialog;
import com.selbera.coaching.ServiceLocator;
import com.selbera.coaching.model.SubjectMaterial;

import java.text.DecimalFormat;

public class SubjectMaterialDescFragment extends Fragment implements SubjectMaterialDescView {
    TextView nameText;
    TextView courseText;
    Button pendriveTermsButton;
    TextView priceText;
    TextView durationText;
    TextView languageText;
    /**
     * Option tiles are only ever made visible by bindSubjectMaterial, never hidden by it.
     */
    LinearLayout pendriveOption;
    LinearLayout ebookOption;
    LinearLayout clickToCallOption;
    LinearLayout physicalBookOption;
    LinearLayout queryOption;
    TextView termsText;
    private SubjectMaterial subjectMaterial;
    private SubjectMaterialBuyListener listener;
    /**
     * Created in onActivityCreated, shown by downloadPendriveTerms and hidden in onPenTermsLoaded.
     */
    private ProgressDialog progressDialog;
    private SubjectMaterialDescPresenter presenter;
    private View shareButton;
    private View screenshotButton;
    private View buyButton;
    private View callOption;
    /**
     * Last terms dialog shown, kept so a repeated load does not stack another copy and so onPause
     * can dismiss it.
     */
    private PenTermsDialog penTermsDialog;

    /**
     * Called from the presenter with the same object held in subjectMaterial, so parameter and
     * field are read interchangeably. The name shows with the variant in brackets after it.
     */
    @Override
    public void bindSubjectMaterial(SubjectMaterial subjectMaterial) {
        this.nameText.setText(subjectMaterial.getName() + " (" + subjectMaterial.getVariant() + ")");
        this.priceText.setText("Price: Rs." + subjectMaterial.getPrice());
        showTerms(subjectMaterial.getTerms());
        // Minutes become hours with one decimal and no forced integer digit: 90 gives "1.5", 125
        // gives "2.1" and 30 gives ".5".
        Float hours = Float.valueOf(((float) this.subjectMaterial.getDurationMinutes()) / 60.0f);
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        this.durationText.setText("Duration: " + decimalFormat.format(hours) + " hrs");
        this.languageText.setText("Language: " + this.subjectMaterial.getLanguage());
        // Only the pendrive flag has an else branch, which hides the terms button when pendrives
        // are not offered; the ebook flag counts any positive value, the others need exactly 1.
        if (this.subjectMaterial.getPendriveOption() == 1) {
            this.pendriveOption.setVisibility(View.VISIBLE);
        } else {
            this.pendriveTermsButton.setVisibility(View.GONE);
        }
        if (this.subjectMaterial.getEbookOption() > 0) {
            this.ebookOption.setVisibility(View.VISIBLE);
        }
        if (this.subjectMaterial.getClickToCallOption() == 1) {
            this.clickToCallOption.setVisibility(View.VISIBLE);
        }
        if (this.subjectMaterial.getQueryOption() == 1) {
            this.queryOption.setVisibility(View.VISIBLE);
        }
        if (this.subjectMaterial.getPhysicalBookOption() == 1) {
            this.physicalBookOption.setVisibility(View.VISIBLE);
        }
        // Handlers go on every tile, visible or not, each passing its own key to showOptionInfo.
        this.pendriveOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.showOptionInfo("usb");
            }
        });
        this.ebookOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.showOptionInfo("pdf");
            }
        });
        this.clickToCallOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.showOptionInfo("click2call");
            }
        });
        this.physicalBookOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.showOptionInfo("pbook");
            }
        });
        this.queryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.showOptionInfo("query");
            }
        });
    }

    /**
     * The loader hooks of the view contract do nothing here; pendrive loading uses the progress
     * dialog instead.
     */
    @Override
    public void hideLoader() {}

    /**
     * Maps a tile key to an index and the index to a help text, then shows it in a snackbar on the
     * activity's content view. The index starts at a value no case matches, so an unknown key
     * reaches default and shows an empty message, while "lang" (5) keeps the language sentence
     * built first.
     */
    private void showOptionInfo(String option) {
        String message = "Primary Language used in the tutorial videos is " + this.subjectMaterial.getLanguage();
        char optionIndex = 65535;
        switch (option) {
            case "click2call":
                optionIndex = 2;
                break;
            case "pdf":
                optionIndex = 1;
                break;
            case "usb":
                optionIndex = 0;
                break;
            case "lang":
                optionIndex = 5;
                break;
            case "pbook":
                optionIndex = 3;
                break;
            case "query":
                optionIndex = 4;
                break;
        }
        switch (optionIndex) {
            case 0:
                message = "Pen drive for offline viewing. Best suited for slower internet connections, you can view the classes offline in the pendrive along with 30 hours of online access. Please check T&C";
                break;
            case 1:
                message = "Contains Ebook in PDF or other popular document format like MS word. ";
                break;
            case 2:
                message = "Click2call allows you to call the faculty at a stipulated time. For this one will need to log into learnhub.example/coaching and select click2call options. No call charges apply.";
                break;
            case 3:
                message = "Physical book is also available for few subjects. Your shipping address will be collected over phone.";
                break;
            case 4:
                message = "Clear your doubts using one to one QnA forum. You can ask your query/doubts and the faculty will reply to the same.";
                break;
            case 5:
                break;
            default:
                message = "";
                break;
        }
        showSnackbar(message, getActivity().findViewById(android.R.id.content));
    }

    public static SubjectMaterialDescFragment newInstance(SubjectMaterial subjectMaterial) {
        Bundle bundle = new Bundle();
        // The material travels in the fragment arguments, which onCreate reads back.
        bundle.putParcelable("subjectMaterial", subjectMaterial);
        SubjectMaterialDescFragment subjectMaterialDescFragment = new SubjectMaterialDescFragment();
        subjectMaterialDescFragment.setArguments(bundle);
        return subjectMaterialDescFragment;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.progressDialog = new ProgressDialog(getActivity());
        this.presenter = new SubjectMaterialDescPresenter(this, ServiceLocator.provideRepository());
        this.presenter.init();
        this.presenter.deliverSubjectMaterial(this.subjectMaterial);
        Analytics.trackScreen(getActivity(), "FrSubjectMaterialDesc-" + this.subjectMaterial.getId());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SubjectMaterialBuyListener) {
            this.listener = (SubjectMaterialBuyListener) context;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.subjectMaterial = getArguments().getParcelable("subjectMaterial");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fr_subject_material_desc, viewGroup, false);
        this.nameText = (TextView) rootView.findViewById(R.id.subjectName);
        this.courseText = (TextView) rootView.findViewById(R.id.subjectCourse);
        this.pendriveTermsButton = (Button) rootView.findViewById(R.id.btnPendriveTerms);
        this.priceText = (TextView) rootView.findViewById(R.id.subjectPrice);
        this.durationText = (TextView) rootView.findViewById(R.id.subjectDuration);
        this.languageText = (TextView) rootView.findViewById(R.id.lang);
        this.pendriveOption = (LinearLayout) rootView.findViewById(R.id.opPendrive);
        this.ebookOption = (LinearLayout) rootView.findViewById(R.id.opEbook);
        this.clickToCallOption = (LinearLayout) rootView.findViewById(R.id.opClickToCall);
        this.queryOption = (LinearLayout) rootView.findViewById(R.id.opQuery);
        this.physicalBookOption = (LinearLayout) rootView.findViewById(R.id.opPhysicalBook);
        this.termsText = (TextView) rootView.findViewById(R.id.tvSubjectTerms);
        this.shareButton = rootView.findViewById(R.id.share);
        this.screenshotButton = rootView.findViewById(R.id.btnScreenShot);
        this.buyButton = rootView.findViewById(R.id.btnBuy);
        this.callOption = rootView.findViewById(R.id.llCall);
        this.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.shareMaterial();
            }
        });
        this.screenshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.openScreenshots();
            }
        });
        this.pendriveTermsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.downloadPendriveTerms();
            }
        });
        this.callOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The support number comes from the "sp_global" preferences and is null when never
                // stored; Analytics.dialNumber receives it as is.
                Analytics.dialNumber(SubjectMaterialDescFragment.this.getActivity(), SubjectMaterialDescFragment.this.getActivity().getSharedPreferences("sp_global", Context.MODE_PRIVATE).getString("support_no", null));
            }
        });
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.openCheckout();
            }
        });
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {}

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        MenuActions.handle(menuItem, getActivity(), null);
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        // Closes any open terms dialog whenever the fragment pauses.
        super.onPause();
        androidx.fragment.app.DialogFragment dialog = this.penTermsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPenTermsLoaded(String terms) {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.hide();
            }
            if (this.penTermsDialog != null && this.penTermsDialog.isAdded()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("dCode", "1");
            bundle.putString("pen_terms", terms);
            this.penTermsDialog = PenTermsDialog.newInstance(bundle);
            this.penTermsDialog.show(getFragmentManager(), "pen_terms");
        } catch (Exception unused) {
        }
    }

    /**
     * Packs this material's buy URL and a Checkout title into a bundle and hands them to the
     * listener through the presenter; listener must be non-null.
     */
    void openCheckout() {
        String url = "https://www.learnhub.example/coaching/buy_lead.asp?oc_sub_join_id=" + this.subjectMaterial.getId();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", "Checkout");
        this.presenter.startCheckout(this.listener, bundle, this.subjectMaterial);
    }

    /**
     * The dialog goes up before the fetch starts; onPenTermsLoaded hides it.
     */
    void downloadPendriveTerms() {
        this.progressDialog.setMessage("Loading pendrive terms");
        this.progressDialog.show();
        this.presenter.loadPendriveTerms();
    }

    /**
     * Uses the same PenTermsDialog with dCode "0" and an image URL built from the material id
     * instead of terms text.
     */
    public void openScreenshots() {
        Bundle bundle = new Bundle();
        bundle.putString("dCode", "0");
        bundle.putString("url", "https://www.learnhub.example/coaching/screenshot/" + this.subjectMaterial.getId() + ".jpg");
        PenTermsDialog dialog = PenTermsDialog.newInstance(bundle);
        dialog.show(getFragmentManager(), "screenshots");
    }

    @Override
    public void showMessage(String message) {}

    @Override
    public void showLoader() {}

    // Terms arrive as one string with entries separated by "#@#"
    public void showTerms(String terms) {
        // Each entry is followed by a blank line, so "A#@#B" becomes "A\n\nB\n\n"; terms must not
        // be null.
        String text = "";
        for (String term : terms.split("#@#")) {
            text = text + term + "\n\n";
        }
        this.termsText.setText(text);
    }

    void shareMaterial() {
        // Concatenating with "" turns a null share text into the string "null".
        String shareText = "" + this.subjectMaterial.getShareText();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, this.subjectMaterial.getName() + " by " + this.subjectMaterial.getTeacherName());
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Does nothing when view is null; the text is allowed five lines so the longer option
     * descriptions are not cut short.
     */
    protected void showSnackbar(String message, View view) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
            ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setMaxLines(5);
            snackbar.show();
        }
    }

    /**
     * Implemented by ActivitySubjectMaterialDetails; onAttach picks it up from the host.
     */
    public interface SubjectMaterialBuyListener {
        void openBuyPage(Bundle bundle, SubjectMaterial subjectMaterial);
    }
}
