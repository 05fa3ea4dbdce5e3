/*
 * Shows one of two bundled HTML documents in a WebView under a title bar, with a back button that
 * finishes the activity. The intent extra "type" picks the page each time the activity starts.
 */
package mxhd;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.xxhd.zhzjy.vivo.R;

public class AgreementActivity extends Activity{

    private WebView mWebView;
    private TextView mTitleTextView;
    private ImageView mBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        mWebView = findViewById(R.id.agreement_web_view);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing
        // URLs to another app.
        WebViewClient webViewClient = new WebViewClient();
        mWebView.setWebViewClient(webViewClient);

        mTitleTextView = findViewById(R.id.agreenment_title_text_view);
        mBackBtn = findViewById(R.id.agreenment_back_btn);
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A missing extra reads as 0, so only a non-zero type selects the privacy page; since this
        // runs in onStart, the page reloads whenever the activity comes back into view.
        int type = getIntent().getIntExtra("type",0);
        if(type == 0)
        {
            mTitleTextView.setText("用户协议");
            mWebView.loadUrl(AppConfig.USERGreenURL);
        }else{
            mTitleTextView.setText("隐私政策");
            mWebView.loadUrl(AppConfig.USERPrivateURL);
        }
    }
}
