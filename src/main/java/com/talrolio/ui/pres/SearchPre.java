/*
 * Presenter for search. It loads hot tags, reads and deletes locally stored tags, and runs keyword
 * searches, each through loadData with the key constants below or with 100 and 101.
 * onModelCallBack checks network replies with reGsonBase or baseListGason and forwards them under
 * the same key; a failed search becomes SEARCH_RESULT_EMPT. Local-tag callbacks are forwarded
 * directly, and an empty local list is reported as SEARCH_NO_LOCALTAGS.
 */
package com.talrolio.ui.pres;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.final_mvp.presenter.BasePresenter;
import com.talrolio.final_mvp.view.BaseView;
import com.talrolio.ui.model.SearchM;
import com.talrolio.ui.response.SearchBaseData;
import com.talrolio.ui.response.SearchRes;
import com.talrolio.ui.vo.TagInfo;

import java.util.HashMap;
import java.util.Map;

public class SearchPre extends BasePresenter {
    /**
     * These keys are shared by requests and view updates; SEARCH_RESULT_EMPT and
     * SEARCH_NO_LOCALTAGS are used only as view keys and are never passed to loadData.
     */
    public static final int SEARCH_RESULT_EMPT=0;
    public static final int SEARCH_LOAD_HOTTAGS=1;
    public static final int SEARCH_GET_LOCALTAGS=2;
    public static final int SEARCH_DELETE_LOCALTAGS=3;
    public static final int SEARCH_NO_LOCALTAGS=4;
    public static final int SEARCH_DELTE_ITEM=5;
    public static final int SEARCH_LOAD_HOTTAGS_MORE=11;

    public SearchPre(BaseView baseView) {
        super(baseView);
    }

    @Override
    public BaseModel initModel() {
        return new SearchM();
    }

    @Override
    public void onModelCallBack(int modelKey, Object obj) {
        // There is no initCallBack call here; each case below judges success itself.
        switch (modelKey){
            case SEARCH_LOAD_HOTTAGS:
                // A failed hot-tag load is dropped with no view update.
                if (reGsonBase(obj)){
                    chanageViewUi(SEARCH_LOAD_HOTTAGS,obj);
                }
                break;
            case SEARCH_LOAD_HOTTAGS_MORE:
                if (reGsonBase(obj)){
                    chanageViewUi(SEARCH_LOAD_HOTTAGS_MORE,obj);
                }
                break;
            case SEARCH_GET_LOCALTAGS:
                doLocalTagAction(modelKey,obj);
                break;
            case SEARCH_DELETE_LOCALTAGS:
                chanageViewUi(modelKey,obj);
                break;
            case SEARCH_DELTE_ITEM:
                chanageViewUi(modelKey,obj);
                break;
            case 100:
                if (reGsonBase(obj)){
                    SearchRes response= (SearchRes) obj;
                    chanageViewUi(100, response);
                }else {
                    chanageViewUi(SEARCH_RESULT_EMPT, obj);
                }
                break;
            case 101:
                // Later pages use baseListGason, a list check, while the first search page uses
                // reGsonBase.
                if (baseListGason(obj)){
                    chanageViewUi(101,obj);
                }else {
                    chanageViewUi(SEARCH_RESULT_EMPT, obj);
                }
                break;
        }
    }

    private void doLocalTagAction(int key,Object obj) {
        SearchBaseData<TagInfo> response= (SearchBaseData<TagInfo>) obj;
        // A null response or null list gives no view update at all. An empty list gives
        // SEARCH_NO_LOCALTAGS, and a list of three tags gives SEARCH_GET_LOCALTAGS.
        if (response!=null && response.datas!=null){
            chanageViewUi(response.datas.size()==0?SEARCH_NO_LOCALTAGS:SEARCH_GET_LOCALTAGS,obj);
        }
    }


    @Override
    public void onModelErrorBack(int modelKey, String msg) {
        chanageViewUi(modelKey, msg);
    }

    @Override
    public void cancleRequest() {
        loadData(518, null);
    }

    public void loadHotTags(){
        // The first hot-tag page is always requested as page 1; later pages go through
        // loadHotTagsMore.
        loadData(SEARCH_LOAD_HOTTAGS, 1);
    }

    public void loadHotTagsMore(int pageNo){
        loadData(SEARCH_LOAD_HOTTAGS_MORE, pageNo);
    }

    public void loadLocalTags(){
        loadData(SEARCH_GET_LOCALTAGS, "");
    }
    public void deleteLocalTagItem(){
        loadData(SEARCH_DELETE_LOCALTAGS, null);
    }

    public void deleteItemById(TagInfo object){
        // The whole TagInfo object is passed to the model, not just an id.
        loadData(SEARCH_DELTE_ITEM, object);
    }
    public void doSearchResult(String keyWord){
        loadData(100, keyWord);
    }
    public void loadMoreResult(String keyWord, int pageNo){
        Map<String, Object> params = new HashMap<>();
        params.put("keyWord",keyWord);
        params.put("pageNo",pageNo);
        loadData(101, params);
    }
}
