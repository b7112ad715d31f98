/*
 * Shows a grid of tiles for SliceDiceActivity and uses them to trigger interstitial ads. Each
 * tile's picture comes from its model's diceType. A tap on any tile runs init, which builds a new
 * InterstitialAd, reads its unit ID from the first adsManager row, and loads it. For DICE_TYPE_2,
 * DICE_TYPE_4, DICE_TYPE_6 and 8, the tap also swaps the tile to a dot after two seconds. The
 * listener shows the ad once it loads and counts each opening in mAdsViews, which getTotalAdViews
 * exposes. While the activity's mAdViewStatus is 1, each opening starts another init.
 */
package com.velritor.bitwallet.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.SliceDiceActivity;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.model.SlicedModel;

import java.util.ArrayList;

public class SlicedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Typed as SliceDiceActivity rather than Context because onAdOpened reads its mAdViewStatus
     * field. It also supplies resources and the context for the ad objects.
     */
    private final SliceDiceActivity mContext;
    /**
     * Held by reference; every position passed in by RecyclerView indexes straight into this list,
     * and the adapter never adds or removes entries.
     */
    private final ArrayList<SlicedModel> mSlicedModel;
    /**
     * Only a key for matching view types between getItemViewType, onCreateViewHolder and
     * onBindViewHolder; its value has no other meaning.
     */
    private static final int VIEW_TYPE_IMAGE = 11;
    //admob
    private InterstitialAd mInterstitialAd;
    /**
     * Counts opened interstitials across all taps for the adapter's lifetime; it starts at 0 and
     * only onAdOpened changes it.
     */
    private int mAdsViews = 0;
    /**
     * Tag for the log lines written when adsManager is empty.
     */
    private String hashTag = SlicedAdapter.class.getSimpleName();

    public SlicedAdapter(ArrayList<SlicedModel> mSlicedModel,SliceDiceActivity mContext) {
        this.mSlicedModel = mSlicedModel;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        switch (i) {
            // The image case falls through to default, so every view type gets the
            // layout_sliced_image tile and a PictureHolder.
            case VIEW_TYPE_IMAGE:
            default:
                View viewPic = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_sliced_image, viewGroup, false);
                holder = new PictureHolder(viewPic);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The model is fetched before the type check, so an out-of-range position fails here
        // whatever the view type.
        SlicedModel mTempModel = mSlicedModel.get(position);
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_IMAGE:
                PictureHolder pictureViewHolder = (PictureHolder) viewHolder;
                pictureViewHolder.bind(mTempModel,position);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only model type 1 maps to VIEW_TYPE_IMAGE; other types fall back to the default view
        // type, which gets a tile that is never bound.
        switch (mSlicedModel.get(position).type) {
            case SlicedModel.IMAGE_TYPE:
                return VIEW_TYPE_IMAGE;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        return mSlicedModel.size();
    }

    /**
     * View holder class of picture type.
     */
    private class PictureHolder extends RecyclerView.ViewHolder {

        private final ImageView uImgSliced;

        private PictureHolder(View itemView) {
            super(itemView);
            uImgSliced = itemView.findViewById(R.id.uImgSliced);
        }

        /**
         * Each bind replaces the click listener. The new listener captures this model, so a
         * recycled holder always acts on the tile it now shows. Rebinding also restores the
         * diceType picture over any dot left by setEnabledClick.
         */
        private void bind(final SlicedModel mTempModel, int position) {

            // The chain maps diceType to a drawable. Any value not listed, such as 9, falls to the
            // last branch and shows ic_play, the same picture as DICE_TYPE_2.
            if (mTempModel.diceType == SlicedModel.DICE_TYPE_1){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_camera));
            }else if (mTempModel.diceType == SlicedModel.DICE_TYPE_2){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_play));
            }else if (mTempModel.diceType == SlicedModel.DICE_TYPE_3){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_iphone));
            }else if (mTempModel.diceType == SlicedModel.DICE_TYPE_4){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_picture));
            }else if (mTempModel.diceType == SlicedModel.DICE_TYPE_5){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_monitor));
            }else if (mTempModel.diceType == SlicedModel.DICE_TYPE_6){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_lcd));
            }else if (mTempModel.diceType == 7){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_laptop));
            }else if (mTempModel.diceType == 8){
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_recording));
            }else{
                uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_play));
            }

            uImgSliced.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Every branch requests an ad; the listed types differ only in also
                        // scheduling the swap to a dot.
                        if (mTempModel.diceType == SlicedModel.DICE_TYPE_2){
                            requestInterstitialAd();
                            setEnabledClick(uImgSliced);
                        }else if (mTempModel.diceType == SlicedModel.DICE_TYPE_4){
                            requestInterstitialAd();
                            setEnabledClick(uImgSliced);
                        }else if (mTempModel.diceType == SlicedModel.DICE_TYPE_6){
                            requestInterstitialAd();
                            setEnabledClick(uImgSliced);
                        }else if (mTempModel.diceType == 8){
                            requestInterstitialAd();
                            setEnabledClick(uImgSliced);
                        }else{
                            requestInterstitialAd();
                        }
                }
            });
        }

        /**
         * The dot is not cleared here; it stays until the holder is bound again.
         */
        private void setEnabledClick(ImageView uImgSliced) {
            // The delay is 1000*2 = 2000 ms. It is posted on the view itself, so it runs on the UI
            // thread, and is dropped if the view shows another tile by then.
            final int position = getAdapterPosition();
            uImgSliced.postDelayed(new Runnable(){
                @Override
                public void run(){
                    if (getAdapterPosition() == position){
                        uImgSliced.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_dot));
                    }
                }
            }, 1000*2);
        }

        /**
         * Each tap goes through here to init, so each tap replaces mInterstitialAd with a fresh
         * instance rather than reusing a loaded one.
         */
        private void requestInterstitialAd() {
            init(mContext);
        }
    }

    /**
     * Returns how many interstitials have opened so far, as counted in onAdOpened.
     */
    public int getTotalAdViews(){
        return mAdsViews;
    }

    //admob
    private void init(final SliceDiceActivity context){
        //init admob
        MobileAds.initialize(context,
                context.getResources().getString(R.string.admob_app_id));
        // interstitial Ad
        mInterstitialAd = new InterstitialAd(context);
        // The unit ID is read from the database on every init, so a changed adsManager row takes
        // effect on the next tap.
        mInterstitialAd.setAdUnitId(getInterstitialAdsID(context));
        // The loaded, failed and opened callbacks add behaviour; the other overrides only call the
        // superclass.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // A failed load only shows this toast; nothing here retries until the next tap.
                Toast.makeText(context,"Big ads is not loaded yet!",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // The count is raised before the optional re-init. With mAdViewStatus at 1, init
                // replaces mInterstitialAd and starts loading the next ad, which onAdLoaded then
                // shows as soon as it arrives.
                mAdsViews++;
                if (mContext.mAdViewStatus == 1){
                    SlicedAdapter.this.init(mContext);
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing goes through showInterstitialAd, which checks isLoaded again before
                // calling show.
                showInterstitialAd();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        loadInterstitialAd();
    }

    /**
     * Reads column 3 of the first adsManager row. The loop returns on the first row it reaches,
     * after closing the cursor. An empty table skips the loop, and the method returns the
     * interstitial_ad_unit_id string resource.
     */
    private String getInterstitialAdsID(Context context) {
        SQLiteDatabase uMyDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        String sql = "SELECT * FROM adsManager limit 1";
        Cursor adsData = uMyDatabase.rawQuery(sql, null);
        if (adsData.getCount() == 0) {
            Log.d(hashTag,"No record found from @newUpdate");
        } else {
            while(adsData.moveToNext()){
                Log.d("getAdsID - ItrstialAds","" + adsData.getString(3));
                String mAdsId = adsData.getString(3);
                adsData.close();
                return mAdsId;
            }
        }
        adsData.close();
        return context.getResources().getString(R.string.interstitial_ad_unit_id); //default ad id when no record is stored
    }


    /**
     * The guard skips a second request while one is in flight or an ad is already waiting, so
     * repeated calls on one instance send at most one request.
     */
    private void loadInterstitialAd(){
        if(!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }

    }
    /**
     * Public entry point that shows the current ad if it is loaded and otherwise asks for a load.
     */
    public void showInterstitialAd(){
        if(mInterstitialAd != null && mInterstitialAd.isLoaded()){
            mInterstitialAd.show();
        }else{
            loadInterstitialAd();
        }
    }
}
