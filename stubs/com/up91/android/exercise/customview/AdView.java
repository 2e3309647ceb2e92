/*
 * Shows one full-size coloured TextView per ad item with only the current one visible, plus an
 * optional dot row; setAdData must come before initIndicator, since dots are made for the pages
 * already built. A startPage of 1 or less opens the first page, and one past the end opens the
 * last. After startAutoPlay, a main-thread Handler turns the page every three seconds when there
 * are at least two pages, and detaching from the window stops it.
 */
package com.up91.android.exercise.customview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DisplayUtil;
import com.nd.hy.android.hermes.assist.listener.IAdClickListener;
import com.nd.hy.android.hermes.assist.listener.IJump2CourseDetailsListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the exercise module's advertisement banner: one page per item, a plain coloured
 * placeholder with the item's title in place of its image, turned on a timer, with a row of dots
 * for the current page. A tap on a course page asks to open the course, on another page it reports
 * the ad tap.
 */
public class AdView extends FrameLayout {

    public static final long PAGE_INTERVAL_MS = 3000;
    private static final int[] PAGE_COLORS = {0xFF1565C0, 0xFF2E7D32, 0xFF6A1B9A};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<TextView> pages = new ArrayList<>();
    private final List<View> dots = new ArrayList<>();
    private List<Advertisement.Item> items = new ArrayList<>();
    private int current;
    private IAdClickListener iAdClickListener;
    private IJump2CourseDetailsListener iJump2CourseDetailsListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            showPage((current + 1) % pages.size());
            handler.postDelayed(this, PAGE_INTERVAL_MS);
        }
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdData(List<Advertisement.Item> items, int startPage) {
        this.items = items;
        removeAllViews();
        pages.clear();
        for (int i = 0; i < items.size(); i++) {
            final Advertisement.Item item = items.get(i);
            TextView page = new TextView(getContext());
            page.setBackgroundColor(PAGE_COLORS[i % PAGE_COLORS.length]);
            page.setTextColor(Color.WHITE);
            page.setGravity(Gravity.CENTER);
            page.setText(item.getTitle());
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(item);
                }
            });
            addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            pages.add(page);
        }
        if (!pages.isEmpty()) {
            showPage(Math.min(Math.max(startPage - 1, 0), pages.size() - 1));
        }
    }

    private void onItemClick(Advertisement.Item item) {
        if (item.getCourseId() > 0 && iJump2CourseDetailsListener != null) {
            iJump2CourseDetailsListener.jump2CourseDetails(item.getCourseId(), item.getTitle(),
                    item.getImageUrl(), iAdClickListener);
        } else if (iAdClickListener != null) {
            iAdClickListener.onAdClick();
        }
    }

    /** Adds one dot per page along the bottom edge. */
    public void initIndicator() {
        LinearLayout row = new LinearLayout(getContext());
        row.setGravity(Gravity.CENTER);
        int size = DisplayUtil.dpToPx(getContext(), 8);
        dots.clear();
        for (int i = 0; i < pages.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, size, size / 2, size);
            row.addView(dot, params);
            dots.add(dot);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        showPage(current);
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turnPage);
        if (pages.size() > 1) {
            handler.postDelayed(turnPage, PAGE_INTERVAL_MS);
        }
    }

    private void showPage(int page) {
        current = page;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == page ? VISIBLE : GONE);
        }
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setBackgroundColor(i == page ? Color.WHITE : Color.GRAY);
        }
    }

    /** Sizes the banner to the width and the width-to-height ratio; with now, lays it out again. */
    public void adjustSize(float ratio, int width, boolean now) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        params.height = (int) (width / ratio);
        setLayoutParams(params);
        if (now) {
            requestLayout();
        }
    }

    public void setiAdClickListener(IAdClickListener listener) {
        this.iAdClickListener = listener;
    }

    public void setiJump2CourseDetailsListener(IJump2CourseDetailsListener listener) {
        this.iJump2CourseDetailsListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }
}
