/*
 * Builds the pages of a slider ViewPager from a list of PagerData. At construction it reads three
 * integer settings from the first adsManager row, and the click handlers use them later.
 * instantiateItem inflates one view per entry by its type. Type 2 is a plain small-ads layout.
 * Type 1 is an image loaded with Picasso that opens VideoActivity. Type 4 is a randomly coloured
 * task panel whose taps pick a task activity according to mMiddleFeatureLock. Each page is
 * returned as its own key object, which isViewFromObject and destroyItem rely on.
 */
package com.velritor.bitwallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.TaskViewActivity;
import com.velritor.bitwallet.activity.VideoActivity;
import com.velritor.bitwallet.activity.video.MainVideoTaskActivity;
import com.velritor.bitwallet.activity.watch.MainWatchTaskActivity;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.DateUtils;
import com.velritor.bitwallet.model.PagerData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class SliderPagerAdapter extends PagerAdapter {

    /**
     * Package-private; used as the context for inflating, for Picasso, for starting activities and
     * for toasts.
     */
    Activity activity;
    /**
     * The pager's data; the page count and each page's content come from it by position.
     */
    ArrayList<PagerData> image_arraylist;
    private LayoutInflater layoutInflater;
    /**
     * Shared by both click listeners and reassigned on each tap that starts a task activity.
     */
    private Intent intent;
    /**
     * Opened in setData and kept so the click handlers can query earnHistory later without
     * fetching it again.
     */
    private SQLiteDatabase uMyDatabase;
    /**
     * Settings copied from columns 8, 10 and 14 of adsManager. They stay 0 when the table is
     * empty. In that case a panel tap takes the first routing branch and sends PerTaskMoney as 0.
     */
    private int mPerTaskWatchView;
    private int mPerTaskVideoView;
    private int mMiddleFeatureLock;
    /**
     * The tag is taken from SlicedAdapter, so these log lines appear under that class's simple
     * name.
     */
    private String hashTag = SlicedAdapter.class.getSimpleName();

    public SliderPagerAdapter(Activity activity, ArrayList<PagerData> image_arraylist) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
        // Settings are read once, here; changes to adsManager after construction are not seen by
        // this adapter instance.
        setData(activity);
    }

    private void setData(Activity activity) {
        uMyDatabase = DatabaseHelper.getInstance(activity).getWritableDatabase();
        String sql = "SELECT * FROM adsManager limit 1";
        Cursor adsManagerData = uMyDatabase.rawQuery(sql, null);
        if (adsManagerData.getCount() == 0) {
            Log.d(hashTag,"No record found from @newUpdate");
        } else {
            // The query has limit 1, so this loop assigns the settings from at most one row.
            while(adsManagerData.moveToNext()){
                mPerTaskWatchView = adsManagerData.getInt(8);
                mPerTaskVideoView = adsManagerData.getInt(10);
                mMiddleFeatureLock = adsManagerData.getInt(14);
            }
        }
        adsManagerData.close();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null entry skips the switch, so instantiateItem returns null for that position.
        final PagerData object = image_arraylist.get(position);
        if (object != null) {
            switch (object.type) {
                // Type 2 gets its layout and nothing else: no data binding and no listeners.
                case 2:
                    View layoutSmallAds = layoutInflater.inflate(R.layout.layout_ads_slider_small, container, false);
                    container.addView(layoutSmallAds);
                    return layoutSmallAds;
                case 1:
                    View imageLayout = layoutInflater.inflate(R.layout.layout_image_slider, container, false);
                    ImageView imageView = imageLayout.findViewById(R.id.im_slider);
                    // Picasso shows img_placeholder_image while the media link loads and
                    // ic_image_not_found if it fails.
                    Picasso.with(activity).load(object.mediaLink).placeholder(R.drawable.img_placeholder_image).error(R.drawable.ic_image_not_found).into(imageView);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, VideoActivity.class);
                            // The same mediaLink that fills the image is passed to VideoActivity
                            // under the key "VIDEOID".
                            intent.putExtra("VIDEOID",object.getMediaLink());
                            activity.startActivity(intent);
                        }
                    });
                    container.addView(imageLayout);
                    return imageLayout;
                case 4:
                    View displayLayout = layoutInflater.inflate(R.layout.layout_watch_video_slider, container, false);
                    ConstraintLayout uCLayoutTaskHolder = displayLayout.findViewById(R.id.constraintLayout);
                    ImageView imDisplayView= displayLayout.findViewById(R.id.uImgDisplayView);
                    // nextInt(6) gives 0 to 5, so index is 1 to 6. A draw of 0 gives
                    // colorDisplay1, and a draw of 5 reaches the final else and gives
                    // colorDisplay6. A new colour is drawn each time the page is instantiated.
                    int index = new Random().nextInt(6) +1;
                    if (index == 1){
                        uCLayoutTaskHolder.setBackground(activity.getResources().getDrawable(R.color.colorDisplay1));
                    }else if (index == 2){
                        uCLayoutTaskHolder.setBackground(activity.getResources().getDrawable(R.color.colorDisplay2));
                    }else if (index == 3){
                        uCLayoutTaskHolder.setBackground(activity.getResources().getDrawable(R.color.colorDisplay3));
                    }else if (index == 4){
                        uCLayoutTaskHolder.setBackground(activity.getResources().getDrawable(R.color.colorDisplay4));
                    }else if (index == 5){
                        uCLayoutTaskHolder.setBackground(activity.getResources().getDrawable(R.color.colorDisplay5));
                    }else {
                        uCLayoutTaskHolder.setBackground(activity.getResources().getDrawable(R.color.colorDisplay6));
                    }

                    // mMiddleFeatureLock 0 opens the watch task with the watch amount, and 1 opens
                    // the video task with the video amount. Value 3 always opens TaskViewActivity,
                    // and any other value not handled gets a toast.
                    uCLayoutTaskHolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMiddleFeatureLock == 0){
                                intent = new Intent(activity, MainWatchTaskActivity.class);
                                intent.putExtra("PerTaskMoney",mPerTaskWatchView);
                                activity.startActivity(intent);
                            }else if (mMiddleFeatureLock == 1){
                                intent = new Intent(activity, MainVideoTaskActivity.class);
                                intent.putExtra("PerTaskMoney",mPerTaskVideoView);
                                activity.startActivity(intent);
                            }else if(mMiddleFeatureLock == 2){
                                // In mode 2 the user goes to TaskViewActivity until earnHistory
                                // holds a 'Task View' entry for today's yyyyMMdd date, and to the
                                // watch task after that.
                                Date todayDate = new Date(DateUtils.getLongCurrentTimestamp());
                                // The date string is concatenated unquoted into the SQL, and only
                                // the count of matching rows is used.
                                String todayDay = DateUtils.getyyyyMMddDateFormat().format(todayDate);
                                String uCheckData_Query = "SELECT * FROM earnHistory WHERE tofrom = 'Task View' AND todate = " + todayDay;
                                Cursor uCheckCursorData = uMyDatabase.rawQuery(uCheckData_Query, null);
                                // The query cursor is closed after the activity start on both
                                // branches.
                                if (uCheckCursorData.getCount() <= 0){
                                    activity.startActivity(new Intent(activity,TaskViewActivity.class));
                                }else{
                                    intent = new Intent(activity, MainWatchTaskActivity.class);
                                    intent.putExtra("PerTaskMoney",mPerTaskWatchView);
                                    activity.startActivity(intent);
                                }
                                uCheckCursorData.close();
                            }else if(mMiddleFeatureLock == 3){
                                activity.startActivity(new Intent(activity,TaskViewActivity.class));
                            }else{
                                Toast.makeText(activity,"Extremely sorry!!\n Better luck next time!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The inner image repeats the panel's routing exactly, so a tap on either view
                    // leads to the same activity.
                    imDisplayView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMiddleFeatureLock == 0){
                                intent = new Intent(activity, MainWatchTaskActivity.class);
                                intent.putExtra("PerTaskMoney",mPerTaskWatchView);
                                activity.startActivity(intent);
                            }else if (mMiddleFeatureLock == 1){
                                intent = new Intent(activity, MainVideoTaskActivity.class);
                                intent.putExtra("PerTaskMoney",mPerTaskVideoView);
                                activity.startActivity(intent);
                            }else if(mMiddleFeatureLock == 2){
                                Date todayDate = new Date(DateUtils.getLongCurrentTimestamp());
                                String todayDay = DateUtils.getyyyyMMddDateFormat().format(todayDate);
                                String uCheckData_Query = "SELECT * FROM earnHistory WHERE tofrom = 'Task View' AND todate = " + todayDay;
                                Cursor uCheckCursorData = uMyDatabase.rawQuery(uCheckData_Query, null);
                                if (uCheckCursorData.getCount() <= 0){
                                    activity.startActivity(new Intent(activity,TaskViewActivity.class));
                                }else{
                                    intent = new Intent(activity, MainWatchTaskActivity.class);
                                    intent.putExtra("PerTaskMoney",mPerTaskWatchView);
                                    activity.startActivity(intent);
                                }
                                uCheckCursorData.close();
                            }else if(mMiddleFeatureLock == 3){
                                activity.startActivity(new Intent(activity,TaskViewActivity.class));
                            }else{
                                Toast.makeText(activity,"Extremely sorry!!\n Better luck next time!",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The page is added to the container and the same view is returned as its key.
                    container.addView(displayLayout);
                    return  displayLayout;
            }
        }
        // Reached for null entries and for any type other than 1, 2 and 4; nothing is added to the
        // container in those cases.
        return null;
    }


    @Override
    public int getCount() {
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is valid because every page instantiateItem builds is returned as
        // its own key.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast holds because instantiateItem's keys are the inflated views.
        View view = (View) object;
        container.removeView(view);
    }

}
