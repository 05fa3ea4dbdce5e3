/*
 * Plays the game's part for each kind of ad: calls go through JSBridge with JSON options, and the
 * checks look at what the script is sent back. reply() matches the per-call result carrying the
 * callbackSign, and event() matches the onNavite state events. Running the main looper lets posted
 * SDK callbacks and timed steps happen before each check, and count() tells how often an event was
 * sent. Several steps check a reply without idling first, which shows that the reply was sent
 * during the call itself.
 */
package mxhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xxhd.zhzjy.vivo.R;

import mxhd.ad.vivo.TBannerAd;
import mxhd.ad.vivo.VideoAd;

import org.junit.Test;

public class AdsTest extends ShellTestBase {

    @Test
    public void rewardedVideoLoadsShowsAndClosesWithItsReward() {
        // Creating a rewarded video replies at once, before the looper runs.
        JSBridge.createRewardVideo(options("{'adUnitId':'video1','callbackSign':'c1'}"));
        assertTrue(received().contains(reply("createRewardVideo", "c1", "success")));

        JSBridge.operateVideoAd(options("{'adUnitId':'video1','callbackSign':'c2','type':'load'}"));
        idle();
        // The Loaded event only arrives after idling, so loading completes on the looper.
        assertTrue(received().contains(event("onVideoAdStateChange", "{'adUnitId':'video1','state':'Loaded'}")));
        assertTrue(received().contains(reply("operateVideoAd", "c2", "success")));

        JSBridge.operateVideoAd(options("{'adUnitId':'video1','callbackSign':'c3','type':'show'}"));
        // A second on the looper lets the shown video play out and close.
        idleFor(1000);
        assertTrue(received().contains(reply("operateVideoAd", "c3", "success")));
        // count 1 in the Close data means the reward was given once; both times are 0.
        assertTrue(received().contains(event("onVideoAdStateChange",
                "{'adUnitId':'video1','state':'Close','data':{'watchedTime':0,'effectiveTime':0,'count':1}}")));

        JSBridge.operateVideoAd(options("{'adUnitId':'video1','callbackSign':'c4','type':'destroy'}"));
        assertTrue(received().contains(reply("operateVideoAd", "c4", "success")));
    }

