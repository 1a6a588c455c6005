package sdk.eula;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.kkx.wctzl.nearme.gamecenter.R;

public class WebViewActivity extends Activity
{
    /**
     * These extra keys are shared by the two starters, onCreate and the link handler.
     */
    private final static String KEY_TITLE = "title";
    private final static String KEY_CONTENT = "content";
    private final static String KEY_URL = "url";
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String requestUrl = getIntent().getStringExtra(KEY_URL);
        String loadContent = getIntent().getStringExtra(KEY_CONTENT);

        initToolBar(getIntent().getStringExtra(KEY_TITLE));

        WebView mWebView = findViewById(R.id.web_view);
        WebSettings mWebSetting = mWebView.getSettings();
        mWebSetting.setJavaScriptEnabled(true);
        mWebSetting.setDefaultTextEncodingName(encoding);

        // The url extra takes precedence. Without it, the content string is rendered as HTML with
        // no base URL, so relative links in it have nothing to resolve against.
        if (requestUrl == null) {
            mWebView.loadDataWithBaseURL(null,loadContent, mimeType, encoding, null);
        } else {
            mWebView.loadUrl(requestUrl);
        }
        // The client handles the links the user follows after the page has loaded.
        mWebView.setWebViewClient(new MyWebClient());
    }

    private void initToolBar(String title) {
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The home item closes the page, and the event is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onContextItemSelected(item);
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so the context passed here should be an activity.
     */
    public static void showWebView(Context context, String title, String content){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_CONTENT, content);
        context.startActivity(intent);
    }

    public static void showWebViewUrl(Context context, String title, String url){
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    private class MyWebClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url){
            Log.e("EULA URL",url);
            // equalsIgnoreCase lets the two internal addresses match in any letter case.
            if("about://anti-cheat".equalsIgnoreCase(url)) {
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                intent.putExtra(KEY_TITLE, "用户协议禁止作弊条款");
                intent.putExtra(KEY_CONTENT, getString(R.string.anti_cheat_content));
                startActivity(intent);
            } else if("about://sdk".equalsIgnoreCase(url)) {
                Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                intent.putExtra(KEY_TITLE, "第三方SDK目录");
                intent.putExtra(KEY_CONTENT, getString(R.string.sdk_content));
                startActivity(intent);
            } else {
                // Any other address goes to whichever installed app handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent();
                //Intent的动作是用系统默认应用打开
                intent.setAction(Intent.ACTION_VIEW);
                //Intent的数据是网址
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("EULA URL", "no app opens " + url);
                }
            }
            // Returning true on every branch means the WebView itself never navigates away from
            // the page it is showing.
            return true;
        }
    }
}
