/*
 * When the splash times out, shows a user agreement and privacy dialog until the user has accepted
 * once, then hands off to onTimeout. requestAgreement fetches the dialog content from the server
 * into contentObject and retries each second on failure. showAgreementDialog builds the dialog
 * from that content. Accepting records the choice in preferences and continues; refusing opens a
 * confirmation dialog whose back button rebuilds the agreement dialog and whose refuse button ends
 * the process. Subclasses supply jumpToBrowser to open the linked pages.
 */
package com.evdelix.dl_assembly.splash;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.xing.protect.NativeUtil;

import com.evdelix.dl_assembly.AgentResUtils;
import com.evdelix.dl_assembly.BaseSplashActivity;
import com.evdelix.union.dl_base.utils.XmlUtils;
import com.evdelix.union.dl_common.common.UnionUrl;
import com.evdelix.union.dl_common.network.NetworkClient;
import com.evdelix.union.dl_common.network.interfaces.HttpCallback;
import com.evdelix.union.dl_common.utils.DimensionUtil;
import com.evdelix.union.dl_common.utils.LogUtil;
import com.evdelix.union.dl_common.utils.PreferenceUtil;

import org.json.JSONObject;

public abstract class BaseAgreeSplashActivity extends BaseSplashActivity {
    /**
     * Preference key that reads as true until the user accepts, so a fresh install requests the
     * agreement.
     */
    private static final String IS_SHOW_ARGEEMENT = "is_show_argeement";
    /**
     * Set to true alongside IS_SHOW_ARGEEMENT when the user accepts.
     */
    private String CHECKED_EVDELIX_AGREEMENT = "checked_evdelix_agreement";
    public static final String USERAGREEMENT_URL = "sdk_dlhm_user_agreement_url";
    public static final String PRIVATE_URL = "sdk_dlhm_private_url";
    /**
     * Runs the delayed retries of requestAgreement; onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Server content from the last successful request; showAgreementDialog reads it again when the
     * user returns from the confirmation dialog, without a new request.
     */
    private JSONObject contentObject;

    static {
        NativeUtil.classesInit0(23);
    }

    @Override
    protected void onSplashTimeOut() {
        LogUtil.d("onSplashTimeOut start");
        boolean isShowAgreement = PreferenceUtil.getBoolean(this, IS_SHOW_ARGEEMENT, true);
        // Once accepted, the flag is false and the splash moves straight on without any network
        // call.
        if (isShowAgreement) {
            requestAgreement();
        } else {
            onTimeout();
        }
    }

