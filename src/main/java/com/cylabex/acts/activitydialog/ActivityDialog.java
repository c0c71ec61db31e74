/*
 * Fetches HTML from the URL given in the intent and shows it in a full-screen, JavaScript-enabled
 * WebView. While loading, a progress panel replaces the web view, and after an error the same
 * panel shows the message and retries when tapped. On success the content is cut down to its table
 * part if one exists, and some attributes and link tags are disabled. It is then wrapped in a
 * fixed page with its own styles and a local script. ActivityDialogPresenter drives each state
 * change through the ActivityDialogView methods.
 */
package com.cylabex.acts.activitydialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selbera.caclubindia.R;
import com.cylabex.acts.RepositoryProvider;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActivityDialog extends AppCompatActivity implements ActivityDialogView {

    private WebView webView;
    private LinearLayout progressContainer;
    private ProgressBar progressBar;
    private TextView progressMessage;
    private ActivityDialogPresenter presenter;

    /**
     * Renames size, face and style attributes so the WebView ignores them and the template's
     * styles apply. Every tag whose name starts with "a" becomes an unknown element, so links stop
     * being links. Running it twice changes nothing more, because none of the new forms contains
     * an original pattern.
     */
    private String sanitizeHtml(String content) {
        return content
                .replace("size=", "sizee=")
                .replace("face=", "facee=")
                .replace("style=", "stylee=")
                .replace("<a", "<ba");
    }

    public static Intent newIntent(Context context, String url) {
        Intent intent = new Intent(context, ActivityDialog.class);
        intent.putExtra("url", url);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);

        // Forces the window to fill the screen in both directions, whatever size the layout or
        // theme would give it.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Read under the same "url" key that newIntent writes. It is null when the extra is
        // missing, and is still passed to the presenter.
        final String url = getIntent().getStringExtra("url");

        presenter = new ActivityDialogPresenter(RepositoryProvider.createRepository(this), this);
        
        progressContainer = findViewById(R.id.progress);
        progressBar = progressContainer.findViewById(R.id.progress_bar);
        progressMessage = progressContainer.findViewById(R.id.progress_msg);

        webView = findViewById(R.id.wvContent);
        webView.getSettings().setJavaScriptEnabled(true);

        presenter.loadContent(url);

        progressContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reloads the same URL unless the progress bar is in the activated state.
                if (!progressBar.isActivated()) {
                    presenter.loadContent(url);
                }
            }
        });
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            progressContainer.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressMessage.setText("Loading");
        } else {
            progressContainer.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String message) {
        progressContainer.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        progressMessage.setText(message +" \n TAP to retry");
    }

    @Override
    public void showContent(String data) {
        // DOTALL lets the greedy ".*" cross lines, so group 0 runs from the first "<table" to the
        // last "</table>". With two tables, both are kept along with everything between them.
        // Without a match, the whole response is used.
        Matcher matcher = Pattern.compile("<table.*>((.|\n)*?)</table>", Pattern.DOTALL).matcher(data);
        if (matcher.find()) {
            data = sanitizeHtml(matcher.group(0));
        } else {
            System.out.println("Found NO MATCH");
        }
        data = sanitizeHtml(data);
        final String htmlTemplate = "<html>\n" +
                "<head>\n" +
                "    <style>\n" +
                "    .highlight\n" +
                "    {\n" +
                "        background-color:yellow;\n" +
                "    }\n" +
                "    #content\n" +
                "    {\n" +
                "        color:#666666;\n" +
                "    }" +
                "    a{       color:#333;       text-decoration: underline;     }sup {display:none;}" +
                "    </style>\n" +
                "    <script type=\"text/javascript\" src=\"file:///android_asset/web/web.js\"></script>" +
                "</head>\n" +
                "<body>\n" +
                "<div id=\"content\">\n" +
                data +
                "    </div>\n" +
                "</body>\n" +
                "</html>";
        // A null base URL means relative references in the fetched HTML have no site to resolve
        // against.
        webView.loadDataWithBaseURL(null, htmlTemplate, "text/html", "utf-8", null);
    }

    /**
     * Takes a View so its signature fits a click handler, and simply finishes the activity.
     */
    public void closeActivity(View view) {
        finish();
    }
}
