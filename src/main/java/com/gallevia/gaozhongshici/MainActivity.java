/*
 * Creation copies the database into place, then gives the three tab views one shared click handler
 * and calls it for Home, so the first screen takes the same path as a tap. Each tap builds a new
 * fragment, moves the selected state to the tapped tab and swaps the fragment into the container.
 */
package com.gallevia.gaozhongshici;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gallevia.gaozhongshici.ui.dashboard.FavoriteFragment;
import com.gallevia.gaozhongshici.ui.home.HomeFragment;
import com.gallevia.gaozhongshici.ui.notifications.SettingFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The start. Copies data.db3 from the assets to the files directory when it is not there yet, so
 * favourites survive a restart, then shows the Home, Favourites and Settings tabs, Home first.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mHome, mFavorite, mSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onClick(mHome) at the end of onCreate, so the file is in place by the time
        // any tab is shown.
        copyDatabase();
        setContentView(R.layout.activity_main);
        mHome = findViewById(R.id.tab_home);
        mFavorite = findViewById(R.id.tab_favorite);
        mSetting = findViewById(R.id.tab_setting);
        mHome.setOnClickListener(this);
        mFavorite.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        onClick(mHome);
    }

    private void copyDatabase() {
        File file = new File(getFilesDir(), "data.db3");
        // A file already present is kept as it is, so values written into it on earlier runs are
        // never replaced by the asset.
        if (file.exists()) {
            return;
        }
        try (InputStream in = getAssets().open("data.db3"); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            // read returns -1 at the end of the asset, which ends the loop; each pass writes only
            // the count bytes actually read.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // A failed copy is only logged; onCreate goes on and shows the tabs anyway.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        Fragment fragment;
        switch (v.getId()) {
            case R.id.tab_favorite:
                fragment = new FavoriteFragment();
                break;
            case R.id.tab_setting:
                fragment = new SettingFragment();
                break;
            // Home and any other view land here, which is how the onClick(mHome) call from
            // onCreate shows the Home fragment.
            default:
                fragment = new HomeFragment();
                break;
        }
        // Compared by identity, so exactly one of the three tabs is selected when v is one of
        // them.
        mHome.setSelected(v == mHome);
        mFavorite.setSelected(v == mFavorite);
        mSetting.setSelected(v == mSetting);
        // The new fragment replaces whatever the container holds, so tapping the current tab again
        // rebuilds it; commit runs later on the main thread, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