    private void requestAgreement() {
        try {
            // Example: DL_APPID meta-data 123 gives PRIVATE_RULES +
            // "?game[game_id]=123&verify[sdk_type]=" + AGENT_SDK_TYPE; with no meta-data or no
            // DL_APPID the game parameter is left out.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Object appId = appInfo.metaData == null ? null : appInfo.metaData.get("DL_APPID");
            // String.valueOf turns numeric meta-data, which Android returns as a number object,
            // into text.
            String gameId = appId == null ? "" : String.valueOf(appId);
            String Final_Url = UnionUrl.PRIVATE_RULES + "?";
            if (!TextUtils.isEmpty(gameId)) {
                Final_Url += ("game[game_id]=" + gameId + "&");
            }
            Final_Url += ("verify[sdk_type]=" + UnionUrl.AGENT_SDK_TYPE);
            LogUtil.d("requestAgreement path==>" + Final_Url);
            NetworkClient.getInstance().get(Final_Url, new HttpCallback() {

                @Override
                public void onSuccess(Object obj) {
                    LogUtil.d("requestAgreement onSuccess==>" + obj);
                    JSONObject jsonObject = (JSONObject) obj;
                    // Only ret 1 shows the dialog; any other value skips the agreement and
                    // continues to onTimeout.
                    if(jsonObject.optInt("ret")==1){
                        contentObject = jsonObject.optJSONObject("content");
                        showAgreementDialog();
                    }else {
                        onTimeout();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    LogUtil.d("requestAgreement onFail==>" + errCode + " error：" + errMsg);
                    // Retries every 1000 ms with no limit, so the splash waits until the request
                    // succeeds or the splash is destroyed.
                    if (isDestroyed()) {
                        return;
                    }
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            requestAgreement();
                        }
                    }, 1000);
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses local URLs instead of the server's when the XML flag allows, stops if a URL is missing,
     * then fills a non-cancelable dialog with the title, linked tips, comment text and an optional
     * permission section.
     */
    private void showAgreementDialog() {
        final boolean isSHOWPERMISSION = XmlUtils.getBooleanValue(BaseAgreeSplashActivity.this, "SHOW_PERMISSION_HINT", false);
        final boolean isUSERLOCALURL = XmlUtils.getBooleanValue(BaseAgreeSplashActivity.this, "USRE_LOCAL_URL");
        String localUrl = XmlUtils.getStringValue(BaseAgreeSplashActivity.this, "PRIVATE_URL");
        String localUserUrl = XmlUtils.getStringValue(BaseAgreeSplashActivity.this, "USER_AGREEMENT_URL");
        String url = contentObject.optString("url");
        String user_agreement_url = contentObject.optString("user_agreement_url");
        // Local URLs replace the server ones only as a pair: if either local value is empty, both
        // server values stay.
        if (isUSERLOCALURL && !TextUtils.isEmpty(localUserUrl) && !TextUtils.isEmpty(localUrl)) {
            LogUtil.d("用本地的地址");
            url = localUrl;
            user_agreement_url = localUserUrl;
        }

        // "0" counts as no URL; if either link is absent, the dialog is skipped and the splash
        // continues.
        if (TextUtils.isEmpty(url) || url.equals("0") || TextUtils.isEmpty(user_agreement_url) || user_agreement_url.equals("0")) {
            onTimeout();
            return;
        }

        String title = contentObject.optString("title");
        String tip = contentObject.optString("comment");

        String permission_hint = contentObject.optString("permission_hint");
        String permission_content = contentObject.optString("permission_content");

        final Dialog dialog = createDialog("dl_activity_user_agreement");
        TextView tvTitle = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this, "darkhorse_tv_title"));
        tvTitle.setText(title);
        TextView tvTips = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this, "darkhorse_tv_tips"));

        // Both URLs are saved under the public keys each time the dialog is built, before the user
        // answers.
        PreferenceUtil.putString(this, PRIVATE_URL, url);
        PreferenceUtil.putString(this, USERAGREEMENT_URL, user_agreement_url);

        setAgreementTips(tvTips, url, user_agreement_url, contentObject);

