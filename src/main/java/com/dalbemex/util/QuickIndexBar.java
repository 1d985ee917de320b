/*
 * Drives drawing and touch from one key list. updateKeys rebuilds it from two fixed labels plus
 * each distinct non-empty first character of the adapter's items, in adapter order; onDraw paints
 * one key per slice, and onTouchEvent maps a y position back to a slice. setListView must run
 * after the list has its adapter, because it unwraps a header-wrapping adapter once and hooks a
 * data observer so that later data changes rebuild the keys. Without a CityAdapter only the two
 * fixed keys show and touches scroll nothing.
 */
package com.dalbemex.util;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalbemex.ui.city.CityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Side index of the city list. It shows "定位", "热门" and the first letters of the cities in the
 * list's CityAdapter, one key per equal slice of its height. Touching a key scrolls the list to
 * CityAdapter.getKeyPosition(key); a key without a position (-1) does nothing.
 */
public class QuickIndexBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> keys = new ArrayList<>();
    private ListView listView;
    private CityAdapter cityAdapter;
    /**
     * The last slice acted on, or -1 while no finger is down, so moving within one slice does not
     * reselect the same position.
     */
    private int touchedIndex = -1;

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
        updateKeys();
    }

    /**
     * Call after the list has its adapter. The keys follow the CityAdapter's data from then on.
     */
    public void setListView(ListView listView) {
        this.listView = listView;
        ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof CityAdapter) {
            cityAdapter = (CityAdapter) adapter;
            cityAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateKeys();
                }

                @Override
                public void onInvalidated() {
                    updateKeys();
                }
            });
        }
        updateKeys();
    }

    private void updateKeys() {
        keys.clear();
        keys.add("定位");
        keys.add("热门");
        if (cityAdapter != null) {
            // Letters come out in the adapter's item order, and the contains check keeps each
            // letter once, so "B", "B", "C" gives keys B and C.
            for (int i = 0; i < cityAdapter.getCount(); i++) {
                String firstChar = cityAdapter.getItem(i).getFirstChar();
                if (!TextUtils.isEmpty(firstChar) && !keys.contains(firstChar)) {
                    keys.add(firstChar);
                }
            }
        }
        // A redraw is needed because the number of slices may have changed.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // keys always holds at least the two fixed labels, so this never divides by zero.
        float cellHeight = (float) getHeight() / keys.size();
        // Offset from a slice's middle to the text baseline. Ascent is negative, so ascent -11 and
        // descent 3 give 4, which moves the baseline down and centres the glyphs vertically.
        float baseline = -(paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < keys.size(); i++) {
            canvas.drawText(keys.get(i), getWidth() / 2f, cellHeight * i + cellHeight / 2f + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Scales the touch y to a slice: with height 600 and 30 keys, y 95 gives 95*30/600
                // = 4. The max keeps the divisor at least 1 while the view has no height yet.
                int index = (int) (event.getY() * keys.size() / Math.max(getHeight(), 1));
                // Clamped because a drag can leave the view above or below, which gives a negative
                // or too large index.
                index = Math.max(0, Math.min(keys.size() - 1, index));
                if (index != touchedIndex) {
                    touchedIndex = index;
                    int position = cityAdapter == null ? -1 : cityAdapter.getKeyPosition(keys.get(index));
                    if (position >= 0 && listView != null) {
                        listView.setSelection(position);
                    }
                }
                // Consumes down and move so that the view keeps getting the rest of the gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reset so that the next press on the same slice scrolls again.
                touchedIndex = -1;
                return true;
        }
        return super.onTouchEvent(event);
    }
}