    @Test
    public void videoLoadedTwiceAtOnceIsRequestedOnceAndAnEarlyCloseEndsItWithoutReward() {
        // The exact Loaded event text is kept so count() can tell how many loads finished.
        String loaded = event("onVideoAdStateChange", "{'adUnitId':'video4','state':'Loaded'}");
        JSBridge.operateVideoAd(options("{'adUnitId':'video4','callbackSign':'c1','type':'load'}"));
        // The second load comes while the first is still pending.
        JSBridge.operateVideoAd(options("{'adUnitId':'video4','callbackSign':'c2','type':'load'}"));
        idle();
        // Only one Loaded event, so the pending load is not requested again.
        assertEquals(1, count(loaded));

        JSBridge.operateVideoAd(options("{'adUnitId':'video4','callbackSign':'c3','type':'show'}"));
        idleFor(1000);
        // The first show used up the loaded ad, so this show finds none and only loads, as in
        // videoShownBeforeItIsLoadedOnlyLoads.
        JSBridge.operateVideoAd(options("{'adUnitId':'video4','callbackSign':'c4','type':'show'}"));
        idle();
        assertEquals(2, count(loaded));
        // The player is closed before the reward is verified.
        VideoAd video = VideoAd.getVideoAd("video4");
        // The SDK's show and close callbacks are called directly, with no reward callback between
        // them.
        video.onAdShow();
        video.onAdClose();
        idleFor(1000);
        // count 0: a close before the reward ends the video without a reward.
        assertTrue(received().contains(event("onVideoAdStateChange",
                "{'adUnitId':'video4','state':'Close','data':{'watchedTime':0,'effectiveTime':0,'count':0}}")));
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndIsRemoved() {
        // The same style goes to create and update, so update changes nothing about placement.
        String style = "'style':{'top':0,'left':0,'width':300}";
        JSBridge.createBannerAd(options("{'adUnitId':'banner1','callbackSign':'b1'," + style + "}"));
        // Update is sent before the looper runs; both replies are there after one idle.
        JSBridge.updateBannerAd(options("{'adUnitId':'banner1','callbackSign':'b2'," + style + "}"));
        idle();
        assertTrue(received().contains(reply("createBannerAd", "b1", "success")));
        assertTrue(received().contains(reply("updateBannerAd", "b2", "success")));

        // Showing the banner also loads it: a Loaded event, then a Resize event.
        JSBridge.operateBannerAd(options("{'adUnitId':'banner1','callbackSign':'b3','type':'show'}"));
        idle();
        assertTrue(received().contains(event("onBannerAdStateChange", "{'adUnitId':'banner1','state':'Loaded'}")));
        // Only the state is matched for Resize, since its data carries sizes.
        assertTrue(received().contains("\"state\":\"Resize\""));
        // The banner is placed in a container with id banner_view inside the activity.
        ViewGroup banner = activity.findViewById(R.id.banner_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("广告", ((TextView) banner.getChildAt(0)).getText().toString());

        // Hide sends its Close event at once, with no idle.
        JSBridge.operateBannerAd(options("{'adUnitId':'banner1','callbackSign':'b4','type':'hide'}"));
        assertTrue(received().contains(event("onBannerAdStateChange", "{'adUnitId':'banner1','state':'Close'}")));
        // Hide makes the container INVISIBLE but leaves it in the activity.
        assertEquals(View.INVISIBLE, banner.getVisibility());

        // The user closes the banner in the SDK's view; the next show brings a new one.
        TBannerAd.getBannerAd("banner1").onAdClose();
        // After the SDK's own close, show still succeeds and makes the container visible again.
        JSBridge.operateBannerAd(options("{'adUnitId':'banner1','callbackSign':'b6','type':'show'}"));
        idle();
        assertTrue(received().contains(reply("operateBannerAd", "b6", "success")));
        assertEquals(View.VISIBLE, banner.getVisibility());

        JSBridge.operateBannerAd(options("{'adUnitId':'banner1','callbackSign':'b5','type':'destroy'}"));
        // Destroy takes banner_view out of the activity at once, so the lookup gives null.
        assertNull(activity.findViewById(R.id.banner_view));
        assertTrue(received().contains(reply("operateBannerAd", "b5", "success")));
    }

    @Test
    public void interstitialLoadsShowsHidesAndIsDestroyed() {
        // The interstitial's options also carry a numeric type, 0.
        JSBridge.createInterstitialAd(options("{'adUnitId':'inter1','callbackSign':'i1','type':0}"));
        assertTrue(received().contains(reply("createInterstitialAd", "i1", "success")));

        JSBridge.operateInterstitialAd(options("{'adUnitId':'inter1','callbackSign':'i2','type':'load'}"));
        idle();
        assertTrue(received().contains(reply("operateInterstitialAd", "i2", "success")));

        JSBridge.operateInterstitialAd(options("{'adUnitId':'inter1','callbackSign':'i3','type':'show'}"));
        idle();
        assertTrue(received().contains(reply("operateInterstitialAd", "i3", "success")));

        JSBridge.operateInterstitialAd(options("{'adUnitId':'inter1','callbackSign':'i4','type':'hide'}"));
        JSBridge.operateInterstitialAd(options("{'adUnitId':'inter1','callbackSign':'i5','type':'destroy'}"));
        // A load sent right after hide and destroy still gets a success reply.
        JSBridge.operateInterstitialAd(options("{'adUnitId':'inter1','callbackSign':'i6','type':'load'}"));
        idle();
        assertTrue(received().contains(reply("operateInterstitialAd", "i6", "success")));
    }

    @Test
    public void nativeInterstitialShowsItsCloseButtonsAndClosesByUser() {
        // showClose 1 makes the close buttons visible; showClose 2 in
        // nativeCloseButtonsStayHiddenUnlessShowCloseIsOne keeps them hidden. The scale is given
        // as a string.
        String ad = "'adUnitId':'native1','scale':'1','style':{'type':'interstitial','showClose':1}";
        // Creating a native ad also loads it: a Loaded event follows with no explicit load.
        JSBridge.createNativeAd(options("{" + ad + ",'callbackSign':'n1'}"));
        idle();
        assertTrue(received().contains(reply("createNativeAd", "n1", "success")));
        assertTrue(received().contains(event("onNativeAdStateChange", "{'adUnitId':'native1','state':'Loaded'}")));

        JSBridge.updateNativeAd(options("{" + ad + ",'callbackSign':'n2'}"));
        JSBridge.operateNativeAd(options("{'adUnitId':'native1','callbackSign':'n3','type':'show','styleType':'interstitial'}"));
        idle();
        assertTrue(received().contains(reply("updateNativeAd", "n2", "success")));
        // Resize is matched by its start only, as its data carries sizes.
        assertTrue(received().contains("{\"adUnitId\":\"native1\",\"state\":\"Resize\""));
        // The interstitial has two close buttons, and both must be visible.
        View close = activity.findViewById(R.id.native_interstitial_close_btn2);
        assertEquals(View.VISIBLE, close.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.native_interstitial_close_btn).getVisibility());

        // A click on the second button closes the ad as closed by the user, with no idle.
        close.performClick();
        assertTrue(received().contains(event("onNativeAdStateChange",
                "{'adUnitId':'native1','state':'Close','data':{'closeByUser':true}}")));
        View container = (View) close.getParent();
        // Their parent container is hidden, not removed.
        assertEquals(View.INVISIBLE, container.getVisibility());

        JSBridge.operateNativeAd(options("{'adUnitId':'native1','callbackSign':'n4','type':'destroy','styleType':'interstitial'}"));
        // Destroy detaches the container from its parent at once.
        assertNull(container.getParent());
    }

    @Test
    public void nativeBannerShownTwiceRefreshesOnceEvery30Seconds() {
        String loaded = event("onNativeAdStateChange", "{'adUnitId':'native4','state':'Loaded'}");
        JSBridge.createNativeAd(options("{'adUnitId':'native4','scale':'1','callbackSign':'n1','style':{'type':'banner'}}"));
        idle();
        String show = "{'adUnitId':'native4','callbackSign':'n2','type':'show','styleType':'banner'}";
        JSBridge.operateNativeAd(options(show));
        // The same show is sent twice before the looper runs.
        JSBridge.operateNativeAd(options(show));
        idleFor(30000);
        // Two Loaded events in all, the one from create included, after 30 seconds of looper time,
        // although show was sent twice.
        assertEquals(2, count(loaded));
    }

    @Test
    public void nativeShowsWhileALoadIsUnderwayStartNoOtherLoad() {
        // An empty ad unit id makes each native load fail with an Error event.
        JSBridge.createNativeAd(options("{'adUnitId':'','scale':'1','callbackSign':'n1','style':{'type':'banner'}}"));
        idle();
        String show = "{'adUnitId':'','callbackSign':'n2','type':'show','styleType':'banner'}";
        JSBridge.operateNativeAd(options(show));
        JSBridge.operateNativeAd(options(show));
        idle();
        // Two Errors: one from the load that create started and one from the two shows together,
        // because the second show came while the first show's load was pending.
        assertEquals(2, count(event("onNativeAdStateChange", "{'adUnitId':'','state':'Error'}")));
    }

    @Test
    public void nativeDestroyedWhileItsShowWaitsForTheLoadIsNotShown() {
        JSBridge.createNativeAd(options("{'adUnitId':'native5','scale':'1','callbackSign':'n1','style':{'type':'banner'}}"));
        JSBridge.operateNativeAd(options("{'adUnitId':'native5','callbackSign':'n2','type':'show','styleType':'banner'}"));
        // Destroy comes before the looper runs, so the show is still waiting for its load.
        JSBridge.operateNativeAd(options("{'adUnitId':'native5','callbackSign':'n3','type':'destroy','styleType':'banner'}"));
        idle();
        // No Resize was sent at all, so the load that finished after destroy showed nothing.
        assertFalse(received().contains("Resize"));
    }

    @Test
    public void iconAdShowsItselfOnceLoadedAndReportsItsUnitId() {
        // An icon ad needs no show call: it places itself once loaded.
        JSBridge.createNativeAd(options("{'adUnitId':'icon1','scale':'1','callbackSign':'k1','style':{'type':'icon'}}"));
        idle();
        assertTrue(received().contains(event("onNativeAdStateChange", "{'adUnitId':'icon1','state':'Loaded'}")));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon is the last view added to the activity's content.
        View icon = content.getChildAt(content.getChildCount() - 1);
        assertEquals("广告", ((TextView) icon).getText().toString());

        // A click is reported with the state clicked in lower case.
        icon.performClick();
        assertTrue(received().contains(event("onNativeAdStateChange", "{'adUnitId':'icon1','state':'clicked'}")));

        // Hide replies success, sends Close with closeByUser false and takes the icon out of its
        // parent; a banner hide only makes its container invisible.
        JSBridge.operateNativeAd(options("{'adUnitId':'icon1','callbackSign':'k2','type':'hide','styleType':'icon'}"));
        assertTrue(received().contains(reply("operateNativeAd", "k2", "success")));
        assertTrue(received().contains(event("onNativeAdStateChange",
                "{'adUnitId':'icon1','state':'Close','data':{'closeByUser':false}}")));
        assertNull(icon.getParent());
        // Destroy after hide is only run here: it makes no assertion beyond not throwing.
        JSBridge.operateNativeAd(options("{'adUnitId':'icon1','callbackSign':'k3','type':'destroy','styleType':'icon'}"));
    }

    @Test
    public void optionsMissingAKeyMakeNoCallAtAll() {
        // Each call lacks one key: the banner has no callbackSign, the video no type, and the
        // native ad no style.
        JSBridge.createBannerAd(options("{'adUnitId':'banner2','style':{'top':0,'left':0,'width':300}}"));
        JSBridge.operateVideoAd(options("{'adUnitId':'video2','callbackSign':'c1'}"));
        JSBridge.createNativeAd(options("{'adUnitId':'native2','scale':'1','callbackSign':'n1'}"));
        idle();
        // Not even a fail reply or an error event is sent for such calls.
        assertFalse(received().contains("RunJS"));
    }

    @Test
    public void emptyAdUnitIdsReportErrors() {
        // An empty id fails at once: the video reports Loaderror, the banner Error, and both
        // replies say fail.
        JSBridge.operateVideoAd(options("{'adUnitId':'','callbackSign':'c1','type':'load'}"));
        JSBridge.operateBannerAd(options("{'adUnitId':'','callbackSign':'b1','type':'show'}"));
        idle();
        assertTrue(received().contains(event("onVideoAdStateChange", "{'adUnitId':'','state':'Loaderror'}")));
        assertTrue(received().contains(reply("operateVideoAd", "c1", "fail")));
        assertTrue(received().contains(event("onBannerAdStateChange", "{'adUnitId':'','state':'Error'}")));
        assertTrue(received().contains(reply("operateBannerAd", "b1", "fail")));
    }

    @Test
    public void videoShownBeforeItIsLoadedOnlyLoads() {
        // Show on a video that was never loaded.
        JSBridge.operateVideoAd(options("{'adUnitId':'video3','callbackSign':'c1','type':'show'}"));
        idleFor(1000);
        assertTrue(received().contains(event("onVideoAdStateChange", "{'adUnitId':'video3','state':'Loaded'}")));
        // No Close anywhere: the video was loaded within the second but never played.
        assertFalse(received().contains("Close"));
    }

    @Test
    public void nativeCloseButtonsStayHiddenUnlessShowCloseIsOne() {
        JSBridge.createNativeAd(options("{'adUnitId':'native3','scale':'1','callbackSign':'n1','style':{'type':'interstitial','showClose':2}}"));
        idle();
        JSBridge.operateNativeAd(options("{'adUnitId':'native3','callbackSign':'n2','type':'show','styleType':'interstitial'}"));
        // Both buttons are INVISIBLE right after the show, with no idle needed.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_interstitial_close_btn2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.native_interstitial_close_btn).getVisibility());
    }
}
