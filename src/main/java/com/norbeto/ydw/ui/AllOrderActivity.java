/*
 * Shows a customer's orders in a tabbed ViewPager and opens the tab named by the "fType" intent
 * extra. onCreate first calls init, which builds the MyFragmentPagerAdapter and links the
 * TabLayout to the pager. Only then does it read the "fType" and "customerUserLoginId" extras and
 * save them in SPUtils under the same keys. select then moves the pager and tab strip to the
 * matching page, and listenter makes the back arrow finish the activity. handler checks
 * ClientDetailsResponseBean replies against status "R0001" on the main thread.
 */
package com.norbeto.ydw.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.adapter.MyFragmentPagerAdapter;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.bean.ClientDetailsResponseBean;
import com.norbeto.ydw.utils.SPUtils;
import com.norbeto.ydw.utils.T;

/**
 * ‘订单’界面
 *
 */
public class AllOrderActivity extends AppCompatActivity {
    private ImageView iv_left_bar;
    private TextView tv_title;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Order filter from the intent. In select, "all", "isPay", "isDF" and "isCompleted" pick tabs
     * 0 to 3.
     */
    private String fType = "";
    private MyFragmentPagerAdapter myFragmentPagerAdapter;
    private String customerUserLoginId = "";
    private ClientDetailsResponseBean obj;
    /**
     * Message codes for handler: UPDATE_TEXT carries a ClientDetailsResponseBean in msg.obj, and
     * REQUEST_Fail carries nothing.
     */
    public static final int UPDATE_TEXT = 1;
    public static final int REQUEST_Fail = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allorder);
        init();
        fType = getIntent().getStringExtra("fType");
        customerUserLoginId = getIntent().getStringExtra("customerUserLoginId");
        Log.e("tppe  AllOrderActivity", fType + "    customerId:  " + customerUserLoginId);
        // Stored in SPUtils so other code can read both values by the keys "fType" and
        // "customerUserLoginId" without the intent.
        SPUtils.put(App.getInstance(), "fType", fType);
        SPUtils.put(App.getInstance(), "customerUserLoginId", customerUserLoginId);

        /**
         * 根据type判断选择界面
         */
        select();
        listenter();
    }

    private void listenter() {
        iv_left_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Maps fType to a page index; for example, "isDF" selects page 2 in the pager and tab 2 in the
     * strip. Null or any other value changes nothing, so the pager stays on its first page. The
     * "isCompleted" case calls getTabAt(3), which needs the adapter to supply at least four pages.
     */
    private void select() {
        if ("all".equals(fType)) {
            mViewPager.setCurrentItem(0);
            mTabLayout.getTabAt(0).select();
        } else if ("isPay".equals(fType)) {
            mViewPager.setCurrentItem(1);
            mTabLayout.getTabAt(1).select();

        } else if ("isDF".equals(fType)) {
            mViewPager.setCurrentItem(2);
            mTabLayout.getTabAt(2).select();
        } else if ("isCompleted".equals(fType)) {
            mViewPager.setCurrentItem(3);
            mTabLayout.getTabAt(3).select();
        }

    }

    private void init() {
        iv_left_bar = (ImageView) findViewById(R.id.iv_left_bar);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("订单");
        tv_title.setTextColor(App.getInstance().getResources().getColor(R.color.darktext));
        iv_left_bar.setImageResource(R.mipmap.black_back_icon);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter receives fType and customerUserLoginId as they are at this point. These are
        // the fields' initial empty strings, because onCreate reads the extras only after init
        // returns.
        myFragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fType, customerUserLoginId);
        mViewPager.setAdapter(myFragmentPagerAdapter);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Links the tabs to the pager, so tabs take their titles from the adapter and selecting a
        // tab moves the pager.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs on the
     * UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REQUEST_Fail:
                    T.showShort(App.getInstance(), R.string.server_net_error);
                    break;
                case UPDATE_TEXT:
                    obj = (ClientDetailsResponseBean) msg.obj;
                    if (obj != null) {
                        // "R0001" in the header is the success status. Any other status is shown
                        // in a toast.
                        if ("R0001".equals(obj.header.statusCode)) {

                            Log.e("responsexiang", obj.header.statusCode);
                        } else {
                            T.showShort(App.getInstance(), "错误码:" + obj.header.statusCode);

                        }
                        Log.e("okhttpResponse++", obj.toString());
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
