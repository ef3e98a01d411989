/*
 * Shows the user's saved favorites as a list, with a banner ad unless the stored preferences turn
 * ads off. The view, the ad and the preference helper are set up once in onCreateView. The list
 * data is reloaded on every onResume, and updateView then toggles the empty-state layout. The
 * activity captured in onAttach is the context for every one of these steps, so onAttach must run
 * first.
 */
package com.gallevia.gaozhongshici.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.gallevia.gaozhongshici.TitleAdapter;
import com.gallevia.gaozhongshici.Tools;

public class FavoriteFragment extends Fragment {

    private DashboardViewModel dashboardViewModel;

    private Activity mActivity;
    private Context mContext;
    private RecyclerView mRecycleView;
    private Cursor mCursor;
    private RelativeLayout mNoFavoriteLayout;
    private AdView mAdView;
    private MyPreferences sharedPreferencesHelper;

    /**
     * This Activity overload is where mActivity is set, and both onCreateView and onResume
     * dereference it.
     */
    public void onAttach(Activity activty) {
        super.onAttach(activty);
        mActivity = activty;
    }


    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        dashboardViewModel =
                new ViewModelProvider(this).get(DashboardViewModel.class);
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        mRecycleView = view.findViewById(R.id.rv_list);
        mNoFavoriteLayout = view.findViewById(R.id.historyEmpty);

        // The helper over the "data" preferences is passed to Tools.showAd below, which chooses
        // the ad branch.
        sharedPreferencesHelper = new MyPreferences(mActivity, "data");
        // 初始化广告
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // When showAd is true, the ad is requested and shown. Otherwise the view is set to GONE,
        // so it takes no space and no request is sent.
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


    /**
     * Querying again on each resume makes favorites changed on another screen appear when the user
     * returns. A new layout manager and adapter are built each time.
     */
    public void onResume() {
        super.onResume();
        mContext = mActivity;
        mCursor = Tools.getFavoriteCursor(mContext);

        /* 设置列表界面 */
        LinearLayoutManager linearlayoutmanager=new LinearLayoutManager(mActivity);
        mRecycleView.setLayoutManager(linearlayoutmanager);
        TitleAdapter adapter = new TitleAdapter(mActivity,Tools.getAllFavorite(mCursor));
        mRecycleView.setAdapter(adapter);


        updateView(mCursor);
    }


    @Override
    public void onDestroyView() {
        // The AdView is destroyed together with the view hierarchy that holds it, and a new one is
        // made on the next onCreateView.
        mAdView.destroy();
        super.onDestroyView();
    }


    /**
     * Zero rows shows the placeholder and hides the list, and any other count does the reverse.
     * For example, 3 favorites makes the list VISIBLE.
     */
    private void updateView(Cursor c) {
        if (c.getCount() == 0) {
            mNoFavoriteLayout.setVisibility(View.VISIBLE);
            mRecycleView.setVisibility(View.GONE);
        } else {
            mNoFavoriteLayout.setVisibility(View.GONE);
            mRecycleView.setVisibility(View.VISIBLE);
        }
    }
}
