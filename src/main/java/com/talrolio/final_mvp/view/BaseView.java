/*
 * Callbacks that hand a view a tagged UI update or the id of changed data.
 */
package com.talrolio.final_mvp.view;

public interface BaseView {
   void onChanageUi(int tag, Object msg);
   void onDataChanage(int dataId);
}