        TextView tvContent = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this, "darkhorse_tv_content"));
        tvContent.setText(tip);

        if(isSHOWPERMISSION&&!TextUtils.isEmpty(permission_content)&&!TextUtils.isEmpty(permission_hint)){
            //本地允许且有内容，才显示
            dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"dk_ll_splash_permission")).setVisibility(View.VISIBLE);

            TextView dk_tv_splash_permission_title = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"dk_tv_splash_permission_title"));
            dk_tv_splash_permission_title.setText(permission_hint);

            TextView dk_tv_splash_permission_content = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"dk_tv_splash_permission_content"));
            dk_tv_splash_permission_content.setText(permission_content);

            // In the landscape orientations the content area is fixed at 260 dp.
            if(getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE||getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE||getRequestedOrientation()==ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE){
                View linearLayout = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this,"ll_splash_content"));
                // Copies the current layout params so that only the height changes.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(linearLayout.getLayoutParams());
                layoutParams.height = DimensionUtil.dp2px(BaseAgreeSplashActivity.this,260);
                linearLayout.setLayoutParams(layoutParams);
            }
        }

        View tvCancel = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this, "darkhorse_tv_refuse"));
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Refusing leads to the confirmation dialog rather than ending at once.
                showSureDialog();
            }
        });

        View tvSure = dialog.findViewById(AgentResUtils.getViewId(BaseAgreeSplashActivity.this, "darkhorse_tv_agree"));
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置为已同意
                PreferenceUtil.putBoolean(BaseAgreeSplashActivity.this, IS_SHOW_ARGEEMENT, false);
                PreferenceUtil.putBoolean(BaseAgreeSplashActivity.this, CHECKED_EVDELIX_AGREEMENT, true);
                dialog.dismiss();
                // Acceptance continues the splash the same way as the skip paths do, through
                // onTimeout.
                onTimeout();
            }
        });

        // Together with the empty onBackPressed, this leaves the two buttons as the only way out
        // of the dialog.
        dialog.setCancelable(false);
        LogUtil.e("dialogdialog show");
        // Showing is skipped once the activity is finishing, since its window can no longer host a
        // dialog.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Builds the tips text from the four-character prefix 点击查看 and the agreement label, plus 和 and
     * the privacy label when one exists, and makes each label a link.
     */
    private void setAgreementTips(final TextView tvTips, String url, String user_agreement_url, JSONObject contentObject) {
        String agreement = contentObject.optString("click_agreement");
        String privacy = contentObject.optString("click_private");
        String tips = "点击查看" + agreement;
        if (!TextUtils.isEmpty(privacy)) {
            tips = tips + "和" + privacy;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(tips);
        // 4 is the length of the prefix. Example: agreement 《用户协议》 (6 chars) spans 4 to 10, and
        // privacy starts at 11, skipping the one-character 和.
        int agreementStartIndex = 4;
        int agreementEndIndex = agreementStartIndex + agreement.length();
        // The agreement span opens user_agreement_url and the privacy span opens url, both through
        // jumpToBrowser.
        ClickableSpanImpl clickableSpan = new ClickableSpanImpl(this, user_agreement_url, new ClickCallback() {
            @Override
            public void onClick() {
                jumpToBrowser(BaseAgreeSplashActivity.this, user_agreement_url);
            }
        });
        ssb.setSpan(clickableSpan, agreementStartIndex, agreementEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(privacy)) {
            int privacyStartIndex = agreementEndIndex + 1;
            int privacyEndIndex = privacyStartIndex + privacy.length();

            ClickableSpanImpl clickableSpan2 = new ClickableSpanImpl(this, url, new ClickCallback() {
                @Override
                public void onClick() {
                    jumpToBrowser(BaseAgreeSplashActivity.this, url);
                }
            });
            ssb.setSpan(clickableSpan2, privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvTips.setText(ssb);
        // LinkMovementMethod lets the spans receive taps; the transparent highlight hides the tap
        // background.
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }



    /**
     * Link span coloured with the app colour resource dl_agent_common_theme, which is looked up by
     * name; clicks are handed to the callback.
     */
    private static class ClickableSpanImpl extends ClickableSpan {
        private String mUrl;
        private ClickCallback mCallback;
        private Context mContext;

        public ClickableSpanImpl(Context context, String url, ClickCallback callback) {
            this.mContext = context;
            this.mUrl = url;
            this.mCallback = callback;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(mContext.getResources().getColor(mContext.getResources().getIdentifier("dl_agent_common_theme", "color", mContext.getPackageName())));
        }

        @Override
        public void onClick(View widget) {
            // With a null callback the click does nothing.
            if (mCallback != null) {
                mCallback.onClick();
            }
        }
    }

    private interface ClickCallback {
        void onClick();
    }

    /**
     * 点击back响应
     */
    @Override
    public void onBackPressed() {
        //父类不需要处理
    }

    /**
     * Confirmation shown after a refusal: back rebuilds the agreement dialog from the stored
     * contentObject, and refuse ends the process. The dialog is not cancelable, so one of the two
     * must be chosen.
     */
    private void showSureDialog() {
        final Dialog dialog = createDialog("dl_sure_user_agreement");
        View tvBack = dialog.findViewById(AgentResUtils.getViewId(this, "dl_agent_agree_tv_back"));
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showAgreementDialog();
            }
        });
        View refuse = dialog.findViewById(AgentResUtils.getViewId(this, "dl_agent_agree_refuse"));
        refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killSelf();
            }
        });
        dialog.setCancelable(false);
        dialog.show();

    }

    /**
     * Both dialogs share the dl_agent_sure_dialog style; the caller names the layout.
     */
    private Dialog createDialog(String layoutName) {
        Dialog dialog = new Dialog(this, AgentResUtils.getStyleId(this, "dl_agent_sure_dialog"));
        dialog.setContentView(AgentResUtils.getLayoutId(this, layoutName));
        return dialog;
    }

    /**
     * 真正退出
     */
    private void killSelf() {
        // Finishes the activity and then kills this process; System.exit(0) is called after
        // killProcess as well.
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Called with the link's URL when a tips span is tapped; subclasses decide how to open it.
     */
    protected abstract void jumpToBrowser(Context context, String url);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, including any queued retry.
        mHandler.removeCallbacksAndMessages(null);
    }
}
