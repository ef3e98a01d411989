/*
 * Builds the settings screen with three tappable rows (rate app, contact us and privacy) plus a
 * banner ad shown only when the stored preferences allow it. The fragment itself is the click
 * listener for all three rows. onClick routes each tap by view id to a Tools helper, and each
 * helper uses the activity captured in onAttach.
 */
package com.gallevia.gaozhongshici.ui.notifications;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.gallevia.gaozhongshici.MyPreferences;
import com.gallevia.gaozhongshici.R;
import com.gallevia.gaozhongshici.Tools;

public class SettingFragment extends Fragment implements View.OnClickListener {

    private NotificationsViewModel notificationsViewModel;

    private RelativeLayout mRateApp;
    private RelativeLayout mContactUs;
    private RelativeLayout mPrivary;
    private Activity mActivity;
    private AdView mAdView;
    private MyPreferences sharedPreferencesHelper;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        notificationsViewModel =
                new ViewModelProvider(this).get(NotificationsViewModel.class);
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        mRateApp = view.findViewById(R.id.setting_rate_app);
        mContactUs = view.findViewById(R.id.setting_contact_us);
        mPrivary = view.findViewById(R.id.setting_privary);
        // Because one listener serves every row, a new row needs both a setOnClickListener call
        // here and a case in onClick.
        mRateApp.setOnClickListener(this);
        mContactUs.setOnClickListener(this);
        mPrivary.setOnClickListener(this);


        // admob 广告 需要用到
        sharedPreferencesHelper = new MyPreferences(mActivity, "data");
        // 初始化广告
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The same ad rule as the other tabs applies: showAd true loads and shows the banner, and
        // false hides it with GONE.
        if (Tools.showAd(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        } else {
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The banner is destroyed with this view, and onCreateView makes a new one.
        mAdView.destroy();
        super.onDestroyView();
    }

    /**
     * mActivity is set here, before onCreateView, which already passes it to MyPreferences and
     * MobileAds.
     */
    public void onAttach(Activity activty) {
        super.onAttach(activty);
        mActivity = activty;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view match no case and do nothing.
        switch(view.getId()) {
            case R.id.setting_rate_app:
                // The host activity's package name is handed to the rating helper, together with
                // the activity as context.
                Tools.rateMarketApp(mActivity.getPackageName(), mActivity);
                break;
            case R.id.setting_contact_us:
                Tools.sendEmail(mActivity);
                break;
            case R.id.setting_privary:
                Tools.goToPrivacyInternet(mActivity);
                break;
        }
    }
}
