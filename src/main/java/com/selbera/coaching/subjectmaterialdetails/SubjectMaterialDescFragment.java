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

import com.google.android.material.snackbar.Snackbar;
import com.selbera.coaching.Analytics;
import com.selbera.coaching.MenuActions;
import com.selbera.coaching.PenTermsDialog;
import com.selbera.coaching.ResourceIds;
import com.selbera.coaching.LayoutIds;
import com.selbera.coaching.ServiceLocator;
import com.selbera.coaching.model.SubjectMaterial;

import java.text.DecimalFormat;

/**
 * The Details tab: name, price, duration, purchase options and terms for one material, plus share,
 * screenshot, call and buy actions.
 */
public class SubjectMaterialDescFragment extends Fragment implements SubjectMaterialDescView {
    TextView nameText;
    TextView courseText;
    Button pendriveTermsButton;
    TextView priceText;
    TextView durationText;
    TextView languageText;
    LinearLayout pendriveOption;
    LinearLayout ebookOption;
    LinearLayout clickToCallOption;
    LinearLayout physicalBookOption;
    LinearLayout queryOption;
    TextView termsText;
    private SubjectMaterial subjectMaterial;
    private SubjectMaterialBuyListener listener;
    private ProgressDialog progressDialog;
    private SubjectMaterialDescPresenter presenter;
    private View shareButton;
    private View screenshotButton;
    private View buyButton;
    private View callOption;
    private PenTermsDialog penTermsDialog;

