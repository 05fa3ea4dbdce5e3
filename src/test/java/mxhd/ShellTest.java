/*
 * Checks the app shell the game runs in. It covers the start-up order of the SDKs and splash ad,
 * the loading dialog driven through JSBridge, the two agreement pages, the exit dialog and the
 * device info answer. Each test starts from the fresh activity that ShellTestBase builds, and
 * looks at views, log lines and the texts sent to the script after running the looper.
 */
package mxhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.xxhd.zhzjy.vivo.R;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.InputStream;

public class ShellTest extends ShellTestBase {

    @Test
    public void startShowsLoadingScreenInitialisesSdksAndShowsSplashUntilItTimesOut() {
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // The first two VivoUnionSDK log lines follow the order in onCreate: initPlatform, then
        // OnPrivacyAgreed.
        assertEquals("initSdk appId=" + AppConfig.AppID + " debug=false passPrivacy=true",
                ShadowLog.getLogsForTag("VivoUnionSDK").get(0).msg);
        assertEquals("onPrivacyAgreed", ShadowLog.getLogsForTag("VivoUnionSDK").get(1).msg);
        // adIsLoad is already true once setup and one idle are done.
        assertTrue(AppConfig.adIsLoad);

        // The splash ad's container holds exactly one ad view while it is shown.
        ViewGroup splash = activity.findViewById(R.id.splash_view);
        assertEquals(1, splash.getChildCount());
        assertEquals("广告", ((TextView) splash.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, splash.getVisibility());

        // After three seconds of looper time the splash ad container is hidden.
        idleFor(3000);
        assertEquals(View.INVISIBLE, splash.getVisibility());
    }

    @Test
    public void loadingScreenFollowsTheGame() throws Exception {
        SplashDialog dialog = MainActivity.mSplashDialog;
        TextView tips = dialog.findViewById(R.id.splash_dialog_tips);
        TextView percent = dialog.findViewById(R.id.splash_dialog_percent);

        // Tips come as a JSON array, and colours as #RRGGBB strings that become Color.RED and
        // Color.GREEN.
        JSBridge.setTips(new JSONArray("[\"加载中\",\"请稍候\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        JSBridge.loading(99.9);
        idle();
        assertEquals("加载中\n请稍候", tips.getText().toString());
        assertEquals(Color.RED, percent.getCurrentTextColor());
        assertEquals(Color.GREEN, ((ColorDrawable) dialog.findViewById(R.id.splash_dialog_root).getBackground()).getColor());
        // loading(99.9) shows 99%: the fraction is dropped, not rounded.
        assertEquals("99%", percent.getText().toString());

        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.INVISIBLE, tips.getVisibility());

        // hideSplash closes the loading dialog after the looper runs.
        JSBridge.hideSplash();
        idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementLinksOpenTheirPagesAndBackCloses() throws Exception {
        // Each row holds the dialog item text and the expected URL for that type; the row index is
        // both the item position clicked and the type extra sent.
        String[][] pages = {{"用户协议", AppConfig.USERGreenURL}, {"隐私政策", AppConfig.USERPrivateURL}};
        for (int type = 0; type < pages.length; type++) {
            JSBridge.showPrivateBtn();
            idle();
            // A click on item 0 or 1 of the newest dialog starts AgreementActivity with that
            // index.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(type);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(type, intent.getIntExtra("type", -1));

            AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
            assertEquals(pages[type][0], ((TextView) page.findViewById(R.id.agreenment_title_text_view)).getText().toString());
            // The page loads its URL into the WebView, and the test checks it is the one from
            // AppConfig.
            String url = shadowOf((WebView) page.findViewById(R.id.agreement_web_view)).getLastLoadedUrl();
            assertEquals(pages[type][1], url);
            // Removing the asset prefix gives the path inside assets; read() gives -1 for an empty
            // file, so a positive value shows the page has content.
            try (InputStream asset = page.getAssets().open(url.replace("file:///android_asset/", ""))) {
                assertTrue(asset.read() > 0);
            }

            // The back button finishes the page.
            page.findViewById(R.id.agreenment_back_btn).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void exitCancelKeepsTheGameAndConfirmFlushesFinishesAndKills() {
        JSBridge.ExitGame();
        idle();
        // Cancel keeps the game running and sends no UMStat log.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("UMStat").isEmpty());

        JSBridge.ExitGame();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Confirm writes one UMStat log, finishes the activity and kills the app's own process, in
        // that order of checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, ShadowLog.getLogsForTag("UMStat").size());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void deviceInfoAnswersHeightByWidth() {
        JSBridge.getDeviceInfo();
        idle();
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        // The resolution is height*width: a screen 1080 wide and 1920 high gives 1920*1080. The
        // answer goes through CallBackToJS, not RunJS.
        assertTrue(received().contains("CallBackToJS JSBridge.getDeviceInfo {\"resolution\":\""
                + screen.heightPixels + "*" + screen.widthPixels + "\"}"));
    }
}
