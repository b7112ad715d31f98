/*
 * Feeds a ListView with one row per Contentdata paper, showing its paper name in the txtTitle view
 * of the same rows_layout that CategoryListviewAdapter uses.
 */
package com.velritor.bitwallet.answer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velritor.bitwallet.R;

import java.util.List;

public class ListviewAdapter extends BaseAdapter {

    private List<Contentdata> contentdataList = null;
    private Activity activity;
    private TextView mTitle;

    ListviewAdapter() {

    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     */
    public ListviewAdapter(List<Contentdata> modelList, Activity activity) {

        this.contentdataList = modelList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return contentdataList.size();
    }

    @Override
    public Object getItem(int position) {
        return contentdataList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final Contentdata model = contentdataList.get(position);

        // A row is inflated only when the ListView has no recycled view to reuse.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.rows_layout, parent, false);
        }

        // bind the title on every call, recycled rows included
        mTitle = view.findViewById(R.id.txtTitle);

        mTitle.setText(model.getmPaper_name());

       return view;
    }

    /**
     * Row IDs are positions, so they are not stable when items are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
