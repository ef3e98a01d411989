/*
 * Shows one record chosen by the "id" intent extra. The row is loaded through
 * Tools.searchCursorById into a cursor that stays open for the activity's life and is closed in
 * onDestroy. Six tab buttons switch the content view between columns of that same cursor, with one
 * tab marked selected at a time, and the favorite button toggles the row's flag through
 * Tools.updateFavorite. The ad banner loads only when Tools.showAd finds no recent payment time in
 * the "data" preferences.
 */
package com.gallevia.gaozhongshici;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class WenyanwenActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mFanyi, mYuanwen, mZhushi, mShangxi, mZuozhe, mTitle, mContent, mBeijing;
    private ImageView mBack, mFavorite;
    private Cursor cursor;
    private int id;
    private AdView mAdView;
    private MyPreferences sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenyanwen_detail);
        Intent intent = getIntent();
        // If the extra is missing, record 1 is shown.
        id = intent.getIntExtra("id", 1);
        mBack = findViewById(R.id.btn_back);
        mFavorite = findViewById(R.id.btn_favorite);
        mContent = findViewById(R.id.content_layout);
        mTitle = findViewById(R.id.tag_name_text);
        mYuanwen = findViewById(R.id.btn_yuanwen);
        mFanyi = findViewById(R.id.btn_fanyi);
        mZhushi = findViewById(R.id.btn_zhushi);
        mShangxi = findViewById(R.id.btn_shangxi);
        mBeijing = findViewById(R.id.btn_beijing);
        mZuozhe = findViewById(R.id.btn_zuozhe);

        // Reading columns right away requires a row with this id, since the cursor has to be on a
        // row.
        cursor = Tools.searchCursorById(this, id);
        // The four-space indent contains no '%', so changeStr passes it through and decodes only
        // the column text.
        mContent.setText(Tools.changeStr("    " + cursor.getString(cursor.getColumnIndex("content"))));
        mTitle.setText(cursor.getString(cursor.getColumnIndex("title")));
        mBack.setOnClickListener(this);
        mYuanwen.setOnClickListener(this);
        mFanyi.setOnClickListener(this);
        mZhushi.setOnClickListener(this);
        mShangxi.setOnClickListener(this);
        mBeijing.setOnClickListener(this);
        mZuozhe.setOnClickListener(this);
        mFavorite.setOnClickListener(this);
        // Marks the tab whose column was just shown.
        mYuanwen.setSelected(true);
        // The icon reflects the flag at load time; later toggles set the icon inside
        // updateFavorite, which reads the database and not this cursor.
        if (cursor.getInt(cursor.getColumnIndex("favorite")) == 1) {
            mFavorite.setImageResource(R.drawable.menu_favorited);
        } else {
            mFavorite.setImageResource(R.drawable.menu_no_favorite);
        }


        // "data" is the preferences file whose "time" entry showAd reads.
        sharedPreferencesHelper = new MyPreferences(WenyanwenActivity.this, "data");

        // The callback is empty, so the ad request below does not wait for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();


        if (Tools.showAd(sharedPreferencesHelper)) {
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.VISIBLE);
            Log.e("gucdxj", "no paid");
        } else {
            // GONE rather than INVISIBLE, so the banner takes up no space.
            mAdView.setVisibility(View.GONE);
            Log.e("gucdxj", "paid");
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cursor lives as long as the activity because every tab click reads from it.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // Each tab first clears all six selections through setLayout, then sets the text and
            // selects itself; zhushi is the only column shown without the indent prefix.
            case R.id.btn_yuanwen:
                setLayout();
                mContent.setText(Tools.changeStr("    " + cursor.getString(cursor.getColumnIndex("content"))));
                mYuanwen.setSelected(true);
                break;
            case R.id.btn_fanyi:
                setLayout();
                mContent.setText(Tools.changeStr("    " + cursor.getString(cursor.getColumnIndex("yiwen"))));
                mFanyi.setSelected(true);
                break;
            case R.id.btn_zhushi:
                setLayout();
                mContent.setText(Tools.changeStr(cursor.getString(cursor.getColumnIndex("zhushi"))));
                mZhushi.setSelected(true);
                break;
            case R.id.btn_shangxi:
                setLayout();
                mContent.setText(Tools.changeStr("    " + cursor.getString(cursor.getColumnIndex("jianshang"))));
                mShangxi.setSelected(true);
                break;
            case R.id.btn_beijing:
                setLayout();
                mContent.setText(Tools.changeStr("    " + cursor.getString(cursor.getColumnIndex("beijing"))));
                mBeijing.setSelected(true);
                break;
            case R.id.btn_zuozhe:
                setLayout();
                mContent.setText(Tools.changeStr("    " + cursor.getString(cursor.getColumnIndex("zuozhe"))));
                mZuozhe.setSelected(true);
                break;
            // Writes the database and swaps the icon in one call.
            case R.id.btn_favorite:
                Tools.updateFavorite(id, mFavorite, this);
                break;


        }
    }

    private void setLayout() {
        mYuanwen.setSelected(false);
        mFanyi.setSelected(false);
        mZhushi.setSelected(false);
        mShangxi.setSelected(false);
        mBeijing.setSelected(false);
        mZuozhe.setSelected(false);
    }
}
