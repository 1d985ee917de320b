package com.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;
import com.store.model.Commodity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The product lists of the store screens as the user sees them. */
public final class Lists {

    private Lists() {
    }

    /** The store tab's product list. */
    public static ListView products(Activity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.category_list_view)).getRefreshableView();
    }

    /** The product ids shown, in list order. */
    public static List<Integer> ids(ListView list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof Commodity) {
                out.add(((Commodity) list.getItemAtPosition(i)).getProductId());
            }
        }
        return out;
    }

    /** The list position of a product. */
    public static int position(ListView list, int productId) {
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof Commodity && ((Commodity) o).getProductId() == productId) {
                return i;
            }
        }
        throw new AssertionError("product " + productId + " not listed");
    }

    /** Scrolls the row of a product into view and returns it. */
    public static View row(ListView list, int productId) {
        int position = position(list, productId);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
