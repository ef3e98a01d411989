/*
 * Each tap on the search button opens the database, runs one LIKE query, hands the rows to a new
 * TitleAdapter and closes the cursor and the database again, so nothing stays open between
 * searches.
 */
package com.gallevia.gaozhongshici;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lists the entries whose title or author contains the typed words. Tapping a result opens its
 * detail screen.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mKeyword;
    private RecyclerView mRecycleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mKeyword = findViewById(R.id.search_text);
        mRecycleView = findViewById(R.id.rv_list);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_search:
                // Wrapping in % makes this a substring match; an empty box gives "%%", which
                // matches every non-null title or author, and a typed % or _ acts as a wildcard.
                String word = "%" + mKeyword.getText().toString().trim() + "%";
                SQLiteDatabase db = Tools.openDatabase(this);
                // The same pattern is bound to both placeholders, so a row matches when either
                // column contains it.
                Cursor cursor = db.rawQuery("select * from  zuowen  WHERE  title like ? or author like ?", new String[]{word, word});
                mRecycleView.setAdapter(new TitleAdapter(this, Tools.getDataByCursor(cursor)));
                // Closed only after the rows have been handed to the adapter.
                cursor.close();
                db.close();
                break;
        }
    }
}
