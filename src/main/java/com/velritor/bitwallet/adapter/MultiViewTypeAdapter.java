/*
 * Adapter that picks a row layout from each Data item's type: 0 is an auto-advancing image slider
 * with dots, 1 is a caption over an image, 2 is a caption with a button that shows a toast, and 3
 * or any other type is an empty ad row. The slider's current page and image list are adapter
 * fields, so every slider row bound by one adapter shares them. Each slider holder carries its own
 * Handler, which binding clears and then restarts as the advance timer.
 */
package com.velritor.bitwallet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velritor.bitwallet.R;
import com.velritor.bitwallet.model.Data;
import com.velritor.bitwallet.model.PagerData;

import java.util.ArrayList;

public class MultiViewTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Data> dataSet;
    Context mContext;
    int total_types;
    /**
     * Image list of the slider row bound most recently; addBottomDots sizes the dots from it, so
     * it is set in onBindViewHolder before any dots are drawn.
     */
    ArrayList<PagerData> slider_image_list;
    /**
     * Current slider page, shared by the page listener and the timer of every slider row in this
     * adapter.
     */
    int page = 0;

    public MultiViewTypeAdapter(ArrayList<Data> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
        total_types = dataSet.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new ViewPagerTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewpager, parent, false));
                break;
            case 1:
                holder = new ImageTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_type, parent, false));
                break;
            case 2:
                holder = new ButtonTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_button_type, parent, false));
                break;
            // Type 3 and the -1 from getItemViewType both get the ad placeholder layout.
            case 3:
            default:
                holder = new AdsTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ads_small_type, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Types 0 to 3 map to themselves. Any other type returns -1, and onCreateViewHolder gives it
     * the empty ad placeholder row.
     */
    @Override
    public int getItemViewType(int position) {
        switch (dataSet.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Data data = dataSet.get(position);
        // A null entry skips binding and leaves the holder as it was.
        if (data != null) {
            switch (data.type) {
                // Ad rows have nothing to bind.
                case 3:

                    break;
                case 0:
                    slider_image_list = data.getSlider_image_list();
                    final SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter((Activity) mContext,data.getSlider_image_list());
                    ViewPagerTypeViewHolder viewPagerTypeViewHolder = (ViewPagerTypeViewHolder) holder;
                    viewPagerTypeViewHolder.mvp_slider.setAdapter(sliderPagerAdapter);

                    // Keeps page in step with swipes so the timer advances from the page being
                    // shown. A rebind replaces the listener and timer of the previous bind.
                    viewPagerTypeViewHolder.mvp_slider.clearOnPageChangeListeners();
                    viewPagerTypeViewHolder.mvp_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            addBottomDots(i, viewPagerTypeViewHolder.mll_dots);
                            page = i;
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    addBottomDots(0, viewPagerTypeViewHolder.mll_dots);
                    // Each holder has its own Handler, so clearing it stops only this row's
                    // earlier timer.
                    final Handler h = viewPagerTypeViewHolder.h;
                    h.removeCallbacksAndMessages(null);
                    // Advances every 4 s, starting 4 s after binding, until the activity finishes,
                    // and wraps to 0 after the last page.
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (((Activity) mContext).isFinishing()) {
                                return;
                            }
                            // Wraps after the last page: with 3 images, page goes 1, 2, then 0.
                            if (page >= sliderPagerAdapter.getCount() - 1) {
                                page = 0;
                            } else {
                                page++;
                            }
                            viewPagerTypeViewHolder.mvp_slider.setCurrentItem(page);
                            h.postDelayed(this, 4000);
                        }
                    }, 4000);
                    break;
                // Only the caption is set; the image view is not loaded here.
                case 1:
                    ((ImageTypeViewHolder) holder).mType.setText(data.text);
                    break;
                case 2:
                    ButtonTypeViewHolder buttonTypeViewHolder = (ButtonTypeViewHolder) holder;
                    buttonTypeViewHolder.mType.setText(data.text);
                    // A new listener replaces the old one on each bind, so a recycled button shows
                    // one toast per tap.
                    buttonTypeViewHolder.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(mContext, "You clicked!!!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    /**
     * Fields are read directly by onBindViewHolder, which owns all binding logic for this adapter.
     */
    private static class ViewPagerTypeViewHolder extends RecyclerView.ViewHolder {
        private final ViewPager mvp_slider;
        private final LinearLayout mll_dots;
        private final Handler h = new Handler();

        private ViewPagerTypeViewHolder(View itemView) {
            super(itemView);
            mll_dots = itemView.findViewById(R.id.ll_dots);
            mvp_slider = itemView.findViewById(R.id.vp_slider);
        }
    }

    private static class ImageTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView mType;
        private final ImageView mIV;

        private ImageTypeViewHolder(View itemView) {
            super(itemView);
            mType = itemView.findViewById(R.id.type);
            mIV = itemView.findViewById(R.id.img);
        }
    }

    private static class ButtonTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView mType;
        private final Button btn;

        private ButtonTypeViewHolder(View itemView) {
            super(itemView);
            mType = itemView.findViewById(R.id.type);
            btn = itemView.findViewById(R.id.btn);
        }
    }

    private static class AdsTypeViewHolder extends RecyclerView.ViewHolder {

        private AdsTypeViewHolder(View itemview) {
            super(itemview);
        }
    }

    /**
     * Clears and rebuilds one bullet per slider image, all dark grey, then highlights currentPage
     * in light grey. currentPage must be below the list size, or the highlight indexing throws.
     */
    private void addBottomDots(int currentPage, LinearLayout ll_dots) {
        TextView[] dots = new TextView[slider_image_list.size()];

        ll_dots.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(mContext);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#343434"));
            ll_dots.addView(dots[i]);
        }
        // Skips the highlight when the list is empty, leaving the dot row blank.
        if (dots.length > 0)
            dots[currentPage].setTextColor(Color.parseColor("#A2A2A2"));
    }
}
