/*
 * Declares the client's HTTP calls for login, profiles, videos, following, messages, search and
 * version checks as a Retrofit interface. Retrofit builds an implementation from the annotations:
 * each method's relative path is resolved against the base URL of the Retrofit instance that
 * creates it, its parameters become query pairs, form fields or multipart parts, and the reply
 * body is parsed into the declared response type. The string constants join Comms.BaseUrl with the
 * same paths to give full URLs as plain strings. The annotations use their own literals, so
 * editing a constant does not change what any method requests. Each returned Call sends its
 * request when executed or enqueued.
 */
package com.talrolio.http;

import com.talrolio.comm.Comms;
import com.talrolio.ui.pres.DataUserBean;
import com.talrolio.ui.response.AvatarUpdateRes;
import com.talrolio.ui.response.BaseListResponse;
import com.talrolio.ui.response.BaseObjRes;
import com.talrolio.ui.response.BaseResponse;
import com.talrolio.ui.response.HomeContestRes;
import com.talrolio.ui.response.HomeShowRes;
import com.talrolio.ui.response.LoginRes;
import com.talrolio.ui.response.MenuFindRes;
import com.talrolio.ui.response.MyContestRes;
import com.talrolio.ui.response.MyDrawRes;
import com.talrolio.ui.response.SearchRes;
import com.talrolio.ui.response.VerifyCodeRes;
import com.talrolio.ui.response.VideoDetailRes;
import com.talrolio.ui.vo.HotResBean;
import com.talrolio.ui.vo.MessageBean;
import com.talrolio.ui.vo.SituationBean;
import com.talrolio.ui.vo.UserBean;
import com.talrolio.ui.vo.VersionBean;
import com.talrolio.ui.vo.VideoBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface ApiServe {

    //登录
    String loginUrl=Comms.BaseUrl+"star/user/login";
    /**
     * Each value is plain string concatenation, so Comms.BaseUrl must end with a slash for a
     * result such as BaseUrl + "star/user/thirdLogin" to form a valid URL.
     */
    String loginAuthUrl=Comms.BaseUrl+"star/user/thirdLogin";
    String modifyUserInfoUrl=Comms.BaseUrl+"star/user/modifyUserInfo";
    String getApplyMatchInfoUrl=Comms.BaseUrl+"star/user/getApplyMatchInfo";
    String getDiscoverUrl=Comms.BaseUrl+"star/discover/list";
    /**
     * videofavour and favourClick hold the same URL, as do shareAdd and forwardClick, so either
     * name reaches one endpoint.
     */
    String videofavour=Comms.BaseUrl+"star/video/favour";
    String shareAdd=Comms.BaseUrl+"star/share/add";
    String getHomeContestVideoListUrl=Comms.BaseUrl+"star/video/match/list";
    String getHomeShowVideoList=Comms.BaseUrl+"star/video/xiu/list";
    String getSituationList=Comms.BaseUrl+"star/dynamic/list";
    /**
     * addAttention and addUserAttention share star/follow/add, and delUserAttention and
     * cancleUserAttention share star/follow/delete.
     */
    String addAttention=Comms.BaseUrl+"star/follow/add";
    String favourClick=Comms.BaseUrl+"star/video/favour";
    String forwardClick=Comms.BaseUrl+"star/share/add";
    String addVideo=Comms.BaseUrl+"star/video/xiu/add";
    String readItemMessages=Comms.BaseUrl+"star/message/read";
    String deleteMessages=Comms.BaseUrl+"star/message/delete";
    String getMessageList=Comms.BaseUrl+"star/message/list";
    String modifyPassword=Comms.BaseUrl+"star/user/modifyPasswd";
    String loadMyContest=Comms.BaseUrl+"star/user/getMyMatchInfo";
    String loadDraw=Comms.BaseUrl+"star/user/draw";


    String loginout = Comms.BaseUrl + "star/user/logout";
    String senVerCode = Comms.BaseUrl + "star/user/getVerifyCode";
    String forgetPasswd = Comms.BaseUrl + "star/user/resetPasswd";
    String bindPhone = Comms.BaseUrl + "star/user/bindPhone";
    String register = Comms.BaseUrl + "star/user/register";

    String getMyfollowedUserList = Comms.BaseUrl + "star/user/followed/list";
    String getMyFunsList = Comms.BaseUrl + "star/user/fans/list";
    String addUserAttention = Comms.BaseUrl + "star/follow/add";
    String delUserAttention = Comms.BaseUrl + "star/follow/delete";

    String deleteMyVideo=Comms.BaseUrl+"star/video/delete";
    String updateVideoItem = Comms.BaseUrl + "star/video/modifyName";
    String getMyVideoList = Comms.BaseUrl + "star/video/list";
    String deleteForwardVideo = Comms.BaseUrl + "star/share/delete";
    String getMyForwardVideoList = Comms.BaseUrl + "star/video/share/list";

    String getStarList = Comms.BaseUrl + "star/user/stars/list";
    String getVideoInfo = Comms.BaseUrl + "star/video/getInfo";
    String getMySelfInfo = Comms.BaseUrl + "star/user/getInfo";
    String getUserInfo = Comms.BaseUrl + "star/user/getVisitInfo";
    String cancleUserAttention=Comms.BaseUrl+"star/follow/delete";


    /**
     * Form-encoded POST, so phone and passwd travel in the request body as phone=...&passwd=...
     * rather than in the URL; Retrofit leaves out a field whose value is null.
     */
    @FormUrlEncoded
    @POST("star/user/login")
    Call<LoginRes> login(@Field("phone") String phone,
                         @Field("passwd") String passwd);

    /**
     * Unlike login this is a GET, so all four platform values go in the query string, each
     * percent-encoded by Retrofit.
     */
    @GET("star/user/thirdLogin")
    Call<LoginRes> authLogin(@Query("platName") String platName,
                             @Query("platUserName") String platUserName,
                             @Query("platUserAvatar") String platUserAvatar,
                             @Query("platUserId") String platUserId);

    /**
     * Multipart POST: userId and token go in the URL, while each map entry becomes one part named
     * by its key with the RequestBody as content, so the caller picks part names and media types
     * through the map.
     */
    @Multipart
    @POST("star/user/modifyAvatar")
    Call<AvatarUpdateRes> modifyAvatar(@Query("userId") String userId,@Query("token") String token, @PartMap Map<String, RequestBody> params);

    /**
     * A GET that changes profile data: enounce and name travel as query parameters, and one passed
     * as null is omitted from the URL.
     */
    @GET("star/user/modifyUserInfo")
    Call<BaseResponse> modifyUserInfo(@Query("userId") String userId,
                                      @Query("enounce") String enounce,
                                      @Query("name") String name);

    @GET("star/user/getApplyMatchInfo")
    Call<BaseObjRes<UserBean>> getApplyMatchInfo(@Query("userId") String userId);

    /**
     * This endpoint reads the page from pageNumber, while the other paged calls here send pageNum.
     */
    @GET("star/discover/list")
    Call<MenuFindRes> getFindDatas(@Query("userId") String userId,
                                   @Query("pageNumber") int pageNum);

    /**
     * All three filter ids are primitive ints, so they are always sent, e.g. matchId=0, and can
     * never be left out the way a null String would be.
     */
    @GET("star/video/match/list")
    Call<HomeContestRes> getHomeContestVideoList(@Query("userId") String userId,
                                                 @Query("pageNum") int pageNum,
                                                 @Query("matchId") int matchId,
                                                 @Query("matchAgeId") int matchAgeId,
                                                 @Query("matchAreaId") int matchAreaId);

    /**
     * The position argument goes out under the name xiuClass, e.g. position 2 gives xiuClass=2.
     */
    @GET("star/video/xiu/list")
    Call<HomeShowRes> getHomeShowVideoList(@Query("userId") String userId,
                                           @Query("xiuClass") int position,
                                           @Query("pageNum") int pageNum);

    @GET("star/dynamic/list")
    Call<BaseListResponse<SituationBean>> getSituationList(@Query("userId") String userId,
                                                           @Query("pageNum") int pageNum);

    @GET("star/follow/add")
    Call<BaseResponse> addAttention(@Query("userId") String userId,
                                    @Query("followedUserId") String followedUserId);

    @GET("star/video/favour")
    Call<BaseResponse> favourClick(@Query("userId") String userId,
                                   @Query("videoId") String videoId);

    @GET("star/share/add")
    Call<BaseResponse> forwardClick(@Query("userId") String userId,
                                    @Query("videoId") String videoId);

    @GET("star/video/xiu/add")
    Call<BaseResponse> addVideo(@Query("userId") String userId,
                                @Query("name") String videoName,
                                @Query("thumbUrl") String thumbUrl,
                                @Query("videoUrl") String videoUrl,
                                @Query("category") String category);

    /**
     * messageIds is a single string, so several ids must already be joined by the caller before
     * this call or delelteMessage.
     */
    @GET("star/message/read")
    Call<BaseResponse> readMessage(@Query("userId") String userId,
                                   @Query("messageIds") String messageIds);

    @GET("star/message/delete")
    Call<BaseResponse> delelteMessage(@Query("userId") String userId,
                                      @Query("messageIds") String messageIds);

    @GET("star/message/list")
    Call<BaseListResponse<MessageBean>> getMessageList(@Query("userId") String userId,
                                                       @Query("pageNum") int pageNumm);

    /**
     * Both search calls send the token as a query parameter next to userId; loadSearchNewData
     * takes no page, while loadSearchMoreData adds pageNum.
     */
    @GET("star/user/search")
    Call<SearchRes> loadSearchNewData(@Query("userId") String userId,@Query("token") String token,@Query("keyword") String name);

    @GET("star/video/search")
    Call<BaseListResponse<VideoBean>> loadSearchMoreData(@Query("userId") String userId,@Query("token") String token,@Query("keyword") String name,@Query("pageNum") int pageNum);

    @GET("star/user/getHotWords")
    Call<HotResBean> getHotWords(@Query("userId") String userId,@Query("token") String token,@Query("pageNum") int pageNum);

    @POST("refreshlayout/api/delete/")
    Call<BaseResponse> feedBack(@Query("feedBackMsg") String feedBack,
                                @Query("phone") String phone);

    @GET("star/user/logout")
    Call<BaseResponse> loginout(@Query("userId") String userId);


    /**
     * operation is a free string passed through unchanged, so the accepted values are fixed by the
     * server rather than by this interface.
     */
    @GET("star/user/getVerifyCode")
    Call<VerifyCodeRes> verifyCode(@Query("phone") String phone,
                                   @Query("operation") String operationType);

    /**
     * The reply is parsed as LoginRes, the same type used by login and register.
     */
    @FormUrlEncoded
    @POST("star/user/resetPasswd")
    Call<LoginRes> resetPasswd(@Field("phone") String phone,
                               @Field("newPasswd") String newPasswd,
                               @Field("code") String code);

    /**
     * Mixes a URL parameter with form fields: userId lands in the query string while phone, passwd
     * and code go in the form body.
     */
    @FormUrlEncoded
    @POST("star/user/bindPhone")
    Call<BaseResponse> bindPhone(@Query("userId") String userId,
                                 @Field("phone") String phone,
                                 @Field("passwd") String psd,
                                 @Field("code") String code);

    @FormUrlEncoded
    @POST("star/user/register")
    Call<LoginRes> register(@Field("phone") String phone,
                            @Field("passwd") String passwd,
                            @Field("code") String code);

    /**
     * pageNum is a String here and in getMyFunsList, unlike the int pages elsewhere; both userId
     * and visitUserId are sent on every call.
     */
    @GET("star/user/followed/list")
    Call<BaseListResponse<UserBean>> getMyfollowedUserList(@Query("userId") String userId,
                                                           @Query("pageNum") String pageNum,
                                                           @Query("visitUserId") String visitUserId);

    @GET("star/user/fans/list")
    Call<BaseListResponse<UserBean>> getMyFunsList(@Query("userId") String userId,
                                                   @Query("pageNum") String pageNum,
                                                   @Query("visitUserId") String visitUserId);

    /**
     * The Java parameter id goes out as videoIds, and several ids must be joined into that one
     * string by the caller.
     */
    @GET("star/video/delete")
    Call<BaseResponse>deleteVideo(@Query("userId") String userId,
                                        @Query("videoIds") String id);

    @GET("star/video/modifyName")
    Call<BaseResponse> updateVideo(@Query("userId") String userId,
                                   @Query("name") String title,
                                   @Query("videoId") String videoId);

    @GET("star/video/list")
    Call<BaseListResponse<VideoBean>> getMyVideoList(@Query("userId") String userId,
                                                     @Query("pageNum") int pageNum,
                                                     @Query("visitUserId") String visitUserId);

    @GET("star/share/delete")
    Call<BaseResponse> deleteForward(@Query("userId") String userId,
                                     @Query("videoIds") String videoIds);

    @GET("star/video/share/list")
    Call<BaseListResponse<VideoBean>> getMyForwardVideoList(@Query("userId") String userId,
                                                            @Query("pageNum") int pageNum,
                                                            @Query("visitUserId") String visitUserId);

    @GET("star/user/draw")
    Call<MyDrawRes> loadMyDraw(@Query("userId") String userId);

    @GET("star/user/getMyMatchInfo")
    Call<MyContestRes> loadMyContest(@Query("userId") String userId);

    @GET("star/user/stars/list")
    Call<BaseListResponse<UserBean>> getStarList(@Query("userId") String userId,
                                                 @Query("starId") String starId,
                                                 @Query("pageNum") int pageNum);

    /**
     * The detail call also takes pageNum, so each further page needs a new call with the same
     * videoId.
     */
    @GET("star/video/getInfo")
    Call<VideoDetailRes> getVideoInfo(@Query("userId") String userId,
                                      @Query("videoId") String videoId,
                                      @Query("pageNum") int pageNum);

    @GET("star/user/getInfo")
    Call<HotResBean> getMyInfo(@Query("userId") String userId);

    /**
     * The reply wraps a DataUserBean in BaseObjRes, and the visitId argument goes out under the
     * name visitUserId.
     */
    @GET("star/user/getVisitInfo")
    Call<BaseObjRes<DataUserBean>> getMainInfo(@Query("userId") String userId,
                                               @Query("visitUserId") String visitId);

    @GET("star/follow/delete")
    Call<BaseResponse> cancleAttention(@Query("userId") String userId, @Query("followedUserId") String id);

    /**
     * As in bindPhone, userId rides in the URL while the old and new passwords go in the form
     * body.
     */
    @FormUrlEncoded
    @POST("star/user/modifyPasswd")
    Call<BaseResponse> modifyPassword(@Query("userId") String userId,@Field("passwd") String passwd,@Field("newPasswd") String newPasswd);

    /**
     * Both the version name and visitor type are sent as strings, and the reply wraps a
     * VersionBean in BaseObjRes.
     */
    @GET("star/user/getVersion")
    Call<BaseObjRes<VersionBean>> checkVersion(@Query("version") String versionName,
                                               @Query("visitorType") String type);
}
