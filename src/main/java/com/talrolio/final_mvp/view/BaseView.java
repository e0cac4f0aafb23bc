package com.talrolio.final_mvp.view;

public interface BaseView {
   void onChanageUi(int oldState, Object arg);
   void onDataChanage(int oldSate);
}
