/*
 * Checks the calls the game makes on the activity for device jobs. Each share or store call must
 * start one activity with the asserted action, data and extras, read back from the shadow
 * application. The device info calls must echo the Build values, and DebugLog must write under the
 * MinorityUnity tag. It also checks that only request code 10001 reaches UniBill, that a resume
 * refreshes owned products, that the rate prompt appears on the third use, and that the sound bank
 * helper accepts the activity.
 */
package com.pridero.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;

import com.outlinegames.unibill.UniBill;
import com.weltedex.aksoundengine.SoundBankIOInitalizerJavaClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    ActivityController<MinorityUnityPlayerActivity> app;
    MinorityUnityPlayerActivity activity;
    ShadowApplication started;

    @Before
    public void startApp() throws Exception {
        app = Launch.app();
        activity = app.get();
        started = shadowOf(activity.getApplication());
    }

    @Test
    public void otherAppsAreStartedWithTheGamesContent() {
        activity.Android_ShowEmailPopup("Join me", "<b>Play</b> with me");
        // getNextStartedActivity takes the started intents from a queue in start order, so each
        // read below must follow the call that started it.
        Intent email = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals("Join me", email.getStringExtra(Intent.EXTRA_SUBJECT));
        CharSequence body = email.getCharSequenceExtra(Intent.EXTRA_TEXT);
        // The HTML body arrives as Spanned text with the markup turned into styling, so its plain
        // string drops the b tags.
        assertTrue(body instanceof Spanned);
        assertEquals("Play with me", body.toString());

        activity.Android_ShowSmsPopup("Play with me");
        Intent sms = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:", sms.getDataString());
        assertEquals("Play with me", sms.getStringExtra("sms_body"));

        activity.Android_NavigateToLauncher();
        Intent home = started.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertEquals(Collections.singleton(Intent.CATEGORY_HOME), home.getCategories());

        activity.Android_OpenPlayStore("com.example.game");
        assertEquals("market://details?id=com.example.game", started.getNextStartedActivity().getDataString());
    }

    @Test
    public void deviceInfoAnswersBuildsValuesAndDebugLogLogs() {
        ShadowBuild.setBrand("brand");
        ShadowBuild.setModel("model");
        ShadowBuild.setManufacturer("maker");
        ShadowBuild.setProduct("product");
        ShadowBuild.setVersionRelease("15");
        assertEquals("brand model maker product 15", activity.Android_GetBrand() + " " + activity.Android_GetModel() + " "
                + activity.Android_GetManufacturer() + " " + activity.Android_GetProduct() + " " + activity.Android_GetAndroidVersion());
        activity.DebugLog("from the game");
        assertTrue(ShadowLog.getLogsForTag("MinorityUnity").stream().anyMatch(log -> log.msg.equals("from the game")));
    }

    @Test
    public void onlyBillingRequestsGoToUniBillAndEachResumeRefreshesOwnedProducts() {
        UniBill billing = UniBill.instance();
        assertEquals(Collections.emptyList(), billing.ownedProducts);
        // -1 is Activity.RESULT_OK. Request 10001 is expected to be forwarded to UniBill and 7 is
        // not, so resultsTaken holds only 10001.
        activity.onActivityResult(10001, -1, new Intent());
        activity.onActivityResult(7, -1, new Intent());
        assertEquals(Collections.singletonList(10001), billing.resultsTaken);

        billing.addPurchaseForTest("gold");
        // UniBill copies purchases into ownedProducts only in refreshOwnedProducts, so the
        // purchase is expected to show up only after this pause and resume.
        app.pause().resume();
        assertEquals(Collections.singletonList("gold"), billing.ownedProducts);
    }

    @Test
    public void ratePromptShowsOnTheThirdUseAndRateOpensTheStorePage() {
        // Appirater counts the launch's resume as use 1. This resume is use 2, below
        // USES_UNTIL_PROMPT of 3, so no dialog shows; the next resume is use 3, which shows the
        // prompt.
        app.pause().resume();
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
        app.pause().resume();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button's listener through a message on the main looper, so the
        // looper must be idled before the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + activity.getPackageName(), started.getNextStartedActivity().getDataString());
    }

    @Test
    public void soundEngineGetsTheActivitysAssetManager() {
        assertEquals(1, new SoundBankIOInitalizerJavaClass(activity).SetAssetManager());
    }
}
