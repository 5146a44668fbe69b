/*
 * Logs in as a provider, opens ShareActivity and checks the name and invite code it shows, then
 * taps both WeChat targets. The first tap is made with no WeChat package installed and must only
 * toast; after a package named com.tencent.mm is added through the shadow package manager, the
 * second tap must start an activity aimed at that package whose extras carry the invite link, a
 * scene value and a thumbnail.
 */
package com.norbeto.ydw.customers;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.ui.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite: the user's name and code, shared to WeChat only when WeChat is on the device. */
public class InviteTest extends StubServerTest {

    @Test
    public void sharesTheInvitePageThroughWeChat() throws Exception {
        loginAs("13800000001", "123456");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertEquals("张医生", ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("SP10001", ((TextView) share.findViewById(R.id.tv_share_code)).getText().toString());

        // No WeChat package exists yet, so the tap must toast and start no activity.
        share.findViewById(R.id.tv_vx_chat).performClick();
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());

        // A bare PackageInfo with a matching ApplicationInfo is enough for the package manager to
        // report com.tencent.mm as installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        shadowOf(App.getInstance().getPackageManager()).installPackage(weChat);
        share.findViewById(R.id.tv_vx_friend).performClick();
        Intent sent = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        // The shared link ends with the same invite code the page shows; scene is pinned at 1 as
        // the friend target sends it.
        assertTrue(sent.getStringExtra("url").endsWith("activePage?yqm=SP10001"));
        assertEquals(1, sent.getIntExtra("scene", -1));
        assertNotNull(sent.getByteArrayExtra("thumb"));
    }
}
