// Stand-in for ConvenientBanner's Holder (com.bigkoo.convenientbanner.holder): builds and fills one banner page.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    /** Creates the page's view; called once per page. */
    View createView(Context context);

    /** Shows data, the item at position in the banner's list, on the view made by createView. */
    void UpdateUI(Context context, int position, T data);
}
