/*
 * Presenter for the message list. Paging, deleting and marking messages read all go to MessageM as
 * keyed loadData requests. onModelCallBack passes successful results for keys 100, 101, 104, 107
 * and 110 to the view under the same key and drops failed ones; model errors come through
 * onModelErrorBack with their key. Multi-select actions first turn a list of MessageBean into a
 * comma-separated id string, while readAll only changes the beans' status in memory.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.MessageM;
import com.talrolio.ui.vo.MessageBean;

import java.util.List;

public class MessagePre extends BasePresenter {
    public MessagePre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new MessageM();
    }

    @Override
    public void onModelCallBack(int modelKey, Object obj) {
        // Must run before the switch so that request_Success describes this callback.
        initCallBackBase(modelKey,obj);
        switch (modelKey){
            case 100:
                if (request_Success){
                    chanageViewUi(modelKey, obj);
                }
                break;
            case 101:
                if (request_Success){
                    chanageViewUi(modelKey,obj);
                }
                break;
            case 104:
                if (request_Success){
                    chanageViewUi(modelKey, obj);
                }
                break;
            case 107:
                if (request_Success){
                    chanageViewUi(modelKey, obj);
                }
                break;
            case 110:
                if (request_Success){
                    chanageViewUi(modelKey, obj);
                }
                break;
        }
    }

    @Override
    public void cancleRequest() {
        loadData(518,null);
    }

    @Override
    public void onModelErrorBack(int modelKey, String msg) {
        chanageViewUi(modelKey, msg);
    }
    //下拉刷新
    public void loadNew(int pageNo){
        loadData(100,pageNo);
    }
    //上拉刷新
    public void loadMore(int pageNo){
        loadData(101, pageNo);
    }

    //删除选中消息
    public void deleteMulitSelectMessages(List<MessageBean> multSelectMsgList){
        // A null result means no message was checked, so the view gets key 400 with a prompt and
        // no request is sent.
        String messageIDs=getSelectMsgIds(multSelectMsgList);
        // An empty list gives "" rather than null, so it passes this check and is sent under key
        // 104 with an empty id string.
        if (messageIDs==null){
            chanageViewUi(400,"请选择删除的消息!");
        }else {
            loadData(104, messageIDs);
        }
    }

    //获得选中消息的id
    private String getSelectMsgIds(List<MessageBean> multSelectMsgList) {
        // Rules for the result: a null list gives null, an empty list gives "", no checked item
        // gives null, and otherwise the ids of checked items are joined with commas. For example,
        // checked ids 3 and 7 give "3,7".
        String messageIDs = null;
        if (multSelectMsgList!=null){
            int size=multSelectMsgList.size();
            if (size<1){
                messageIDs="";
            }else {
                StringBuffer messageIDsSBff=new StringBuffer();
                for (int i=0;i<size;i++){
                    if (multSelectMsgList.get(i).isChecked){
                        messageIDsSBff.append(multSelectMsgList.get(i).getId()).append(",");
                    }
                }
                if (messageIDsSBff.length()==0){
                    messageIDs=null;
                }else {
                    // Removes the trailing comma left by the loop, so "3,7," becomes "3,7".
                    messageIDsSBff.deleteCharAt(messageIDsSBff.length()-1);
                    messageIDs=messageIDsSBff.toString();
                }
            }
        }
        return messageIDs;
    }

    //删除单个item
    public void deleteItemMessages(String messageId){
        loadData(107,messageId);
    }
    //删除多个item
    public void deleteMultMessages(String messageIds){
        loadData(104,messageIds);
    }
    //已读多个消息messageIDs
    public void readMultMessages(List<MessageBean> multSelectMsgList){
        if (multSelectMsgList!=null){
            // Unlike delete, this includes every message in the list, whether checked or not.
            loadData(110,getAllIds(multSelectMsgList));
        }
    }
    //已读单个msg
    public void readItemMsg(int mid){
        // Key 111 has no case in onModelCallBack, so a successful reply is not passed to the view
        // there.
        loadData(111,String.valueOf(mid));
    }

    //获得所有消息的id
    private String getAllIds(List<MessageBean> multSelectMsgList) {
        String messageIDs = null;
        if (multSelectMsgList!=null){
            int size=multSelectMsgList.size();
            if (size<1){
                messageIDs="";
            }else {
                StringBuffer messageIDsSBff=new StringBuffer();
                for (int i=0;i<size;i++) {
                    // Each id is added with a comma after it, so ids 1 and 2 give "1,2," before
                    // the last comma is removed.
                    messageIDsSBff.append(multSelectMsgList.get(i).getId()).append(",");
                }
                if (messageIDsSBff.length()==0){
                    messageIDs=null;
                }else {
                    messageIDsSBff.deleteCharAt(messageIDsSBff.length()-1);
                    messageIDs=messageIDsSBff.toString();
                }
            }
        }
        return messageIDs;
    }

    /**
     * Sets status 1 on each bean in place and makes no loadData call, so nothing is sent to the
     * server here.
     */
    public void readAll(List<MessageBean> multSelectMsgList) {
        if (multSelectMsgList!=null){
            int size=multSelectMsgList.size();
            for (int i=0;i<size;i++) {
                multSelectMsgList.get(i).setStatus(1);
            }
        }
    }
}
