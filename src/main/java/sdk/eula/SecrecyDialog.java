/*
 * Shows an agreement dialog until the user accepts, and stores that acceptance in the
 * shared-preferences file sp_secrecy under isRead. checkAndShow reads the flag: when it is unset
 * it shows the dialog, otherwise it calls the listener's onClickPositive at once, so callers carry
 * on through the same callback either way. Inside the dialog, the two text links open
 * WebViewActivity with a configured URL or bundled text. The accept button dismisses the dialog,
 * saves the flag and notifies the listener. The decline button only forwards to onclickNegtive.
 * isEulaRead reads the same flag for other code.
 */
package sdk.eula;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.kkx.wctzl.nearme.gamecenter.R;

public class SecrecyDialog extends Dialog {

    private static final String SP_FILE_NAME = "sp_secrecy";
    private static final String KEY_IS_READ = "isRead";
    private Button negtiveBn;
    private Button positiveBn;
    private TextView userAgreement;
    private TextView privacyPolicy;
    private SharedPreferencesHelper sp;
    private OnClickBottomListener onClickBottomListener;
    private String eulaUrl = null;
    private String privacyUrl = null;

    /**
     * The dialog can't be cancelled by back or by an outside touch, so only the two buttons act on
     * it. The link targets come from string resources, and an empty value falls back to inline
     * content.
     */
    public SecrecyDialog(Context context, OnClickBottomListener onClickBottomListener,String pkName,String appName) {
        super(context, R.style.native_insert_dialog);
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        this.onClickBottomListener = onClickBottomListener;
        this.eulaUrl = context.getString(R.string.eula_url);
        this.privacyUrl = context.getString(R.string.privacy_url);
    }

    /**
     * The default is false, so a fresh install reads as not accepted. The cast unboxes the stored
     * Boolean written by the accept button.
     */
    public static boolean isEulaRead(Context context) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, SP_FILE_NAME);
        return (boolean) sp.getSharedPreference(KEY_IS_READ, false);
    }

    /**
     * When the flag is already set, the listener is called at once on the caller's thread and no
     * dialog is created.
     */
    public static void checkAndShow(Activity context, OnClickBottomListener listener) {
        SharedPreferencesHelper sp = new SharedPreferencesHelper(context, SP_FILE_NAME);
        boolean isRead = (boolean) sp.getSharedPreference(KEY_IS_READ, false);
        if (!isRead) {
            new SecrecyDialog(context, listener,null,null).show();
        } else {
            listener.onClickPositive();
        }
    }

    /**
     * The window is adjusted after super.show(), once the content is in place. It fills the width
     * minus 24 pixels of padding on each side, and its background is transparent so only the
     * layout's own background shows.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().getDecorView().setPadding(24,0,24,0);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_secrecy);
        // The accept handler writes through this helper, so it must exist before initEvent wires
        // the buttons.
        sp = new SharedPreferencesHelper(getContext(), SP_FILE_NAME);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        initView();
        initEvent();

    }

    private void initEvent() {
        userAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null, non-empty URL wins. Otherwise the agreement text from resources is
                // shown as HTML.
                if(eulaUrl != null && !eulaUrl.isEmpty())
                    showInfoDialogUrl("用户协议",eulaUrl);
                else
                    showInfoDialog("用户协议", getContext().getString(R.string.eula_content));
            }
        });
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(privacyUrl != null && !privacyUrl.isEmpty())
                    showInfoDialogUrl("隐私政策",privacyUrl);
                else
                    showInfoDialog("隐私政策", getContext().getString(R.string.privacy_content));
            }
        });
        // Declining neither dismisses the dialog nor writes the flag. The listener decides what
        // happens next.
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBottomListener.onclickNegtive();
            }
        });

        positiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the listener runs, so a listener that checks
                // isEulaRead already sees true.
                dismiss();
                sp.put(KEY_IS_READ, true);
                onClickBottomListener.onClickPositive();
            }
        });
    }

    private void initView() {
        negtiveBn = findViewById(R.id.negtive);
        positiveBn = findViewById(R.id.positive);
        userAgreement = findViewById(R.id.tv_yonghuxieyi);
        privacyPolicy = findViewById(R.id.tv_yinsi);
    }

    private void showInfoDialog(String title, String content) {
        WebViewActivity.showWebView(getContext(), title, content);
    }

    private void showInfoDialogUrl(String title, String content) {
        WebViewActivity.showWebViewUrl(getContext(), title, content);
    }

    /**
     * onClickPositive runs both after acceptance and when acceptance was stored earlier.
     */
    public interface OnClickBottomListener {
        void onClickPositive();

        void onclickNegtive();
    }
}
