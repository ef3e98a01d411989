/*
 * Shows every title as a scrollable list, offers a search button that opens the search screen, and
 * adds a banner ad when the stored preferences allow it. All setup happens once in onCreateView,
 * using the activity captured in onAttach as context, and the ad view is destroyed in
 * onDestroyView.
 */
package com.gallevia.gaozhongshici.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.gallevia.gaozhongshici.MyPreferences;
import com.gallevia.gaozhongshici.R;
import com.gallevia.gaozhongshici.SearchActivity;
import com.gallevia.gaozhongshici.TitleAdapter;
import com.gallevia.gaozhongshici.Tools;
import com.gallevia.gaozhongshici.WenyanwenData;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {

    private HomeViewModel homeViewModel;

    private Activity mActivity;
    private RecyclerView mRecycleView;
    private ImageButton mSearch;
    private AdView mAdView;
    private MyPreferences sharedPreferencesHelper;


    private List<WenyanwenData> dataList=new ArrayList<>();
    /**
     * Sets mActivity, which onCreateView and the search click handler rely on, so it must run
     * before the view is created.
     */
    public void onAttach(Activity activty) {
        super.onAttach(activty);
        mActivity = activty;
    }


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        mRecycleView = view.findViewById(R.id.rv_list);
        mSearch = view.findViewById(R.id.btn_search);

        /* 标题展示 界面 */
        LinearLayoutManager linearlayoutmanager=new LinearLayoutManager(mActivity);
        mRecycleView.setLayoutManager(linearlayoutmanager);
        // Titles are loaded once per view creation, unlike the favorites list, so this list is
        // only rebuilt when the view is recreated.
        TitleAdapter adapter = new TitleAdapter(mActivity,Tools.getAllTitle(mActivity));
        mRecycleView.setAdapter(adapter);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting through the held activity launches SearchActivity as an ordinary
                // activity on top of the host.
                Intent intent = new Intent(mActivity, SearchActivity.class);
                mActivity.startActivity(intent);
            }

        });

        // The "data" preferences helper is used only to ask Tools.showAd whether the banner should
        // load.
        sharedPreferencesHelper = new MyPreferences(mActivity, "data");
        // 初始化广告
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // True loads and shows the banner. False hides it with GONE and skips loading, though the
        // request object has already been built.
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
        // The banner is destroyed before the view is torn down, so it is released along with the
        // view.
        mAdView.destroy();
        super.onDestroyView();
    }

}
