/*
 * Shows a list whose rows are inflated from one layout and keep a holder of type H in their view
 * tag. createHolder runs once for each newly inflated row and bundleValue runs on every getView
 * call. The adapter keeps the same list it hands to ArrayAdapter, so remove(int) and getObjects
 * act on exactly what the list displays.
 */
package com.rt.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows keep a holder (H) in their tag. Subclasses make the holder and fill it.
 */
public abstract class BaseUiArrayAdapter<T, H> extends ArrayAdapter<T> {

    private final int layoutResId;
    /**
     * The live backing list of the ArrayAdapter; changing it directly needs notifyDataSetChanged
     * before the list redraws.
     */
    private final List<T> objects;

    public BaseUiArrayAdapter(Context context, int layoutResId) {
        this(context, layoutResId, new ArrayList<T>());
    }

    private BaseUiArrayAdapter(Context context, int layoutResId, List<T> objects) {
        super(context, layoutResId, objects);
        this.layoutResId = layoutResId;
        this.objects = objects;
    }

    protected abstract H createHolder(View view);

    protected abstract void bundleValue(int position, H holder, T item);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The unchecked cast holds only because every recycled row was inflated and tagged by
            // the branch above.
            holder = (H) convertView.getTag();
        }
        bundleValue(position, holder, getItem(position));
        return convertView;
    }

    public void remove(int position) {
        // An index outside the list throws IndexOutOfBoundsException from ArrayList.remove.
        objects.remove(position);
        notifyDataSetChanged();
    }

    public List<T> getObjects() {
        // Returns the list itself, not a copy.
        return objects;
    }
}
