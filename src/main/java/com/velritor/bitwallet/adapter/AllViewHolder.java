/*
 * Holder types for a multi-type feed list, each built by an adapter that passes in the hosting
 * activity. The slider holder pages through images on a timer and on swipes, and redraws a row of
 * dots to mark the current page. The image, button and referral holders wire taps to task screens,
 * interstitial ads, sharing or the clipboard; the ad holder binds nothing. All holders share the
 * static reward value, which setData reads from the local database just before a special-offer
 * task is launched, so the message and the amount always come from the latest read.
 */
package com.velritor.bitwallet.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velritor.bitwallet.R;
import com.velritor.bitwallet.activity.MainActivity;
import com.velritor.bitwallet.activity.TaskViewActivity;
import com.velritor.bitwallet.activity.VideoActivity;
import com.velritor.bitwallet.activity.video.MainVideoTaskActivity;
import com.velritor.bitwallet.database.DatabaseHelper;
import com.velritor.bitwallet.dummy.InterstitialAds;
import com.velritor.bitwallet.model.Data;
import com.velritor.bitwallet.model.PagerData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class AllViewHolder {
 /**
  * Log tag used by setData when the ads table is empty.
  */
 private static String hashTag = AllViewHolder.class.getSimpleName();
    /**
     * Shared by every holder instance. It starts at 0 and keeps its last value when the table has
     * no rows.
     */
    private static int mPerTaskVideoView;

    /**
     * Slider row: a ViewPager of images with a dot indicator below it, auto-advanced by the
     * holder's own Handler.
     */
    public static class viewPagerTypeViewHolder extends RecyclerView.ViewHolder {
        private final ViewPager mvp_slider;
        private final LinearLayout mll_dots;
        /**
         * Index of the page last selected or advanced to; both the page listener and the timer
         * runnable read and write it.
         */
        private int page = 0;
        private final ImageView uImgTitleGif;
        private final TextView uTxtTitle;
        private final ConstraintLayout constraintLayout;
        private final CardView card_view;
        private final Context context;
        /**
         * One Handler per holder, created on the constructing thread's looper, so the timer runs
         * on that thread and can be cancelled per row.
         */
        private final Handler h = new Handler();

        /**
         * context must be an Activity: bind casts it to Activity for the pager adapter and for the
         * isFinishing check.
         */
        public viewPagerTypeViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            mll_dots = itemView.findViewById(R.id.ll_dots);
            mvp_slider = itemView.findViewById(R.id.vp_slider);
            card_view = itemView.findViewById(R.id.card_view);
            constraintLayout = itemView.findViewById(R.id.constraintLayout);
            uTxtTitle = itemView.findViewById(R.id.uTxtTitle);
            uImgTitleGif = itemView.findViewById(R.id.uImgTitleGif);
        }

        public void bind(final Data model) {
            Glide.with(context).asGif().load(R.drawable.ic_click_here).into(uImgTitleGif);

            uTxtTitle.setText(model.media_type);
            // A fresh pager adapter is built on every bind from this model's image list.
            final SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter((Activity) context, model.getSlider_image_list());
            mvp_slider.setAdapter(sliderPagerAdapter);
            // Swipes and timer moves both update the highlighted dot and keep page in step, so the
            // timer continues from the page being shown. A rebind replaces the listener and timer
            // of the previous bind.
            mvp_slider.clearOnPageChangeListeners();
            mvp_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    addBottomDots(position, mll_dots, model.getSlider_image_list());
                    page = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Draws the dots for the first page before any selection event fires.
            addBottomDots(0, mll_dots, model.getSlider_image_list());
            // Drops any timer still pending from an earlier bind of this holder, so only one
            // advance loop runs per row.
            h.removeCallbacksAndMessages(null);
            // First advance comes after 5 s, then every 4 s, until the activity finishes. The
            // runnable reposts itself on the holder's Handler.
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Returning without reposting ends the loop for good once the activity is
                    // closing.
                    if (((Activity) context).isFinishing()) {
                        return;
                    }
                    // Wraps to 0 after the last page. With 3 images, page runs 1, 2, then 0.
                    if (page >= sliderPagerAdapter.getCount() - 1) {
                        page = 0;
                    } else {
                        page++;
                    }
                    mvp_slider.setCurrentItem(page);
                    h.postDelayed(this, 4000);
                }
            }, 5000);
        }
        /**
         * Rebuilds the dots from scratch on each call: one bullet TextView per image, all dark
         * grey, then the current one light grey. With 3 images and currentPage 1, the second dot
         * is highlighted. An empty list adds no dots and highlights nothing.
         */
        private void addBottomDots(int currentPage, LinearLayout ll_dots, ArrayList<PagerData> slider_image_list) {
            TextView[] dots = new TextView[slider_image_list.size()];
            ll_dots.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new TextView(context);
                // The HTML entity renders as a bullet character.
                dots[i].setText(Html.fromHtml("&#8226;"));
                dots[i].setTextSize(25);
                dots[i].setPadding(2, -2, 2, 0);
                dots[i].setTextColor(Color.parseColor("#343434"));

                ll_dots.setGravity(Gravity.FILL_VERTICAL | Gravity.CENTER_HORIZONTAL);
                ll_dots.addView(dots[i]);
            }
            if (dots.length > 0) {
                try {
                    // An out-of-range currentPage throws here, and the catch leaves every dot
                    // dark.
                    dots[currentPage].setTextColor(Color.parseColor("#A2A2A2"));
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Image row: shows a caption and a remote image, and tapping the image starts a task, a video
     * or an ad.
     */
    public static class imageTypeViewHolder extends RecyclerView.ViewHolder {
        private final CardView card_view;
        private final TextView mType;
        private final ImageView mIV;
        private final Activity context;
        private final LinearLayout linearLayout;

        public imageTypeViewHolder(Activity context, View itemView) {
            super(itemView);
            this.context = context;
            mType = itemView.findViewById(R.id.type);
            mIV = itemView.findViewById(R.id.img);

            card_view = itemView.findViewById(R.id.card_view);
            linearLayout = itemView.findViewById(R.id.linearLayout);
        }

        public void bind(final Data model) {
            // The row background and the card get listeners that do nothing, so taps there are
            // taken and ignored; only the image reacts.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            mType.setText(model.text);
            // model.data is the image source; the placeholder shows while it loads, and the error
            // drawable shows if the load fails.
            Picasso.with(context)
                    .load(model.data)
                    .placeholder(R.drawable.img_placeholder_image)
                    .error(R.drawable.ic_image_not_found)
                    .into(mIV);
            mIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // media_type must be non-null, since equals is called on it.
                    if (model.media_type.equals("Special offers")) {
                        // Refreshes the shared reward before the extras are built. With a stored
                        // reward of 5, the message reads "Special offers", a newline, then "==
                        // For ₹ 5  ==".
                        setData(context);
                        Intent mainTask = new Intent(context, MainVideoTaskActivity.class);
                        mainTask.putExtra("PerTaskMessage", model.media_type + "\n ==  For ₹ " + mPerTaskVideoView + "  == ");
                        mainTask.putExtra("PerTaskMoney", mPerTaskVideoView);
                        mainTask.putExtra("PerTaskSpecial", model.data);
                        mainTask.putExtra("PerTaskSpecialTitle", model.media_type);
                        context.startActivity(mainTask);
                    } else {
                        Random r = new Random();
                        // Picks 1, 2 or 3 with equal odds: 1 shows an interstitial, 2 opens the
                        // task view, 3 opens the video screen.
                        int randomNumber = r.nextInt(3) + 1;
                        if (randomNumber == 1) {
                            InterstitialAds.getInstance(context).showInterstitialAd();
                        } else if (randomNumber == 2) {
                            Intent intent = new Intent(context, TaskViewActivity.class);
                            context.startActivity(intent);
                        } else if (randomNumber == 3) {
                            Intent intent = new Intent(context, VideoActivity.class);
                            String youtubeVideoId = "";
                            intent.putExtra("VIDEOID", youtubeVideoId);
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "Extremely sorry!!\n Better luck next time!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
    }

    /**
     * Button row: each tap asks the shared InterstitialAds instance to show an ad.
     */
    public static class buttonTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView mType;
        private final Button btn;
        private final MainActivity context;

        public buttonTypeViewHolder(MainActivity context, View itemView) {
            super(itemView);
            this.context = context;
            mType = itemView.findViewById(R.id.type);
            btn = itemView.findViewById(R.id.btn);
        }

        public void bind(Data data) {
            mType.setText(data.text);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InterstitialAds.getInstance(context).showInterstitialAd();

                }
            });
        }
    }

    /**
     * Referral row. The link comes in at construction, so every bind of this holder shows the same
     * link.
     */
    public static class referralCodeTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView mType;
        private final TextView uTxtReferralLink;
        private final Button uBtnShare;
        private final ImageView imageView;
        private final String referralLink;
        private final MainActivity context;

        public referralCodeTypeViewHolder(MainActivity context, View itemView, String referralLink) {
            super(itemView);
            this.context = context;
            this.referralLink = referralLink;
            mType = itemView.findViewById(R.id.type);
            uTxtReferralLink = itemView.findViewById(R.id.uTxtReferralLink);
            uBtnShare = itemView.findViewById(R.id.uBtnShare);
            imageView = itemView.findViewById(R.id.imageView);
        }

        public void bind(Data data) {
            mType.setText(data.text);
            // This text, a fixed title line followed by the link, is what both the share sheet and
            // the clipboard receive.
            String mShareReferralLink = "10 bitwallet - Tap Make Money Online: Cash Rewards\n" + referralLink;

            uBtnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TITLE, "Tap Make Money: Cash Rewards");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Best Android Earning app - Tap to earn money(Cash Rewards)");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, mShareReferralLink);
                    // The chooser makes the user pick a target app each time rather than using a
                    // default.
                    context.startActivity(Intent.createChooser(sendIntent, "Share with"));
                }
            });
            uTxtReferralLink.setText(referralLink);
            // A tap on the link text copies the full share text, not just the link.
            uTxtReferralLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Referral link", mShareReferralLink);
                    // getSystemService can return null; the copy and the toast happen only when a
                    // clipboard is present.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                        Toast toast = Toast.makeText(context, "Referral Link Copied to Clipboard!", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
            Picasso.with(context)
                    .load(data.data)
                    .placeholder(R.drawable.img_placeholder_image)
                    .error(R.drawable.ic_image_not_found)
                    .into(imageView);
        }
    }

    /**
     * Ad placeholder row: nothing is bound into it.
     */
    public static class adsTypeViewHolder extends RecyclerView.ViewHolder {

        public adsTypeViewHolder(MainActivity context, View itemview) {
            super(itemview);
        }

        public void bind(Data data) {

        }
    }


    // Reads the per-task video reward from the first ads manager row.
    private static void setData(Activity context) {
        // Opens the database through the DatabaseHelper singleton.
        SQLiteDatabase sqLiteDatabase = DatabaseHelper.getInstance(context).getWritableDatabase();
        // LIMIT 1 means the loop below runs at most once.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM adsManager limit 1", null);
        if (cursor.getCount() == 0) {
            Log.d(hashTag, "No record found from @newUpdate");
        } else {
            while (cursor.moveToNext()) {
                // Reads by position, so this depends on the reward being the eleventh column of
                // adsManager.
                mPerTaskVideoView = cursor.getInt(10);
            }
        }
        cursor.close();
    }
}
