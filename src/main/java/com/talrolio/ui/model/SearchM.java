/*
 * Serves search: hot words and search results come from the Retrofit API, while search history
 * lives in a local LitePal table of TagInfo records. loadData picks the action by tag, and each
 * result goes to changeData under that tag: 1 and 11 for hot words, 100 and 101 for a new search
 * and its next page, 2, 3 and 5 for history. Network failures report error 400 with the exception
 * message. The Call fields keep the latest request of each kind so tag 518 can cancel it;
 * getHotTags and getHotTagsMore share hotCall, so only the more recent of the two can be
 * cancelled.
 */
package com.talrolio.ui.model;

import com.talrolio.final_mvp.model.BaseModel;
import com.talrolio.http.ResClient;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.SearchBaseData;
import com.talrolio.ui.response.SearchRes;
import com.talrolio.ui.vo.HotResBean;
import com.talrolio.ui.vo.TagInfo;
import com.talrolio.ui.vo.VideoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchM extends BaseModel {

    @Override
    public void loadData(int tag, Object data) {
        switch (tag) {
            case 1:
                getHotTags((Integer) data);
                break;
            case 2:
                getLocalTags();
                break;
            case 3:
                deleteAllHistory();
                break;
            case 5:
                deleteItem((TagInfo) data);
                break;
            case 11:
                getHotTagsMore((Integer) data);
                break;
            case 101:
                loadMore((Map) data);
                break;
            case 100:
                loadNew((String) data);
                break;
            case 518:
                cancleRequest();
                break;
            default:
                break;
        }
    }

    Call<List<TagInfo>> tagCall;
    Call<SearchRes> loadNewCall;
    Call<BaseListResponse<VideoBean>> loadMoreCall;
    Call<HotResBean> hotCall;

    private void cancleRequest() {
        if (tagCall != null) {
            tagCall.cancel();
        }
        if (loadNewCall != null) {
            loadNewCall.cancel();
        }
        if (loadMoreCall != null) {
            loadMoreCall.cancel();
        }
        if (hotCall != null) {
            hotCall.cancel();
        }
    }

    private void getHotTags(int pageNum) {
        // Retrofit's onResponse also runs for non-2xx replies, where body() is null, so changeData
        // may receive null.
        hotCall = ResClient.getApiServe().getHotWords(getUserId(), getToken(), pageNum);
        hotCall.enqueue(new Callback<HotResBean>() {
            @Override
            public void onResponse(Call<HotResBean> call, Response<HotResBean> response) {
                changeData(1, response.body());
            }

            @Override
            public void onFailure(Call<HotResBean> call, Throwable t) {
                error(400, t.getMessage());
            }
        });
    }

    /**
     * The request is identical to getHotTags; only the reply tag, 11, differs.
     */
    private void getHotTagsMore(int pageNum) {
        hotCall = ResClient.getApiServe().getHotWords(getUserId(), getToken(), pageNum);
        hotCall.enqueue(new Callback<HotResBean>() {
            @Override
            public void onResponse(Call<HotResBean> call, Response<HotResBean> response) {
                changeData(11, response.body());
            }

            @Override
            public void onFailure(Call<HotResBean> call, Throwable t) {
                error(400, t.getMessage());
            }
        });
    }

    public void loadMore(Map<String, Object> params) {
        // params must hold a String under "keyWord" and an Integer under "pageNo"; the (int) cast
        // unboxes, so a missing pageNo throws NullPointerException.
        String keyWord = (String) params.get("keyWord");
        int pageNo = (int) params.get("pageNo");
        loadMoreCall = ResClient.getApiServe().loadSearchMoreData(userId, getToken(), keyWord, pageNo);
        loadMoreCall.enqueue(new Callback<BaseListResponse<VideoBean>>() {
            @Override
            public void onResponse(Call<BaseListResponse<VideoBean>> call, Response<BaseListResponse<VideoBean>> response) {
                changeData(101, response.body());
            }

            @Override
            public void onFailure(Call<BaseListResponse<VideoBean>> call, Throwable t) {
                error(400, t.getMessage());
            }
        });
    }

    public void loadNew(String keyWord) {
        loadNewCall = ResClient.getApiServe().loadSearchNewData(getUserId(), getToken(), keyWord);
        loadNewCall.enqueue(new Callback<SearchRes>() {
            @Override
            public void onResponse(Call<SearchRes> call, Response<SearchRes> response) {
                changeData(100, response.body());
            }

            @Override
            public void onFailure(Call<SearchRes> call, Throwable t) {
                error(400, t.getMessage());
            }
        });
    }

    private void getLocalTags() {
        SearchBaseData<TagInfo> response = new SearchBaseData<>();
        // findAll returns every stored TagInfo; reversing puts the last one found first, so [a, b,
        // c] is reported as [c, b, a]. Lists of zero or one entry are left as they are.
        ArrayList<TagInfo> tagInfos = (ArrayList<TagInfo>) DataSupport.findAll(TagInfo.class);
        if (tagInfos != null) {
            if (tagInfos.size() > 1) {
                Collections.reverse(tagInfos);
            }
            response.datas = tagInfos;
            changeData(2, response);
        } else {
            // A null result is reported as error 400 with an empty message.
            error(400, "");
        }
    }

    private void deleteItem(TagInfo item) {
        // Only a record LitePal has persisted is deleted; for an unsaved item nothing is removed,
        // yet success is still reported under 5.
        if (item.isSaved()) {
            item.delete();
        }
        changeData(5, new BaseResponse(1));
    }

    private void deleteAllHistory() {
        // Removes every TagInfo row at once and reports success under 3 without checking how many
        // rows were removed.
        DataSupport.deleteAll(TagInfo.class);
        changeData(3, new BaseResponse(1));
    }
}
