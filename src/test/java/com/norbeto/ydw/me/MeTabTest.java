/*
 * Hosts the main screen's fourth page in a bare FragmentActivity after logging in. The page is a
 * FirstLayerFragment chosen by tab name and index 3. The test waits for the user's name to arrive,
 * then checks the four money figures the server computed and the link to the settings screen.
 */
package com.norbeto.ydw.me;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.StubServerTest;
import com.norbeto.ydw.fragment.FirstLayerFragment;
import com.norbeto.ydw.ui.MyDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's fourth page: the earnings summary the server computes, and the way to the settings. */
public class MeTabTest extends StubServerTest {

    @Test
    public void pageShowsTheEarningsSummaryAndOpensTheSettings() throws Exception {
        loginAs("13800000001", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FirstLayerFragment page = new FirstLayerFragment();
        Bundle args = new Bundle();
        args.putString(FirstLayerFragment.INTENT_STRING_TABNAME, "我的");
        args.putInt(FirstLayerFragment.INTENT_INT_INDEX, 3);
        page.setArguments(args);
        // commitNow attaches the fragment at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        TextView name = host.findViewById(R.id.tv_clientdetails_name);
        // The name is filled in when the server answers, so a non-empty name means the summary has
        // arrived.
        waitFor(() -> name.getText().length() > 0);
        assertEquals("张医生", name.getText().toString());
        // incomes 120 + 80.50 + 300 settled, 45 + 60 pending; balance 320.50, withdrawn 180
        assertEquals("总收益：¥ 605.50", ((TextView) host.findViewById(R.id.tv_me_total)).getText().toString());
        // Worked check: settled 500.50 plus pending 105.00 gives the 605.50 total, and the 320.50
        // balance plus 180 withdrawn also comes to 500.50.
        assertEquals("余额： ¥ 320.50", ((TextView) host.findViewById(R.id.tv_me_balence)).getText().toString());
        assertEquals("¥ 105.00", ((TextView) host.findViewById(R.id.tv_me_daishouyi)).getText().toString());
        assertEquals("¥ 180.00", ((TextView) host.findViewById(R.id.tv_me_yitixian)).getText().toString());

        host.findViewById(R.id.tv__right_title).performClick();
        assertEquals(MyDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
