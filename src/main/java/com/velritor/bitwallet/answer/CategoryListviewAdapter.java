/*
 * Feeds a ListView with one row per ExamData, showing its category name in the txtTitle view of
 * rows_layout.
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

public class CategoryListviewAdapter extends BaseAdapter {

    private List<ExamData> examDataList = null;
    private Activity activity;
    private TextView mTitle;

    CategoryListviewAdapter() {

    }

    /**
     * Keeps the caller's list itself, so later changes to it appear after notifyDataSetChanged.
     */
    public CategoryListviewAdapter(List<ExamData> DataList, Activity activity) {

        this.examDataList = DataList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return examDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return examDataList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final ExamData model = examDataList.get(position);

        // A row is inflated only when the ListView has no recycled view to reuse.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.rows_layout, parent, false);
        }

        // bind the title on every call, recycled rows included
        mTitle = view.findViewById(R.id.txtTitle);

        mTitle.setText(model.getCategory_name());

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
