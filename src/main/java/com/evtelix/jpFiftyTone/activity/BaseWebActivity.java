/*
 * Shows a web page, taken from the launching intent's "url" extra, in an AgentWeb-managed WebView,
 * but only after the user grants camera and microphone. onCreate sets up the layout and a
 * back-confirmation dialog, then requests both permissions through PermissionX. Only when both are
 * granted does setWEB build the web view and load the page; otherwise the activity finishes. The
 * chrome client shares state with the activity: it writes page titles into mTitleTextView, answers
 * page permission requests by comparing their origin with the intent URL, and parks the
 * file-chooser callback in mUploadFiles, which onActivityResult later fills and clears. Once the
 * web view exists, key events go to it first.
 */
package com.evtelix.jpFiftyTone.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evtelix.jpFiftyTone.R;
import com.evtelix.jpFiftyTone.ui.dialog.ContinueDialog;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.callback.RequestCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

public class BaseWebActivity extends AppCompatActivity {
    /**
     * Stays null until setWEB runs, which happens only after both permissions are granted;
     * onKeyDown checks for null because keys can arrive before that.
     */
    private AgentWeb mAgentWeb;
    private LinearLayout mLinearLayout;
    /**
     * Assigned only in onCreate and written by the chrome client whenever the page reports a
     * title.
     */
    TextView mTitleTextView;
    private static final int MY_PERMISSIONS_REQUEST_CODE = 101;
    /**
     * Holds the page's pending file-chooser callback from onShowFileChooser until onActivityResult
     * answers it; null means no chooser is waiting.
     */
    private ValueCallback<Uri[]> mUploadFiles; // 通过它来传递文件的回调


    /**
     * Built on the first toolbar back tap and reused for every later tap.
     */
    private ContinueDialog dlg;//闯关弹窗

    //设置 Web 页面的标题
    WebChromeClient mWebChromeClient = new WebChromeClient() {
        private static final String TAG = "WebChromeClient：";

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            // Grants every resource the page asks for, such as camera or microphone capture, only
            // when the request's scheme, host and port match the intent URL; requests from any
            // other origin are denied.
            if (isPageOrigin(request.getOrigin())) {
                request.grant(request.getResources());
            } else {
                request.deny();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (mTitleTextView != null)
                mTitleTextView.setText(title);
        }

        @Override
        public boolean onShowFileChooser(WebView mWebView,
                                         ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            // Saved so onActivityResult can deliver the picked files; returning true tells WebView
            // this callback will be answered, and WebView expects one answer per chooser, even on
            // cancel.
            mUploadFiles = filePathCallback;
            // 打开文件选择器
            Intent intent = fileChooserParams.createIntent();
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Allowing multiple selection makes pickers return several items through ClipData,
            // which is why onActivityResult reads getClipData first.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);//多选
            startActivityForResult(Intent.createChooser(intent, "选择"), CHOOSER_REQUEST);
            return true;
        }

        // Request code for the chooser; onActivityResult decides by whether mUploadFiles is set,
        // not by this value.
        public static final int CHOOSER_REQUEST = 51; // 填一个常量以做区分
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws, so this call has to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除窗口标题
        // 透明状态栏，状态栏使用深色字体
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true);

        setContentView(R.layout.activity_web);


        mTitleTextView = findViewById(R.id.mTitleTextView);
        mLinearLayout = findViewById(R.id.container);

        // The toolbar back area opens a confirmation dialog instead of closing at once; of its
        // actions, only save-and-exit ends the activity.
        findViewById(R.id.llToobarBack).setOnClickListener(v -> {
            //返回时弹出确认弹窗
            if (dlg == null) {
                dlg = new ContinueDialog.Builder(this, true, 0)
                        .setContinueTo(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //TODO 继续学习
                            }
                        }).setRedoClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // TODO 重做
                            }
                        }).setSaveExitClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //保存退出
                                if (dlg != null && dlg.isShowing()) {
                                    dlg.dismiss();
                                }

                                // The dialog is dismissed before finish so it is not left showing
                                // over a closing activity.
                                finish();
                            }
                        }).create();
            }

            // The isShowing check stops repeated taps from showing a dialog that is already on
            // screen.
            if (dlg != null && !dlg.isShowing()) {
                dlg.show();
            }
        });

        // Camera and microphone are requested before any page loads; explainReasonBeforeRequest
        // shows the reason dialog first, listing the permissions still denied.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .explainReasonBeforeRequest()
                .onExplainRequestReason(new ExplainReasonCallback() {
                    @Override
                    public void onExplainReason(@NonNull ExplainScope scope, @NonNull List<String> deniedList) {
                        scope.showRequestReasonDialog(deniedList, "将申请访问您的麦克风权限和相机权限，用于上课功能", "确定");
                    }
                })
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        // Both permissions must be granted; on any denial the page is never built
                        // or loaded, a toast appears and the activity finishes.
                        if (allGranted) {
                            setWEB();
                        } else {
                            ToastUtils.showLong("请开启相应的权限");
                            finish();
                        }
                    }
                });
    }

    /**
     * Compares scheme and host ignoring case, and compares port exactly. Uri.getPort returns -1
     * when no port is written, so an https origin for host h with no port matches an https page
     * URL for h with no port. An origin that states port 443 does not match that page, because 443
     * differs from -1.
     */
    private boolean isPageOrigin(Uri origin) {
        String url = getIntent().getStringExtra("url");
        // With no origin or no url extra there is nothing to match, so the request is denied.
        if (origin == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(page.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(page.getHost())
                && origin.getPort() == page.getPort();
    }

    /**
     * Called only from the permission result. It attaches the AgentWeb view to the container at
     * full width and height (-1 is MATCH_PARENT), installs the chrome client above and an SSL
     * handler, then loads the url extra.
     */
    private void setWEB() {
        //获取需要上课的url
        String url = getIntent().getStringExtra("url");
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(mLinearLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Any certificate error cancels the load without asking the user, so a
                        // page with a bad certificate simply does not appear.
                        handler.cancel();//证书出错时停止加载
                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);

        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);/*启用JS*/
        mAgentWeb.getAgentWebSettings().getWebSettings().setDomStorageEnabled(true);/*开启DOM存储*/
        mAgentWeb.getAgentWebSettings().getWebSettings().setPluginState(WebSettings.PluginState.ON);
        mAgentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);//设置自动播放
        mAgentWeb.getAgentWebSettings().getWebSettings().setJavaScriptCanOpenWindowsAutomatically(true);//设置自动打开窗口
        mAgentWeb.getAgentWebSettings().getWebSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//兼容模式加载http资源
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only when a chooser callback is pending, whatever the request code.
        if (mUploadFiles != null) {
            Uri[] results;
            // Multi-select results arrive as ClipData: picking three files gives getItemCount 3
            // and a three-element array of their URIs.
            if (resultCode == RESULT_OK && data != null && data.getClipData() != null) {
                ClipData clip = data.getClipData();
                results = new Uri[clip.getItemCount()];
                for (int i = 0; i < clip.getItemCount(); i++) {
                    results[i] = clip.getItemAt(i).getUri();
                }
            } else {
                // Otherwise the platform helper parses a single result; for a cancelled or failed
                // pick it returns null, which tells the page no file was chosen.
                results = android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
            }
            mUploadFiles.onReceiveValue(results);
            // Cleared so a later activity result cannot answer the same callback a second time.
            mUploadFiles = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 先交给网页处理按键（如返回上一页）
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