    @Override
    public void bindSubjectMaterial(SubjectMaterial subjectMaterial) {
        this.nameText.setText(subjectMaterial.getName() + " (" + subjectMaterial.getVariant() + ")");
        this.priceText.setText("Price: Rs." + subjectMaterial.getPrice());
        showTerms(subjectMaterial.getTerms());
        // Duration is stored in minutes and shown in hours with one decimal. For example, 90
        // minutes gives 1.5 and displays as "1.5 hrs". The ".0" pattern drops a leading zero, so
        // 30 minutes shows ".5".
        Float valueOf = Float.valueOf(((float) this.subjectMaterial.getDurationMinutes()) / 60.0f);
        DecimalFormat decimalFormat = new DecimalFormat(".0");
        this.durationText.setText("Duration: " + decimalFormat.format(valueOf) + " hrs");
        this.languageText.setText("Language: " + this.subjectMaterial.getLanguage());
        // The flags compare to 1. Option rows are only ever made visible here, and the pen drive
        // terms button is hidden when there is no pen drive.
        if (this.subjectMaterial.getPendriveOption() == 1) {
            this.pendriveOption.setVisibility(0);
        } else {
            this.pendriveTermsButton.setVisibility(8);
        }
        if (this.subjectMaterial.getEbookOption() > 0) {
            this.ebookOption.setVisibility(0);
        }
        if (this.subjectMaterial.getClickToCallOption() == 1) {
            this.clickToCallOption.setVisibility(0);
        }
        if (this.subjectMaterial.getQueryOption() == 1) {
            this.queryOption.setVisibility(0);
        }
        if (this.subjectMaterial.getPhysicalBookOption() == 1) {
            this.physicalBookOption.setVisibility(0);
        }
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

    @Override
    public void hideLoader() {}

    /**
     * Maps the option key to a message for the snackbar. Unknown keys give an empty message.
     * "lang" keeps the default language sentence.
     */
    private void showOptionInfo(String str) {
        String str2 = "Primary Language used in the tutorial videos is " + this.subjectMaterial.getLanguage();
        char c = 65535;
        switch (str) {
            case "click2call":
                c = 2;
                break;
            case "pdf":
                c = 1;
                break;
            case "usb":
                c = 0;
                break;
            case "lang":
                c = 5;
                break;
            case "pbook":
                c = 3;
                break;
            case "query":
                c = 4;
                break;
        }
        switch (c) {
            case 0:
                str2 = "Pen drive for offline viewing. Best suited for slower internet connections, you can view the classes offline in the pendrive along with 30 hours of online access. Please check T&C";
                break;
            case 1:
                str2 = "Contains Ebook in PDF or other popular document format like MS word. ";
                break;
            case 2:
                str2 = "Click2call allows you to call the faculty at a stipulated time. For this one will need to log into learnhub.example/coaching and select click2call options. No call charges apply.";
                break;
            case 3:
                str2 = "Physical book is also available for few subjects. Your shipping address will be collected over phone.";
                break;
            case 4:
                str2 = "Clear your doubts using one to one QnA forum. You can ask your query/doubts and the faculty will reply to the same.";
                break;
            case 5:
                break;
            default:
                str2 = "";
                break;
        }
        showSnackbar(str2, getActivity().findViewById(android.R.id.content));
    }

    public static SubjectMaterialDescFragment newInstance(SubjectMaterial subjectMaterial) {
        Bundle bundle = new Bundle();
        // The material travels in the fragment arguments, which I1 reads back.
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
            this.subjectMaterial = (SubjectMaterial) getArguments().getParcelable("subjectMaterial");
        }
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.fr_subject_material_desc, viewGroup, false);
        this.nameText = (TextView) inflate.findViewById(ResourceIds.subjectName);
        this.courseText = (TextView) inflate.findViewById(ResourceIds.subjectCourse);
        this.pendriveTermsButton = (Button) inflate.findViewById(ResourceIds.btnPendriveTerms);
        this.priceText = (TextView) inflate.findViewById(ResourceIds.subjectPrice);
        this.durationText = (TextView) inflate.findViewById(ResourceIds.subjectDuration);
        this.languageText = (TextView) inflate.findViewById(ResourceIds.lang);
        this.pendriveOption = (LinearLayout) inflate.findViewById(ResourceIds.opPendrive);
        this.ebookOption = (LinearLayout) inflate.findViewById(ResourceIds.opEbook);
        this.clickToCallOption = (LinearLayout) inflate.findViewById(ResourceIds.opClickToCall);
        this.queryOption = (LinearLayout) inflate.findViewById(ResourceIds.opQuery);
        this.physicalBookOption = (LinearLayout) inflate.findViewById(ResourceIds.opPhysicalBook);
        this.termsText = (TextView) inflate.findViewById(ResourceIds.tvSubjectTerms);
        this.shareButton = inflate.findViewById(ResourceIds.share);
        this.screenshotButton = inflate.findViewById(ResourceIds.btnScreenShot);
        this.buyButton = inflate.findViewById(ResourceIds.btnBuy);
        this.callOption = inflate.findViewById(ResourceIds.llCall);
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
                Analytics.dialNumber(SubjectMaterialDescFragment.this.getActivity(), SubjectMaterialDescFragment.this.getActivity().getSharedPreferences("sp_global", 0).getString("support_no", null));
            }
        });
        this.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubjectMaterialDescFragment.this.openCheckout();
            }
        });
        return inflate;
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
        // Dismisses any open terms dialog when the view goes away.
        super.onPause();
        androidx.fragment.app.DialogFragment dialog = this.penTermsDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPenTermsLoaded(String str) {
        try {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.hide();
            }
            if (this.penTermsDialog != null && this.penTermsDialog.isAdded()) {
                return;
            }
            Bundle bundle = new Bundle();
            // "dCode" tells PenTermsDialog which content it gets: "1" is terms text here, and "0"
            // is an image URL in openScreenshots.
            bundle.putString("dCode", "1");
            bundle.putString("pen_terms", str);
            this.penTermsDialog = PenTermsDialog.newInstance(bundle);
            this.penTermsDialog.show(getFragmentManager(), "pen_terms");
        } catch (Exception unused) {
        }
    }

    void openCheckout() {
        // Unlike the activity's buy pages, this URL carries no member id. The bundle is forwarded
        // to openBuyPage, and the activity ignores it.
        String str = "https://www.learnhub.example/coaching/buy_lead.asp?oc_sub_join_id=" + this.subjectMaterial.getId();
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        bundle.putString("title", "Checkout");
        this.presenter.startCheckout(this.listener, bundle, this.subjectMaterial);
    }

    void downloadPendriveTerms() {
        this.progressDialog.setMessage("Loading pendrive terms");
        this.progressDialog.show();
        this.presenter.loadPendriveTerms();
    }

    public void openScreenshots() {
        Bundle bundle = new Bundle();
        bundle.putString("dCode", "0");
        bundle.putString("url", "https://www.learnhub.example/coaching/screenshot/" + this.subjectMaterial.getId() + ".jpg");
        PenTermsDialog dialog = PenTermsDialog.newInstance(bundle);
        dialog.show(getFragmentManager(), "screenshots");
    }

    @Override
    public void showMessage(String str) {}

    @Override
    public void showLoader() {}

    // Terms arrive as one string with entries separated by "#@#"
    public void showTerms(String str) {
        String str2 = "";
        for (String str3 : str.split("#@#")) {
            str2 = str2 + str3 + "\n\n";
        }
        this.termsText.setText(str2);
    }

    void shareMaterial() {
        // Concatenating with "" turns a null share text into the literal "null" instead of passing
        // null.
        String str = "" + this.subjectMaterial.getShareText();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT", this.subjectMaterial.getName() + " by " + this.subjectMaterial.getTeacherName());
        intent.putExtra("android.intent.extra.TEXT", str);
        startActivity(Intent.createChooser(intent, "Share via"));
    }

    protected void showSnackbar(String message, View view) {
        if (view != null) {
            Snackbar snackbar = Snackbar.make(view, message, 0);
            ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).setMaxLines(5);
            snackbar.show();
        }
    }

    public interface SubjectMaterialBuyListener {
        void openBuyPage(Bundle bundle, SubjectMaterial subjectMaterial);
    }
}
