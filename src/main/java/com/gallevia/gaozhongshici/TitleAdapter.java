/*
 * Shows a list of WenyanwenData rows in a RecyclerView, each as a title plus percent-decoded
 * content in the item_comm_article layout. Binding fills the two text views and attaches a click
 * listener that starts WenyanwenActivity with the row's id as the "id" extra, which that activity
 * reads to load the full record. The constructor keeps the list reference it is given, so later
 * changes to that list reach the screen only after the adapter is notified.
 */
package com.gallevia.gaozhongshici;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TitleAdapter extends RecyclerView.Adapter<TitleAdapter.MyHolder> {

    private List<WenyanwenData> mDataList;

    private Context mContext;

    public TitleAdapter(Context mContext, List<WenyanwenData> dataList) {
        this.mDataList = dataList;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comm_article, parent, false);
        return new MyHolder(view);
    }

    /**
     * Returns null for a position at or beyond the list size instead of throwing.
     */
    WenyanwenData getItemInfoByPosition(int position) {
        if (mDataList.size() > position) {
            return mDataList.get(position);
        }
        return null;
    }


    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {

        WenyanwenData itemInfo = getItemInfoByPosition(i);

        // For any position below getItemCount this is the same object as itemInfo.
        WenyanwenData data = mDataList.get(i);
        myHolder.content.setText(Tools.changeStr(data.getContent()));
        myHolder.title.setText(data.getTitle());
        myHolder.setOnClickListener(itemInfo);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Inner (non-static) class so the click listener can use the adapter's mContext.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView content;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.article_title);
            content = itemView.findViewById(R.id.article_content);
        }

        /**
         * Runs on every bind, so a recycled holder's listener always refers to the item it
         * currently shows.
         */
        void setOnClickListener(final WenyanwenData item) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, WenyanwenActivity.class);
                    intent.putExtra("id", item.getId());
                    mContext.startActivity(intent);
                }
            });
        }

    }


}
