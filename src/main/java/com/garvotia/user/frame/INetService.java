/*
 * Declares the app's HTTP API as a Retrofit service interface, where each abstract method becomes
 * one request once the interface is created through Retrofit with an RxJava 2 call adapter. Every
 * method returns an Observable that emits the response body parsed into the bean named in its
 * generic parameter. All methods except getPersonRankInfo are POSTs that take an okhttp3
 * RequestBody built by the caller, so field names, encoding and content type are decided where
 * that body is built, not here. Nothing is sent until the Observable is subscribed, and each
 * subscription issues its own request. Many endpoints share a response bean, so editing a shared
 * bean changes the parsing of every method that returns it.
 */
package com.garvotia.user.frame;

import com.garvotia.user.bean.AboutData;
import com.garvotia.user.bean.AddCircle;
import com.garvotia.user.bean.Advertisement;
import com.garvotia.user.bean.AiderClockIn;
import com.garvotia.user.bean.AiderClockList;
import com.garvotia.user.bean.AiderDetail;
import com.garvotia.user.bean.AiderInformation;
import com.garvotia.user.bean.AiderLists;
import com.garvotia.user.bean.AiderPerfectInformation;
import com.garvotia.user.bean.AiderRankList;
import com.garvotia.user.bean.AttestationAuthenticationInfo;
import com.garvotia.user.bean.BannerByGoodsId;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.CancelMessage;
import com.garvotia.user.bean.CardInfo;
import com.garvotia.user.bean.CateList;
import com.garvotia.user.bean.CateResultBean;
import com.garvotia.user.bean.CertificateList;
import com.garvotia.user.bean.ChangeUseDate;
import com.garvotia.user.bean.CheckCode;
import com.garvotia.user.bean.CircleCollection;
import com.garvotia.user.bean.CircleDetail;
import com.garvotia.user.bean.CircleLikes;
import com.garvotia.user.bean.ClubAggregatedData;
import com.garvotia.user.bean.ClubClubInfo;
import com.garvotia.user.bean.ClubClubList;
import com.garvotia.user.bean.ClubGoodsList;
import com.garvotia.user.bean.CoachAddCertificate;
import com.garvotia.user.bean.CoachCateList;
import com.garvotia.user.bean.CoachCertificateDetail;
import com.garvotia.user.bean.CoachClockIn;
import com.garvotia.user.bean.CoachClockList;
import com.garvotia.user.bean.CoachDetail;
import com.garvotia.user.bean.CoachInformation;
import com.garvotia.user.bean.CoachLists;
import com.garvotia.user.bean.CoachPerfectInformation;
import com.garvotia.user.bean.CoachRankList;
import com.garvotia.user.bean.CoachSchoolList;
import com.garvotia.user.bean.CommentLike;
import com.garvotia.user.bean.CommentList;
import com.garvotia.user.bean.CommentListXia;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponGetUsableCoupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.CouponUserCouponList;
import com.garvotia.user.bean.CreateDeposit;
import com.garvotia.user.bean.DcPay;
import com.garvotia.user.bean.EvaluationOrderInfo;
import com.garvotia.user.bean.EvaluationSubmit;
import com.garvotia.user.bean.EventApplication;
import com.garvotia.user.bean.EventApplicationDetail;
import com.garvotia.user.bean.EventApplicationInfo;
import com.garvotia.user.bean.EventApplicationRecord;
import com.garvotia.user.bean.EventDeclarationList;
import com.garvotia.user.bean.EventDeclarationRecords;
import com.garvotia.user.bean.EventFieldList;
import com.garvotia.user.bean.EventSendEmail;
import com.garvotia.user.bean.EventShowDetail;
import com.garvotia.user.bean.EventShowList;
import com.garvotia.user.bean.EventTypeDetail;
import com.garvotia.user.bean.EventTypeList;
import com.garvotia.user.bean.EventVote;
import com.garvotia.user.bean.Field;
import com.garvotia.user.bean.FindList;
import com.garvotia.user.bean.FitnessPathAdds;
import com.garvotia.user.bean.FitnessPathGetRegion;
import com.garvotia.user.bean.FitnessPathGetSite;
import com.garvotia.user.bean.FitnessPathLists;
import com.garvotia.user.bean.FitnessPathPlaceDetail;
import com.garvotia.user.bean.FitnessPathSiteInfo;
import com.garvotia.user.bean.FitnessPathSiteList;
import com.garvotia.user.bean.FitnessPathUsageMethod;
import com.garvotia.user.bean.FitnessPathVenueCate;
import com.garvotia.user.bean.FitnessPathVenueList;
import com.garvotia.user.bean.FollowUsers;
import com.garvotia.user.bean.GaodeWeather;
import com.garvotia.user.bean.GetArea;
import com.garvotia.user.bean.GetAreaV2;
import com.garvotia.user.bean.GetBanner;
import com.garvotia.user.bean.GetDocById;
import com.garvotia.user.bean.GetDuration;
import com.garvotia.user.bean.GetIdNumber;
import com.garvotia.user.bean.GetModularTop;
import com.garvotia.user.bean.GetResort;
import com.garvotia.user.bean.GetResortByArea;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.Goods;
import com.garvotia.user.bean.GoodsInfo;
import com.garvotia.user.bean.GroupBuyHomePage;
import com.garvotia.user.bean.HomeDirectList;
import com.garvotia.user.bean.HomeIndex;
import com.garvotia.user.bean.HotSearchByPosition;
import com.garvotia.user.bean.HotelComboGetArea;
import com.garvotia.user.bean.HotelComboGetHotel;
import com.garvotia.user.bean.HotelComboGetResort;
import com.garvotia.user.bean.HotelComboGetResorts;
import com.garvotia.user.bean.HotelComboGoodsList;
import com.garvotia.user.bean.HotelComboHomePage;
import com.garvotia.user.bean.HotelComboHotHotel;
import com.garvotia.user.bean.HotelComboHotelInfo;
import com.garvotia.user.bean.HotelComboHotelInfos;
import com.garvotia.user.bean.HotelComboInfo;
import com.garvotia.user.bean.HotelComboRecommendedList;
import com.garvotia.user.bean.HotelInfo;
import com.garvotia.user.bean.IdNumber;
import com.garvotia.user.bean.IdNumberSubmit;
import com.garvotia.user.bean.Index;
import com.garvotia.user.bean.IndexAggregatedData;
import com.garvotia.user.bean.IndexGetMinDate;
import com.garvotia.user.bean.IndexHomePage;
import com.garvotia.user.bean.IndexHomePop;
import com.garvotia.user.bean.IndexHotSearchByPosition;
import com.garvotia.user.bean.IndexSearchBar;
import com.garvotia.user.bean.IndexSearchList;
import com.garvotia.user.bean.IndexSkiPlace;
import com.garvotia.user.bean.IndexSnowRanking;
import com.garvotia.user.bean.InstructorAddCertificate;
import com.garvotia.user.bean.InstructorCateList;
import com.garvotia.user.bean.InstructorCertificateDetail;
import com.garvotia.user.bean.InstructorClockIn;
import com.garvotia.user.bean.InstructorClockList;
import com.garvotia.user.bean.InstructorDetail;
import com.garvotia.user.bean.InstructorGetDepartment;
import com.garvotia.user.bean.InstructorInformation;
import com.garvotia.user.bean.InstructorLists;
import com.garvotia.user.bean.InstructorPerfectInformation;
import com.garvotia.user.bean.InstructorRankList;
import com.garvotia.user.bean.InstructorSiteList;
import com.garvotia.user.bean.IntservBean;
import com.garvotia.user.bean.MatchActivityLeagueTable;
import com.garvotia.user.bean.MatchActivityProjectList;
import com.garvotia.user.bean.MatchActivityQuestionLogList;
import com.garvotia.user.bean.MatchActivityRankList;
import com.garvotia.user.bean.MatchActivityScoreSearch;
import com.garvotia.user.bean.MatchBanner;
import com.garvotia.user.bean.MatchInfo;
import com.garvotia.user.bean.MatchList;
import com.garvotia.user.bean.MatchProjectInfo;
import com.garvotia.user.bean.MessageDetail;
import com.garvotia.user.bean.MessageNum;
import com.garvotia.user.bean.MessageRead;
import com.garvotia.user.bean.MessagesList;
import com.garvotia.user.bean.ModularByPosition;
import com.garvotia.user.bean.NewestPackage;
import com.garvotia.user.bean.NullCheng;
import com.garvotia.user.bean.OfficialData;
import com.garvotia.user.bean.OpenScreen;
import com.garvotia.user.bean.OrderCommitBean;
import com.garvotia.user.bean.OrderExchange;
import com.garvotia.user.bean.OrderGetPayModes;
import com.garvotia.user.bean.OrderGroupBuySubmit;
import com.garvotia.user.bean.OrderInfo;
import com.garvotia.user.bean.OrderJfqInfo;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.bean.OrderPaySuccess;
import com.garvotia.user.bean.OrderRefund;
import com.garvotia.user.bean.OrderRefundDetail;
import com.garvotia.user.bean.OssToken;
import com.garvotia.user.bean.PayAbcPlaceOrder;
import com.garvotia.user.bean.PayCouponGetCouponList;
import com.garvotia.user.bean.PayICBCPlaceOrder;
import com.garvotia.user.bean.PayUcPay;
import com.garvotia.user.bean.PersonnelDetail;
import com.garvotia.user.bean.PersonnelLists;
import com.garvotia.user.bean.PhoneSmsLogin;
import com.garvotia.user.bean.PostComments;
import com.garvotia.user.bean.PriceDate;
import com.garvotia.user.bean.ProjectLists;
import com.garvotia.user.bean.Question;
import com.garvotia.user.bean.RatingApplicationDetails;
import com.garvotia.user.bean.RatingApplicationInfo;
import com.garvotia.user.bean.RatingApplicationRecord;
import com.garvotia.user.bean.RatingFieldList;
import com.garvotia.user.bean.RatingGetAssessor;
import com.garvotia.user.bean.RatingGetCate;
import com.garvotia.user.bean.RatingOrderInfo;
import com.garvotia.user.bean.RatingRatingApplication;
import com.garvotia.user.bean.RatingRatingDetail;
import com.garvotia.user.bean.RatingRatingList;
import com.garvotia.user.bean.RatingSendEmail;
import com.garvotia.user.bean.RatingSubmit;
import com.garvotia.user.bean.RatingTypeDetail;
import com.garvotia.user.bean.RatingTypeList;
import com.garvotia.user.bean.RecommendList;
import com.garvotia.user.bean.RefereeAddCertificate;
import com.garvotia.user.bean.RefereeCateList;
import com.garvotia.user.bean.RefereeCertificateDetail;
import com.garvotia.user.bean.RefereeClockIn;
import com.garvotia.user.bean.RefereeClockList;
import com.garvotia.user.bean.RefereeDetail;
import com.garvotia.user.bean.RefereeGetGroup;
import com.garvotia.user.bean.RefereeInformation;
import com.garvotia.user.bean.RefereeList;
import com.garvotia.user.bean.RefereeMatchList;
import com.garvotia.user.bean.RefereeMatchProject;
import com.garvotia.user.bean.RefereePerfectInformation;
import com.garvotia.user.bean.RefereeRankList;
import com.garvotia.user.bean.ResortDesc;
import com.garvotia.user.bean.ResortGoodsGoodsInfo;
import com.garvotia.user.bean.ResortGoodsInfo;
import com.garvotia.user.bean.ResortGoodsInfo1;
import com.garvotia.user.bean.ResortGoodsList;
import com.garvotia.user.bean.ResortGoodsLists;
import com.garvotia.user.bean.RinkGetCate;
import com.garvotia.user.bean.RinkGoodsInfo;
import com.garvotia.user.bean.RinkGoodsList;
import com.garvotia.user.bean.RinkRinkDetail;
import com.garvotia.user.bean.RinkRinkInfo;
import com.garvotia.user.bean.RinkRinkList;
import com.garvotia.user.bean.SaishiListResultBean;
import com.garvotia.user.bean.StudyGoodsDetail;
import com.garvotia.user.bean.StudyGoodsList;
import com.garvotia.user.bean.StudySubmit;
import com.garvotia.user.bean.Submit;
import com.garvotia.user.bean.SystemGetEnableReasonList;
import com.garvotia.user.bean.SystemGetSetting;
import com.garvotia.user.bean.SystemImgConfig;
import com.garvotia.user.bean.TbAreaBean;
import com.garvotia.user.bean.TbHotelComboHomePage;
import com.garvotia.user.bean.TbHotelComboHotelInfo;
import com.garvotia.user.bean.TeachingButtonSwitch;
import com.garvotia.user.bean.TeachingInstitutionList;
import com.garvotia.user.bean.TeachingList;
import com.garvotia.user.bean.TeachingResortList;
import com.garvotia.user.bean.TeamerRankInfo;
import com.garvotia.user.bean.TicketBean;
import com.garvotia.user.bean.TicketDetailBean;
import com.garvotia.user.bean.TicketPersonInfo;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.bean.UploadImg;
import com.garvotia.user.bean.UserCertificateInfo;
import com.garvotia.user.bean.UserHomepage;
import com.garvotia.user.bean.UserInfo;
import com.garvotia.user.bean.VenueGetCate;
import com.garvotia.user.bean.VenueLists;
import com.garvotia.user.bean.VenueNavigation;
import com.garvotia.user.bean.VenueVenueInfo;
import com.garvotia.user.bean.VenueVenueList;
import com.garvotia.user.bean.WatchArealBean;
import com.garvotia.user.bean.WatchGoodsDetailBean;
import com.garvotia.user.bean.WatchGoodsListBean;
import com.garvotia.user.bean.WatchMatchTypeBean;
import com.garvotia.user.bean.WatchOrderSuccessBean;
import com.garvotia.user.bean.WatchRecommendBean;
import com.garvotia.user.bean.WatchSessionDetailBean;
import com.garvotia.user.bean.WatchSessionPreBean;
import com.garvotia.user.bean.WxOrder;
import com.garvotia.user.bean.ZoneCheckCode;
import com.garvotia.user.bean.ZoneExamList;
import com.garvotia.user.bean.ZoneGetCityList;
import com.garvotia.user.bean.ZoneGetLevel;
import com.garvotia.user.bean.ZoneGetProductList;
import com.garvotia.user.bean.ZoneGetZeroProductList;
import com.garvotia.user.bean.ZoneHome;
import com.garvotia.user.bean.ZonePlaceList;
import com.garvotia.user.bean.ZoneTabbar;
import com.garvotia.user.bean.ZoneTeamGoods;
import com.garvotia.user.bean.ZoneTopTabbar;
import com.garvotia.user.shop.bean.AddressLists;
import com.garvotia.user.shop.bean.AddressManage;
import com.garvotia.user.shop.bean.ShopFavoriteList;
import com.garvotia.user.shop.bean.ShopGetCate;
import com.garvotia.user.shop.bean.ShopGoodsCate;
import com.garvotia.user.shop.bean.ShopGoodsDetail;
import com.garvotia.user.shop.bean.ShopGoodsList;
import com.garvotia.user.shop.bean.ShopHomePage;
import com.garvotia.user.shop.bean.ShopNewProduct;
import com.garvotia.user.shop.bean.ShopOrderGetRefundContent;
import com.garvotia.user.shop.bean.ShopOrderOrderDetail;
import com.garvotia.user.shop.bean.ShopOrderOrderList;
import com.garvotia.user.shop.bean.ShopOrderRefundDetail;
import com.garvotia.user.shop.bean.ShopOrderViewLogistics;
import com.garvotia.user.shop.bean.ShopSearchList;
import com.garvotia.user.shop.bean.ShopSearchPage;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The interface holds no state and no default methods, so instances come only from Retrofit, which
 * reads these annotations when a method is first used; a malformed path or an unconvertible return
 * type fails then, not at compile time. For an Observable of a body type, a non-2xx status reaches
 * onError as an HttpException, and a network failure as an IOException. The single GET,
 * getPersonRankInfo, URL-encodes its two query values and drops any that is null. For example,
 * type "1" with seasonId "7" yields sd/biz/data/person_ranking?type=1&season_id=7.
 */
public interface INetService {
    // @Query ()在拼接url时，url有多少个 @Query就是传多少个参数
    @GET("sd/biz/data/person_ranking")
    Observable<TeamerRankInfo> getPersonRankInfo(@Query("type") String type, @Query("season_id") String seasonId);

    /**
     * A RequestBody parameter goes out exactly as given, including its own media type, with no
     * converter applied. A body built as JSON is therefore sent as JSON, and one built as form
     * data is sent as form data, for this and every later POST.
     */
    @POST("/api/system/getBanner")
    Observable<GetBanner> PostGetBanner(@Body RequestBody body);
    /**
     * Paths that begin with a slash, like this one, resolve against the host of the base URL and
     * ignore any path segment the base URL carries beyond the host.
     */
    @POST("/api/system/getModularTop")
    Observable<GetModularTop> PostGetModularTop(@Body RequestBody body);
    @POST("/api/system/getDocById")
    Observable<GetDocById> PostGetDocById(@Body RequestBody body);
    /**
     * Method names pair this call with PostOfficialData below, but the two differ in both path and
     * bean. This one posts to getCustomConfig and parses into AboutData, while the other posts to
     * officialData and parses into OfficialData, so a caller that switches between them receives a
     * different shape.
     */
    @POST("/api/system/getCustomConfig")
    Observable<AboutData> PostOfficialDataNew(@Body RequestBody body);
    @POST("/api/system/officialData")
    Observable<OfficialData> PostOfficialData(@Body RequestBody body);
    //获取设置
    @POST("/api/system/getSetting")
    Observable<SystemGetSetting> PostSystemGetSetting(@Body RequestBody body);

    /**
     * Has its own bean, SystemGetEnableReasonList, not shared with any other method in this
     * interface, so changes to that bean touch only this call.
     */
    @POST("/api/system/getEnableReasonList")
    Observable<SystemGetEnableReasonList> PostSystemGetEnableReasonList(@Body RequestBody body);

    //获取app启动页信息
    @POST("/api/system/openScreen")
    Observable<OpenScreen> PostOpenScreen(@Body RequestBody body);

    //获取系统的图片配置
    @POST("/api/system/getSystemImgConfig")
    Observable<SystemImgConfig> PostSystemImgConfig(@Body RequestBody body);

    //图片上传
    @POST("/api/system/uploadImg")
    Observable<UploadImg> PostSystemUploadImg(@Body RequestBody body);

    //高德天气
    @POST("/api/system/gaodeWeather")
    Observable<GaodeWeather> PostGaodeWeather(@Body RequestBody body);

    //系统通知
    @POST("/api/message/messageList")
    Observable<MessagesList> PostMessagesList(@Body RequestBody body);

    //系统消息详情
    @POST("/api/message/messageDetail")
    Observable<MessageDetail> PostMessageDetail(@Body RequestBody body);

    //消息总数
    @POST("/api/message/messageNum")
    Observable<MessageNum> PostMessageNum(@Body RequestBody body);

    //消息阅读
    @POST("/api/message/read")
    Observable<MessageRead> PostMessageRead(@Body RequestBody body);

    //全部已读
    @POST("/api/message/allRead")
    Observable<BaseBean> getMsgRead(@Body RequestBody body);

    /**
     * Four calls parse into PhoneSmsLogin: phoneSmsLogin, register, passwordLogin and
     * oneClickLogin. A field added to or renamed in that bean must fit the JSON of all four
     * endpoints.
     */
    @POST("/api/user/phoneSmsLogin")
    Observable<PhoneSmsLogin> PostPhoneSmsLogin(@Body RequestBody body);

    /**
     * Shares PhoneSmsLogin with the three login calls. Since the body is opaque to this interface,
     * only the path tells the server which flow is requested.
     */
    @POST("/api/user/register")
    Observable<PhoneSmsLogin> PostRegister(@Body RequestBody body);

    /**
     * Same response bean as the SMS and one-click logins. The credentials it carries depend
     * entirely on the body the caller assembles.
     */
    @POST("/api/user/passwordLogin")
    Observable<PhoneSmsLogin> PostPasswordLogin(@Body RequestBody body);

    /**
     *  一键登录
     */
    @POST("/api/user/oneClickLogin")
    Observable<PhoneSmsLogin> PostoneClickLogin(@Body RequestBody body);

    //修改密码
    @POST("/api/user/updatePassword")
    Observable<TongYong> PostUpdatePassword(@Body RequestBody body);

    /**
     * TongYong is the result type for five account calls here: updatePassword, updatePhone,
     * cancellation, UpdateUserInfo and userProposal/add. One handler type can consume all five.
     * UpdateUserInfo is written with a capital U and is sent exactly as written, so its casing
     * must match what the server routes.
     */
    @POST("/api/user/updatePhone")
    Observable<TongYong> PostUpdatePhone(@Body RequestBody body);

    //注销账号
    @POST("/api/user/cancellation")
    Observable<TongYong> PostCancellation(@Body RequestBody body);

    //获取验证码
    @POST("/api/user/getSms")
    Observable<GetSms> PostGetSms(@Body RequestBody body);

    //用户信息获取
    @POST("/api/user/userInfo")
    Observable<UserInfo> PostUserInfo(@Body RequestBody body);

    //修改用户信息
    @POST("/api/user/UpdateUserInfo")
    Observable<TongYong> PostUpdateUserInfo(@Body RequestBody body);

    //用户建议
    @POST("/api/userProposal/add")
    Observable<TongYong> PostUserProposal(@Body RequestBody body);


    //用户提货列表
    @POST("/api/user/goods")
    Observable<Goods> PostGoods(@Body RequestBody body);

    //首页轮播
    @POST("/api/index/home")
    Observable<Index> PostIndex(@Body RequestBody body);
    //首页汇总数据
    @POST("/api/index/aggregatedData")
    Observable<IndexAggregatedData> PostIndexAggregatedData(@Body RequestBody body);
    //获取最小滑雪日期
    @POST("/api/index/getMinDate")
    Observable<IndexGetMinDate> PostIndexGetMinDate(@Body RequestBody body);

    //获取轮播列表
    @POST("/api/index/homePage")
    Observable<IndexHomePage> PostIndexHomePage(@Body RequestBody body);

    //活动弹窗
    @POST("/api/index/homePop")
    Observable<IndexHomePop> PostIndexHomePop(@Body RequestBody body);

    //热门搜索列表
    @POST("/api/index/hotSearchByPosition")
    Observable<IndexHotSearchByPosition> PostIndexHotSearchByPosition(@Body RequestBody body);

    //滑雪搜索
    @POST("/api/index/skiPlace")
    Observable<IndexSkiPlace> PostIndexSkiPlace(@Body RequestBody body);

    //雪场搜索排行
    @POST("/api/index/snowRanking")
    Observable<IndexSnowRanking> PostIndexSnowRanking(@Body RequestBody body);

    //查询搜索词
    @POST("/api/index/searchBar")
    Observable<IndexSearchBar> PostIndexSearchBar(@Body RequestBody body);

    //搜索
    @POST("/api/index/searchList")
    Observable<IndexSearchList> PostIndexSearchList(@Body RequestBody body);

    //运动轨迹列表
    @POST("/api/FitnessPath/lists")
    Observable<FitnessPathLists> PostFitnessPathLists(@Body RequestBody body);

    //新建场地信息
    @POST("/api/FitnessPath/adds")
    Observable<FitnessPathAdds> PostFitnessPathAdds(@Body RequestBody body);

    //获取国家
    @POST("/api/FitnessPath/getRegion")
    Observable<FitnessPathGetRegion> PostFitnessPathGetRegion(@Body RequestBody body);

    //获取区域
    @POST("/api/FitnessPath/getSite")
    Observable<FitnessPathGetSite> PostFitnessPathGetSite(@Body RequestBody body);

    //场地分类
    @POST("/api/FitnessPath/venueCate")
    Observable<FitnessPathVenueCate> PostFitnessPathVenueCate(@Body RequestBody body);

    //场地列表
    @POST("/api/FitnessPath/venueList")
    Observable<FitnessPathVenueList> PostFitnessPathVenueList(@Body RequestBody body);

    //运动场地详情
    @POST("/api/FitnessPath/placeDetail")
    Observable<FitnessPathPlaceDetail> PostFitnessPathPlaceDetail(@Body RequestBody body);

    //场地简介
    @POST("/api/FitnessPath/siteInfo")
    Observable<FitnessPathSiteInfo> PostFitnessPathSiteInfo(@Body RequestBody body);

    //训练方法
    @POST("/api/FitnessPath/usageMethod")
    Observable<FitnessPathUsageMethod> PostFitnessPathUsageMethod(@Body RequestBody body);

    /**
     * Like the other FitnessPath calls, its path carries a capitalised segment that is sent as
     * written. This call returns the FitnessPathSiteList bean, a different type from
     * FitnessPathGetSite and FitnessPathSiteInfo above, so results from those calls are not
     * interchangeable with it.
     */
    @POST("/api/FitnessPath/siteList")
    Observable<FitnessPathSiteList> PostFitnessPathSiteList(@Body RequestBody body);

    //活动报名列表
    @POST("/api/event/homePage")
    Observable<IntservBean> PostEventHomePage(@Body RequestBody body);

    /**
     * Shares IntservBean with PostEventHomePage just above, so both event calls feed the same
     * response type to their subscribers.
     */
    @POST("/api/event/contents")
    Observable<IntservBean> PostEventContents(@Body RequestBody body);

    //获取活动分类
    @POST("/api/event/typeList")
    Observable<EventTypeList> PostEventTypeList(@Body RequestBody body);

    //获取活动列表
    @POST("/api/event/showList")
    Observable<EventShowList> PostEventShowList(@Body RequestBody body);

    //获取活动项目详情
    @POST("/api/event/typeDetail")
    Observable<EventTypeDetail> PostEventTypeDetail(@Body RequestBody body);

    //活动报名
    @POST("/api/event/application")
    Observable<EventApplication> PostEventApplication(@Body RequestBody body);

    //报名成功详情
    @POST("/api/event/applicationInfo")
    Observable<EventApplicationInfo> PostEventApplicationInfo(@Body RequestBody body);

    //报名详情
    @POST("/api/event/applicationDetail")
    Observable<EventApplicationDetail> PostEventApplicationDetail(@Body RequestBody body);

    //活动报审核
    @POST("/api/event/sendEmail")
    Observable<EventSendEmail> PostEventSendEmail(@Body RequestBody body);

    //查询审核列表
    @POST("/api/event/applicationRecord")
    Observable<EventApplicationRecord> PostEventApplicationRecord(@Body RequestBody body);
    /**
     * The comboGoods and hotelCombo families start here. The comboGoods paths back the Tb-prefixed
     * methods and the hotelCombo paths back the plain ones. In this pair the comboGoods call
     * parses into TbAreaBean, while its neighbour parses into HotelComboGetArea, so the two area
     * lists use unrelated types even though they sit side by side.
     */
    @POST("/api/comboGoods/getStartingPlaceList")
    Observable<TbAreaBean> PostTbHotelComboGetArea(@Body RequestBody body);
    //滑雪套餐获取出发区域
    @POST("/api/hotelCombo/getArea")
    Observable<HotelComboGetArea> PostHotelComboGetArea(@Body RequestBody body);

    //滑雪广场
    @POST("/api/comboGoods/homePage")
    Observable<TbHotelComboHomePage> PostTbHotelComboHomePage(@Body RequestBody body);
    //滑雪套餐轮播图
    @POST("/api/hotelCombo/homePage")
    Observable<HotelComboHomePage> PostHotelComboHomePage(@Body RequestBody body);

    /**
     * Unlike the area and home-page pairs, comboGoods/goodsInfo and hotelCombo/info parse into the
     * same HotelComboInfo bean, so that bean has to accept both payloads.
     */
    @POST("/api/comboGoods/goodsInfo")
    Observable<HotelComboInfo> PostTbHotelComboInfo(@Body RequestBody body);
    //获取套餐商品信息
    @POST("/api/hotelCombo/info")
    Observable<HotelComboInfo> PostHotelComboInfo(@Body RequestBody body);

    /**
     * Both hotelInfos variants return HotelComboHotelInfos. Likewise comboGoods/getHotelList and
     * hotelCombo/getResorts below both return HotelComboGetResorts, although one path names hotels
     * and the other resorts.
     */
    @POST("/api/comboGoods/hotelInfos")
    Observable<HotelComboHotelInfos> PostTbHotelComboHotelInfos(@Body RequestBody body);
    //滑雪套餐获取酒店列表
    @POST("/api/hotelCombo/hotelInfos")
    Observable<HotelComboHotelInfos> PostHotelComboHotelInfos(@Body RequestBody body);
    //获取根据雪场获取酒店列表
    @POST("/api/comboGoods/getHotelList")
    Observable<HotelComboGetResorts> PostTbHotelComboGetResorts(@Body RequestBody body);
    //获取根据省市区获取雪场列表
    @POST("/api/hotelCombo/getResorts")
    Observable<HotelComboGetResorts> PostHotelComboGetResorts(@Body RequestBody body);
    //获取套餐酒店信息
    @POST("/api/comboGoods/hotelInfo")
    Observable<TbHotelComboHotelInfo> PostTbHotelComboHotelInfo(@Body RequestBody body);
    //获取滑雪套餐酒店信息
    @POST("/api/hotelCombo/hotelInfo")
    Observable<HotelComboHotelInfo> PostHotelComboHotelInfo(@Body RequestBody body);
    //获取雪场信息
    @POST("/api/hotelCombo/getResort")
    Observable<HotelComboGetResort> PostHotelComboGetResort(@Body RequestBody body);
    //获取雪场商品信息
    @POST("/api/hotelCombo/goodsList")
    Observable<HotelComboGoodsList> PostHotelComboGoodsList(@Body RequestBody body);
    //获取酒店列表
    @POST("/api/hotelCombo/getHotel")
    Observable<HotelComboGetHotel> PostHotelComboGetHotel(@Body RequestBody body);
    //滑雪套餐推荐套餐
    @POST("/api/hotelCombo/recommendedList")
    Observable<HotelComboRecommendedList> PostHotelComboRecommendedList(@Body RequestBody body);
    /**
     * Shares HotelComboRecommendedList with the hotelCombo recommendedList call just above,
     * following the comboGoods and hotelCombo pairing used elsewhere in this group.
     */
    @POST("/api/comboGoods/recommendedList")
    Observable<HotelComboRecommendedList> PostTbHotelComboRecommendedList(@Body RequestBody body);
    //滑雪套餐获取商品可用时间
    @POST("/api/hotelCombo/priceDate")
    Observable<PriceDate> PostHotelComboPriceDate(@Body RequestBody body);
    //滑雪套餐热门酒店
    @POST("/api/hotelCombo/hotHotel")
    Observable<HotelComboHotHotel> PostHotelComboHotHotel(@Body RequestBody body);
    //查询酒店信息
    @POST("/api/hotel/hotelInfo")
    Observable<HotelInfo> PostHotelInfos(@Body RequestBody body);
    //滑雪套餐刷新领取优惠券
    @POST("/api/hotelCombo/coupon")
    Observable<Coupon> PostHotelComboCoupon(@Body RequestBody body);


    //雪场列表
    @POST("/api/teaching/lists")
    Observable<TeachingList> PostTeachingLists(@Body RequestBody body);

    //雪场详情
    @POST("/api/teaching/info")
    Observable<ResortGoodsInfo1> PostResortGoodsInfo1(@Body RequestBody body);

    //选择时间
    @POST("/api/teaching/priceDate")
    Observable<PriceDate> PostTeachingPriceDate(@Body RequestBody body);

    //时间优惠信息
    @POST("/api/teaching/coupon")
    Observable<Coupon> PostTeachingCoupon(@Body RequestBody body);

    //获取雪场信息
    @POST("/api/teaching/getResort")
    Observable<GetResort> PostTeachingGetResort(@Body RequestBody body);

    //教学机构列表
    @POST("/api/teaching/institutionList")
    Observable<TeachingInstitutionList> PostTeachingInstitutionList(@Body RequestBody body);

    //机构雪场列表
    @POST("/api/teaching/resortList")
    Observable<TeachingResortList> PostTeachingResortList(@Body RequestBody body);

    /**
     * Returns TeachingButtonSwitch, a bean used by no other method here. No other teaching call
     * depends on its shape.
     */
    @POST("/api/teaching/buttonSwitch")
    Observable<TeachingButtonSwitch> PostTeachingButtonSwitch(@Body RequestBody body);

    /**
     * preOrder parses into WatchSessionPreBean. The watch session detail, seat-type and
     * seat-selection calls below all parse into WatchSessionDetailBean instead, so this result is
     * not interchangeable with theirs.
     */
    @POST("/api/watch/preOrder")
    Observable<WatchSessionPreBean> PostWatchPreOrder(@Body RequestBody body);


    /**
     * ticketDetail and ticketFolder each have their own bean, TicketDetailBean and TicketBean. The
     * method name PostWatchTicketList maps to the ticketFolder path, so search by path rather than
     * name when tracing it.
     */
    @POST("/api/watch/ticketDetail")
    Observable<TicketDetailBean> PostWatchTicketDetail(@Body RequestBody body);

    @POST("/api/watch/ticketFolder")
    Observable<TicketBean> PostWatchTicketList(@Body RequestBody body);

    /**
     * Returns OrderCommitBean, not the Submit bean used by order/submit, order/matchSubmit and
     * shopOrder/orderSubmit. Watch orders therefore need their own result handling.
     */
    @POST("/api/watch/orderSubmit")
    Observable<OrderCommitBean> PostWatchSubmit(@Body RequestBody body);

    /**
     * sessionDetail, getSeatTypeBySessionid and selectSeat_V2 all parse into
     * WatchSessionDetailBean. A field change in that bean affects all three responses.
     */
    @POST("/api/watch/sessionDetail")
    Observable<WatchSessionDetailBean> PostWatchSessionDetail(@Body RequestBody body);

    /**
     * The path segment getSeatTypeBySessionid is case-sensitive and sent as written, even though
     * the method name spells it differently.
     */
    @POST("/api/watch/getSeatTypeBySessionid")
    Observable<WatchSessionDetailBean> PostWatchSeatBySessionId(@Body RequestBody body);

    /**
     * selectArea is the only watch call here that parses into WatchArealBean. The seat call that
     * follows goes back to WatchSessionDetailBean.
     */
    @POST("/api/watch/selectArea")
    Observable<WatchArealBean> PostWatchSelectArea(@Body RequestBody body);

    /**
     * The _V2 suffix is part of the path string, so the server routes this call by that exact
     * segment. The method name carries no version marker.
     */
    @POST("/api/watch/selectSeat_V2")
    Observable<WatchSessionDetailBean> PostWatchSelectAreaSeat(@Body RequestBody body);

    // 支付成功
    @POST("/api/watch/paySuccess")
    Observable<WatchOrderSuccessBean> PostWatchOrderSuccess(@Body RequestBody body);

    /**
     * lists and info each parse into their own bean, TicketPersonLists and TicketPersonInfo. The
     * three mutations below share one bean.
     */
    @POST("/api/ticketPerson/lists")
    Observable<TicketPersonLists> PostTicketPersonLists(@Body RequestBody body);

    /**
     * add, delete and update all parse into NullCheng, so one handler type can serve the three
     * ticketPerson mutations.
     */
    @POST("/api/ticketPerson/add")
    Observable<NullCheng> PostTicketPersonAdd(@Body RequestBody body);

    /**
     * Same NullCheng result as add and update. What gets deleted is identified only by the body
     * the caller supplies.
     */
    @POST("/api/ticketPerson/delete")
    Observable<NullCheng> PostTicketPersonDelete(@Body RequestBody body);

    /**
     * Shares NullCheng with add and delete. An update differs from an add only by path, because
     * the body format is not fixed here.
     */
    @POST("/api/ticketPerson/update")
    Observable<NullCheng> PostTicketPersonUpdate(@Body RequestBody body);

    /**
     * Returns TicketPersonInfo for a single entry, distinct from the TicketPersonLists bean
     * returned by lists.
     */
    @POST("/api/ticketPerson/info")
    Observable<TicketPersonInfo> PostTicketPersoninfo(@Body RequestBody body);


    /**
     * Despite its generic name, PostGoodsList hits watch/goodsList. The user's own goods list is
     * PostGoods at user/goods, which parses into the Goods bean.
     */
    @POST("/api/watch/goodsList")
    Observable<WatchGoodsListBean> PostGoodsList(@Body RequestBody body);

    //首页商品分类
    @POST("/api/watch/matchType")
    Observable<WatchMatchTypeBean> PostMatchType(@Body RequestBody body);

    /**
     * PostGoodDetail hits watch/goodsDetail and returns WatchGoodsDetailBean. The shop and study
     * goodsDetail calls further down use other beans.
     */
    @POST("/api/watch/goodsDetail")
    Observable<WatchGoodsDetailBean> PostGoodDetail(@Body RequestBody body);

    //首页推荐列表
    @POST("/api/watch/recommendGoodsList")
    Observable<WatchRecommendBean> PostRecommendGoodsList(@Body RequestBody body);




    //选择优惠券
    @POST("/api/coupon/userCouponList")
    Observable<CouponUserCouponList> PostCouponUserCouponList(@Body RequestBody body);

    //优惠券兑换
    @POST("/api/coupon/getCouponByExchangeCode")
    Observable<BaseBean> PostCouponGetCouponByExchangeCode(@Body RequestBody body);


    //大乐购专区
    @POST("/api/zone/zoneHome")
    Observable<ZoneHome> PostZoneHome(@Body RequestBody body);

    /**
     * productCate returns CateResultBean, the same type that matchActivityNavigation returns
     * through PostSaishiCateList. Both category lists share one parser.
     */
    @POST("/api/zone/productCate")
    Observable<CateResultBean> PostThCateList(@Body RequestBody body);

    //开团商品列表
    @POST("/api/zone/getProductList")
    Observable<ZoneGetProductList> PostZoneGetProductList(@Body RequestBody body);

    /**
     * The zero-product list has its own bean, ZoneGetZeroProductList, separate from
     * ZoneGetProductList above, although the two paths differ by one word.
     */
    @POST("/api/zone/getZeroProductList")
    Observable<ZoneGetZeroProductList> PostZoneGetZeroProductList(@Body RequestBody body);


    //开团商品列表
    @POST("/api/zone/teamGoods")
    Observable<ZoneTeamGoods> PostZoneTeamGoods(@Body RequestBody body);

    /**
     * Returns ZoneGetLevel, used by no other method in this interface.
     */
    @POST("/api/zone/getLevel")
    Observable<ZoneGetLevel> PostZoneGetLevel(@Body RequestBody body);

    /**
     * The only groupBuy path in the interface. The related order call, order/groupBuySubmit,
     * parses into OrderGroupBuySubmit.
     */
    @POST("/api/groupBuy/homePage")
    Observable<GroupBuyHomePage> PostGroupBuyHomePage(@Body RequestBody body);


    //可用优惠券
    @POST("/api/coupon/getUsableCoupon")
    Observable<CouponGetUsableCoupon> PostCouponGetUsableCoupon(@Body RequestBody body);

    /**
     * CouponModel is shared by five coupon lookups: activityCoupon/getUsableCoupon,
     * resortGoods/getCouponList, rink/getCouponList, rink/getZoneCouponList and
     * resortGoods/getZoneCouponList. The coupon/getUsableCoupon call just above uses
     * CouponGetUsableCoupon instead.
     */
    @POST("/api/activityCoupon/getUsableCoupon")
    Observable<CouponModel> getActivityCoupon(@Body RequestBody body);

    //提货
    @POST("/api/order/exchange")
    Observable<OrderExchange> PostExchange(@Body RequestBody body);

    //订单列表OrderList
    @POST("/api/order/lists")
    Observable<OrderList> PostOrderList(@Body RequestBody body);

    //取消订单
    @POST("/api/order/cancel")
    Observable<TongYong> PostCancel(@Body RequestBody body);

    //订单详情
    @POST("/api/order/info")
    Observable<OrderInfo> PostOrderInfo(@Body RequestBody body);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's path.
     * getCityList_V2 below starts with a slash and resolves from the host root. The two resolve
     * differently only when the base URL has a path beyond the host. Both parse into
     * ZoneGetCityList.
     */
    @POST("api/zone/getCityList")
    Observable<ZoneGetCityList> PostZoneGetCityList(@Body RequestBody body);

    /**
     * Shares ZoneGetCityList with the unversioned call above, so a caller can switch versions
     * without changing its subscriber's type.
     */
    @POST("/api/zone/getCityList_V2")
    Observable<ZoneGetCityList> PostZoneGetCityListV2(@Body RequestBody body);

    //滑雪场地定金
    @POST("api/order/createDeposit")
    Observable<CreateDeposit> PostCreateDeposit(@Body RequestBody body);

    //卡密信息
    @POST("/api/order/cardInfo")
    Observable<CardInfo> PostCardInfo(@Body RequestBody body);

    //改期
    @POST("api/order/changeUseDate")
    Observable<ChangeUseDate> PostChangeUseDate(@Body RequestBody body);

    /**
     * Returns ZonePlaceList, a bean not shared with any other call here.
     */
    @POST("/api/zone/placeList")
    Observable<ZonePlaceList> PostZonePlaceList(@Body RequestBody body);

    //对接银行获取订单编号
    @POST("/api/pay/icbcPay")
    Observable<PayICBCPlaceOrder> PostPayICBCPay(@Body RequestBody body);

    //分期申请
    @POST("/api/pay/installmentPay")
    Observable<OrderJfqInfo> PostJfqPay(@Body RequestBody body);

    //分期结果查询
    @POST("/api/pay/installmentQuery")
    Observable<BaseBean> PostJfqResult(@Body RequestBody body);

    //开团
    @POST("/api/order/groupBuySubmit")
    Observable<OrderGroupBuySubmit> PostOrderGroupBuySubmit(@Body RequestBody body);

    //申请退款
    @POST("/api/order/refund")
    Observable<OrderRefund> PostOrderRefund(@Body RequestBody body);

    //退款详情
    @POST("/api/order/refundDetail")
    Observable<OrderRefundDetail> PostOrderRefundDetail(@Body RequestBody body);

    /**
     * tabbar and topTabbar return separate beans, ZoneTabbar and ZoneTopTabbar, even though both
     * are zone navigation calls.
     */
    @POST("/api/zone/tabbar")
    Observable<ZoneTabbar> PostZoneTabbar(@Body RequestBody body);

    /**
     * Parses into ZoneTopTabbar, not ZoneTabbar, so the two tab responses cannot be handled by one
     * subscriber type.
     */
    @POST("/api/zone/topTabbar")
    Observable<ZoneTopTabbar> PostZoneTopTabbar(@Body RequestBody body);

    /**
     * examList returns ZoneExamList, used by no other method here.
     */
    @POST("/api/zone/examList")
    Observable<ZoneExamList> PostZoneExamList(@Body RequestBody body);

    //商品提交
    @POST("/api/order/submit")
    Observable<Submit> PostOrderSubmit(@Body RequestBody body);

    /**
     * resortGoods/lists returns the plural-named ResortGoodsLists. The zone resortGoodsList and
     * hotelGoodsList calls below return the singular ResortGoodsList, a different type.
     */
    @POST("/api/resortGoods/lists")
    Observable<ResortGoodsLists> PostResortGoodsLists(@Body RequestBody body);

    //商品详情
    @POST("/api/resortGoods/info")
    Observable<ResortGoodsInfo> PostResortGoodsInfo(@Body RequestBody body);

    /**
     * resortGoodsList and hotelGoodsList both parse into ResortGoodsList. A change to that bean
     * affects the resort and hotel goods lists alike.
     */
    @POST("/api/zone/resortGoodsList")
    Observable<ResortGoodsList> PostResortGoodsList(@Body RequestBody body);

    /**
     * Shares ResortGoodsList with the zone resortGoodsList call, so resort and hotel goods arrive
     * in one shape.
     */
    @POST("/api/zone/hotelGoodsList")
    Observable<ResortGoodsList> PostHotelGoodsList(@Body RequestBody body);


    /**
     * Parses into ResortDesc, distinct from the RinkRinkInfo bean returned by resort/resortInfo
     * further down.
     */
    @POST("/api/resort/resortDesc")
    Observable<ResortDesc> PostResortDesc(@Body RequestBody body);

    /**
     * getAreaV2 and getArea parse into separate beans, GetAreaV2 and GetArea. The getCityList
     * pair, by contrast, shares one bean, so switching between these two versions also means
     * switching response types.
     */
    @POST("/api/resort/getAreaV2")
    Observable<GetAreaV2> PostGetAreaV2(@Body RequestBody body);

    /**
     * The unversioned area call. Its GetArea bean is unrelated to GetAreaV2.
     */
    @POST("/api/resort/getArea")
    Observable<GetArea> PostGetArea(@Body RequestBody body);

    /**
     * Returns GetResortByArea. The body presumably carries an area chosen from one of the two area
     * calls above, but that is not enforced here.
     */
    @POST("/api/resort/getResortByArea")
    Observable<GetResortByArea> PostGetResortByArea(@Body RequestBody body);


    //价格日历
    @POST("/api/resortGoods/priceDate")
    Observable<PriceDate> PostPriceDate(@Body RequestBody body);

    /**
     * PriceDate is parsed from six price-calendar endpoints: hotelCombo, teaching, resortGoods,
     * venue, rink and comboGoods. Any change to that bean reaches all six.
     */
    @POST("/api/venue/priceDate")
    Observable<PriceDate> PostVenuePriceDate(@Body RequestBody body);

    /**
     * evaluationOrderInfo and ratingOrderInfo sit under the same order prefix but return different
     * beans, EvaluationOrderInfo and RatingOrderInfo.
     */
    @POST("/api/order/evaluationOrderInfo")
    Observable<EvaluationOrderInfo> PostOrderEvaluationOrderInfo(@Body RequestBody body);

    /**
     * Paired with ratingSubmit below, which returns RatingSubmit. Rating submissions go through
     * the order prefix, not the rating prefix.
     */
    @POST("/api/order/ratingOrderInfo")
    Observable<RatingOrderInfo> PostOrderRatingOrderInfo(@Body RequestBody body);

    /**
     * Returns EvaluationSubmit, distinct from RatingSubmit. The two submit endpoints are not
     * interchangeable even though both live under order.
     */
    @POST("/api/order/evaluationSubmit")
    Observable<EvaluationSubmit> PostOrderEvaluationSubmit(@Body RequestBody body);

    /**
     * The method name omits the Order prefix that its neighbours use, although the path is
     * order/ratingSubmit.
     */
    @POST("/api/order/ratingSubmit")
    Observable<RatingSubmit> PostRatingSubmit(@Body RequestBody body);


    /**
     * Each payment result bean is shared by an order-module path and its shopOrder counterpart.
     * WxOrder, AliOrder, DcPay and PayAbcPlaceOrder each serve one pay path and one shopOrder
     * path, so editing one of them affects both purchase flows.
     */
    @POST("/api/pay/wxOrder")
    Observable<WxOrder> PostWxOrder(@Body RequestBody body);

    /**
     * Shares WxOrder with pay/wxOrder, so shop and order payments are parsed identically.
     */
    @POST("/api/shopOrder/wechatPay")
    Observable<WxOrder> PostShopOrderWechatPay(@Body RequestBody body);

    /**
     * Shares PayAbcPlaceOrder with pay/abcPlaceOrder, although the path names here follow the
     * shopOrder GoodsPay pattern.
     */
    @POST("/api/shopOrder/abcGoodsPay")
    Observable<PayAbcPlaceOrder> PostShopOrderAbcGoodsPay(@Body RequestBody body);

    /**
     * Shares DcPay with pay/dcPay below.
     */
    @POST("/api/shopOrder/dcGoodsPay")
    Observable<DcPay> PostShopOrderDcGoodsPay(@Body RequestBody body);

    /**
     * Shares AliOrder with shopOrder/aliPay below.
     */
    @POST("/api/pay/aliOrder")
    Observable<AliOrder> PostAliOrder(@Body RequestBody body);

    @POST("/api/shopOrder/aliPay")
    Observable<AliOrder> PostShopOrderAliPay(@Body RequestBody body);

    /**
     * Same DcPay bean as shopOrder/dcGoodsPay above.
     */
    @POST("/api/pay/dcPay")
    Observable<DcPay> PostDcPay(@Body RequestBody body);

    /**
     * PostPayUcPay posts to pay/uacPay. The path string, not the method name, decides which
     * endpoint is hit.
     */
    @POST("/api/pay/uacPay")
    Observable<PayUcPay> PostPayUcPay(@Body RequestBody body);

    /**
     * Shares PayAbcPlaceOrder with shopOrder/abcGoodsPay.
     */
    @POST("/api/pay/abcPlaceOrder")
    Observable<PayAbcPlaceOrder> PostPayAbcPlaceOrder(@Body RequestBody body);


    /**
     * Returns PayCouponGetCouponList, separate from both the CouponModel and Coupon beans used by
     * other coupon calls.
     */
    @POST("/api/payCoupon/getPayCouponList")
    Observable<PayCouponGetCouponList> PostPayCouponGetCouponList(@Body RequestBody body);

    /**
     * The circle calls start here. Each returns its own bean, except where noted on commentList
     * and findList.
     */
    @POST("/api/circle/addCircle")
    Observable<AddCircle> PostAddCircle(@Body RequestBody body);

    @POST("/api/circle/circleDetail")
    Observable<CircleDetail> PostCircleDetail(@Body RequestBody body);

    /**
     * circleLikes and commentLike return different beans, CircleLikes and CommentLike, so post
     * likes and comment likes are parsed separately.
     */
    @POST("/api/circle/circleLikes")
    Observable<CircleLikes> PostCircleLikes(@Body RequestBody body);

    @POST("/api/circle/findList")
    Observable<FindList> PostFindList(@Body RequestBody body);

    /**
     * commentList is declared twice. PostCommentList and PostCommentListXia post to the same path
     * and differ only in the bean the response is parsed into. The body decides what the server
     * returns, and the caller picks the parser by choosing the method.
     */
    @POST("/api/circle/commentList")
    Observable<CommentList> PostCommentList(@Body RequestBody body);

    /**
     * Same URL as PostCommentList, parsed into CommentListXia. Pick the method whose bean matches
     * the payload the body requests.
     */
    @POST("/api/circle/commentList")
    Observable<CommentListXia> PostCommentListXia(@Body RequestBody body);

    /**
     * Returns CommentLike, unrelated to the CircleLikes bean returned for likes on a circle post.
     */
    @POST("/api/circle/commentLike")
    Observable<CommentLike> PostCommentLike(@Body RequestBody body);

    /**
     * PostPostComments doubles the verb because the path ends in postComments.
     */
    @POST("/api/circle/postComments")
    Observable<PostComments> PostPostComments(@Body RequestBody body);

    //获取OSS
    @POST("api/sts/getToken")
    Observable<OssToken> PostOssToken(@Body RequestBody body);

    //商圈列表
    @POST("/api/circle/cateList")
    Observable<CateList> PostCateList(@Body RequestBody body);

    //提货商品信息
    @POST("/api/venue/goodsInfo")
    Observable<GoodsInfo> PostGoodsInfo(@Body RequestBody body);

    //商圈
    @POST("/api/circle/userHomepage")
    Observable<UserHomepage> PostUserHomepage(@Body RequestBody body);

    //关注用户
    @POST("/api/circle/followUsers")
    Observable<FollowUsers> PostFollowUsers(@Body RequestBody body);


    //关注列表
    @POST("/api/circle/followList")
    Observable<FindList> PostFollowList(@Body RequestBody body);

    /**
     * PostCollectionList posts to circle/findList, the same path and bean as PostFindList. The two
     * methods send identical requests for the same body and differ only by name.
     */
    @POST("/api/circle/findList")
    Observable<FindList> PostCollectionList(@Body RequestBody body);

    //收藏
    @POST("/api/circle/circleCollection")
    Observable<CircleCollection> PostCircleCollection(@Body RequestBody body);

    /**
     * clubList and clubInfo return ClubClubList and ClubClubInfo. The club aggregatedData and
     * checkCode calls below use other beans.
     */
    @POST("/api/club/clubList")
    Observable<ClubClubList> PostClubClubList(@Body RequestBody body);

    /**
     * Returns ClubClubInfo for a single club, distinct from the list bean above.
     */
    @POST("/api/club/clubInfo")
    Observable<ClubClubInfo> PostClubClubInfo(@Body RequestBody body);

    //订单支付成功获取信息
    @POST("/api/order/paySuccess")
    Observable<OrderPaySuccess> PostOrderPaySuccess(@Body RequestBody body);

    //个人汇总数据
    @POST("/api/club/aggregatedData")
    Observable<ClubAggregatedData> PostClubAggregatedData(@Body RequestBody body);

    //验证码
    @POST("/api/club/checkCode")
    Observable<BaseBean> PostClubCheckCode(@Body RequestBody body);

    /**
     * club/goodsList returns ClubGoodsList. The club checkCode call just above parses only into
     * BaseBean, so it exposes no fields beyond that type.
     */
    @POST("/api/club/goodsList")
    Observable<ClubGoodsList> PostClubGoodsList(@Body RequestBody body);

    /**
     * The attestation calls start here. authenticationInfo has its own bean, while
     * changeAuthentication and otherAuthentication return the generic TongYong and BaseBean
     * results.
     */
    @POST("/api/attestation/authenticationInfo")
    Observable<AttestationAuthenticationInfo> PostAttestationAuthenticationInfo(@Body RequestBody body);

    /**
     * idNumberSubmit, getIdNumber and idNumber each parse into their own bean. The chosen path
     * sets both the server action and the response type.
     */
    @POST("/api/attestation/idNumberSubmit")
    Observable<IdNumberSubmit> PostIdNumberSubmit(@Body RequestBody body);

    /**
     * Returns GetIdNumber, distinct from IdNumber and IdNumberSubmit.
     */
    @POST("/api/attestation/getIdNumber")
    Observable<GetIdNumber> PostGetIdNumber(@Body RequestBody body);

    /**
     * Shares the generic TongYong result with the account mutations and order cancel.
     */
    @POST("/api/attestation/changeAuthentication")
    Observable<TongYong> PostAttestationChangeAuthentication(@Body RequestBody body);

    /**
     * Returns IdNumber, not interchangeable with GetIdNumber above.
     */
    @POST("/api/attestation/idNumber")
    Observable<IdNumber> PostIdNumber(@Body RequestBody body);

    /**
     * Returns BaseBean, so only the fields of that base type are available to the caller.
     */
    @POST("/api/attestation/otherAuthentication")
    Observable<BaseBean> PostAttestationOtherAuthentication(@Body RequestBody body);

    /**
     * certificateList and certificateInfo sit under the user prefix. The coach, referee and
     * instructor certificate calls further down use their own beans.
     */
    @POST("/api/user/certificateList")
    Observable<CertificateList> PostUserCertificateList(@Body RequestBody body);

    /**
     * Returns UserCertificateInfo, separate from the role-specific certificateDetail beans.
     */
    @POST("/api/user/certificateInfo")
    Observable<UserCertificateInfo> PostUserCertificateInfo(@Body RequestBody body);

    /**
     * The rink calls start here, mixed with resort and order paths that reuse rink beans.
     */
    @POST("/api/rink/rinkList")
    Observable<RinkRinkList> PostRinkRinkList(@Body RequestBody body);

    /**
     * rinkDetail returns RinkRinkDetail, a different bean from RinkRinkInfo returned by rinkInfo.
     */
    @POST("/api/rink/rinkDetail")
    Observable<RinkRinkDetail> PostRinkRinkDetail(@Body RequestBody body);

    /**
     * resort/resortInfo parses into RinkRinkInfo, the same bean as rink/rinkInfo below, so resort
     * and rink info share one response shape.
     */
    @POST("/api/resort/resortInfo")
    Observable<RinkRinkInfo> PostResortResortInfo(@Body RequestBody body);

    /**
     * Returns RinkGetCate. Venue, rating and shop each have their own getCate bean.
     */
    @POST("/api/rink/getCate")
    Observable<RinkGetCate> PostRinkGetCate(@Body RequestBody body);

    /**
     * rink goodsList and goodsInfo return RinkGoodsList and RinkGoodsInfo, separate from the
     * resortGoods beans.
     */
    @POST("/api/rink/goodsList")
    Observable<RinkGoodsList> PostRinkGoodsList(@Body RequestBody body);

    @POST("/api/rink/goodsInfo")
    Observable<RinkGoodsInfo> PostRinkGoodsInfo(@Body RequestBody body);

    /**
     * An order path placed among the rink calls. It returns CancelMessage, unlike order/cancel,
     * which returns TongYong.
     */
    @POST("/api/order/cancelMessage")
    Observable<CancelMessage> PostOrderCancelMessage(@Body RequestBody body);

    /**
     * Shares RinkRinkInfo with resort/resortInfo above.
     */
    @POST("/api/rink/rinkInfo")
    Observable<RinkRinkInfo> PostRinkRinkInfo(@Body RequestBody body);

    /**
     * resortGoods exposes both info, returning ResortGoodsInfo, and goodsInfo, returning
     * ResortGoodsGoodsInfo. The two have distinct beans, so swapping the method changes the parsed
     * type.
     */
    @POST("/api/resortGoods/goodsInfo")
    Observable<ResortGoodsGoodsInfo> PostResortGoodsGoodsInfo(@Body RequestBody body);

    /**
     * One of the six PriceDate endpoints.
     */
    @POST("/api/rink/priceDate")
    Observable<PriceDate> PostRinkPriceDate(@Body RequestBody body);

    /**
     * matchSubmit shares the Submit bean with order/submit and shopOrder/orderSubmit.
     */
    @POST("/api/order/matchSubmit")
    Observable<Submit> PostMatchSubmit(@Body RequestBody body);

    /**
     * Returns BannerByGoodsId, used by no other method in this interface.
     */
    @POST("/api/resortGoods/bannerByGoodsId")
    Observable<BannerByGoodsId> PostBannerByGoodsId(@Body RequestBody body);

    /**
     * Shares CouponModel with the rink and zone coupon list calls.
     */
    @POST("/api/resortGoods/getCouponList")
    Observable<CouponModel> PostCoupon(@Body RequestBody body);

    /**
     * getDuration returns GetDuration, which has no other use in this interface.
     */
    @POST("/api/resortGoods/getDuration")
    Observable<GetDuration> PostGetDuration(@Body RequestBody body);

    /**
     * Although the path is notice/resortWriteOff, the response parses into Coupon, the bean also
     * used by eight coupon endpoints. The shape is whatever Coupon declares.
     */
    @POST("/api/notice/resortWriteOff")
    Observable<Coupon> PostResortWriteOff(@Body RequestBody body);

    /**
     * rink getCouponList and getZoneCouponList, plus resortGoods getZoneCouponList, all parse into
     * CouponModel.
     */
    @POST("/api/rink/getCouponList")
    Observable<CouponModel> PostRinkCoupon(@Body RequestBody body);

    /**
     * Same CouponModel bean as the plain rink coupon list. The server tells them apart by path.
     */
    @POST("/api/rink/getZoneCouponList")
    Observable<CouponModel> PostRinkZoneCoupon(@Body RequestBody body);

    /**
     * Last of the five CouponModel endpoints.
     */
    @POST("/api/resortGoods/getZoneCouponList")
    Observable<CouponModel> PostResortGoodsZoneCoupon(@Body RequestBody body);

    /**
     * The matchProject calls start here. info, checkCode, field, coupon and lists each map to
     * their own bean, with coupon reusing Coupon.
     */
    @POST("/api/matchProject/info")
    Observable<MatchProjectInfo> PostMatchProjectInfo(@Body RequestBody body);

    /**
     * Three checkCode endpoints exist with three beans: matchProject parses into CheckCode, club
     * into BaseBean and zone into ZoneCheckCode.
     */
    @POST("/api/matchProject/checkCode")
    Observable<CheckCode> PostMatchProjectCheckCode(@Body RequestBody body);

    /**
     * Returns Field, used by no other method here.
     */
    @POST("/api/matchProject/field")
    Observable<Field> PostMatchProjectField(@Body RequestBody body);

    /**
     * Reuses the Coupon bean shared with the hotelCombo, teaching, venue, rating, comboGoods,
     * study and notice calls.
     */
    @POST("/api/matchProject/coupon")
    Observable<Coupon> PostMatchProjectCoupon(@Body RequestBody body);

    /**
     * Returns ProjectLists, distinct from MatchActivityProjectList under matchActivity.
     */
    @POST("/api/matchProject/lists")
    Observable<ProjectLists> PostMatchProjectLists(@Body RequestBody body);

    /**
     * The coach, referee, aid and instructor modules repeat lists, detail, information,
     * perfectInformation, rankList, clockIn and clockList under different path prefixes, each with
     * its own bean. The aid module's beans use the Aider prefix while its path uses aid.
     */
    @POST("/api/coach/lists")
    Observable<CoachLists> PostCoachLists(@Body RequestBody body);

    /**
     * The referee list bean is RefereeList, without the trailing s used by CoachLists, AiderLists
     * and InstructorLists.
     */
    @POST("/api/referee/lists")
    Observable<RefereeList> PostRefereeList(@Body RequestBody body);

    /**
     * Path prefix aid, bean prefix Aider.
     */
    @POST("/api/aid/lists")
    Observable<AiderLists> PostAiderLists(@Body RequestBody body);

    @POST("/api/instructor/lists")
    Observable<InstructorLists> PostInstructorLists(@Body RequestBody body);

    /**
     * The personnel prefix has only lists and detail here.
     */
    @POST("/api/personnel/lists")
    Observable<PersonnelLists> PostPersonnelLists(@Body RequestBody body);

    /**
     * Each detail call parses into a role-specific bean, so a detail screen can't take another
     * role's response.
     */
    @POST("/api/coach/detail")
    Observable<CoachDetail> PostCoachDetail(@Body RequestBody body);

    @POST("/api/referee/detail")
    Observable<RefereeDetail> PostRefereeDetail(@Body RequestBody body);

    @POST("/api/aid/detail")
    Observable<AiderDetail> PostAiderDetail(@Body RequestBody body);

    @POST("/api/instructor/detail")
    Observable<InstructorDetail> PostInstructorDetail(@Body RequestBody body);

    /**
     * Parses into PersonnelDetail, not shared with the four role detail calls.
     */
    @POST("/api/personnel/detail")
    Observable<PersonnelDetail> PostPersonnelDetail(@Body RequestBody body);

    /**
     * cateList exists for coach, referee and instructor but not for aid.
     */
    @POST("/api/coach/cateList")
    Observable<CoachCateList> PostCoachCateList(@Body RequestBody body);

    @POST("/api/referee/cateList")
    Observable<RefereeCateList> PostRefereeCateList(@Body RequestBody body);

    @POST("/api/instructor/cateList")
    Observable<InstructorCateList> PostInstructorCateList(@Body RequestBody body);

    /**
     * PostSchoolList hits coach/schoolList, and PostCoachSchoolList hits coach/getDepartment. Both
     * return CoachSchoolList, so the method names do not match the paths.
     */
    @POST("/api/coach/schoolList")
    Observable<CoachSchoolList> PostSchoolList(@Body RequestBody body);

    /**
     * Shares CoachSchoolList with schoolList. The instructor getDepartment call below uses
     * InstructorGetDepartment instead.
     */
    @POST("/api/coach/getDepartment")
    Observable<CoachSchoolList> PostCoachSchoolList(@Body RequestBody body);

    /**
     * Returns InstructorGetDepartment, not the CoachSchoolList used by coach/getDepartment.
     */
    @POST("/api/instructor/getDepartment")
    Observable<InstructorGetDepartment> PostInstructorGetDepartment(@Body RequestBody body);

    /**
     * Only the instructor module has siteList here.
     */
    @POST("/api/instructor/siteList")
    Observable<InstructorSiteList> PostInstructorSiteList(@Body RequestBody body);

    /**
     * information and perfectInformation exist for all four roles, each with its own bean per
     * role.
     */
    @POST("/api/coach/information")
    Observable<CoachInformation> PostCoachInformation(@Body RequestBody body);

    @POST("/api/referee/information")
    Observable<RefereeInformation> PostRefereeInformation(@Body RequestBody body);

    @POST("/api/aid/information")
    Observable<AiderInformation> PostAiderInformation(@Body RequestBody body);

    @POST("/api/instructor/information")
    Observable<InstructorInformation> PostInstructorInformation(@Body RequestBody body);

    /**
     * perfectInformation returns a different bean from information within each role, so the two
     * calls are not interchangeable.
     */
    @POST("/api/coach/perfectInformation")
    Observable<CoachPerfectInformation> PostCoachPerfectInformation(@Body RequestBody body);

    @POST("/api/referee/perfectInformation")
    Observable<RefereePerfectInformation> PostRefereePerfectInformation(@Body RequestBody body);

    @POST("/api/aid/perfectInformation")
    Observable<AiderPerfectInformation> PostAiderPerfectInformation(@Body RequestBody body);

    @POST("/api/instructor/perfectInformation")
    Observable<InstructorPerfectInformation> PostInstructorPerfectInformation(@Body RequestBody body);

    /**
     * addCertificate and certificateDetail exist for coach, referee and instructor only.
     */
    @POST("/api/coach/addCertificate")
    Observable<CoachAddCertificate> PostCoachAddCertificate(@Body RequestBody body);

    @POST("/api/referee/addCertificate")
    Observable<RefereeAddCertificate> PostRefereeAddCertificate(@Body RequestBody body);

    @POST("/api/instructor/addCertificate")
    Observable<InstructorAddCertificate> PostInstructorAddCertificate(@Body RequestBody body);

    /**
     * The role certificateDetail beans are separate from UserCertificateInfo under the user
     * prefix.
     */
    @POST("/api/coach/certificateDetail")
    Observable<CoachCertificateDetail> PostCoachCertificateDetail(@Body RequestBody body);

    @POST("/api/referee/certificateDetail")
    Observable<RefereeCertificateDetail> PostRefereeCertificateDetail(@Body RequestBody body);

    @POST("/api/instructor/certificateDetail")
    Observable<InstructorCertificateDetail> PostInstructorCertificateDetail(@Body RequestBody body);

    /**
     * The four rankList calls each parse into a role-specific bean.
     */
    @POST("/api/coach/rankList")
    Observable<CoachRankList> PostCoachRankList(@Body RequestBody body);

    @POST("/api/referee/rankList")
    Observable<RefereeRankList> PostRefereeRankList(@Body RequestBody body);

    @POST("/api/aid/rankList")
    Observable<AiderRankList> PostAiderRankList(@Body RequestBody body);

    @POST("/api/instructor/rankList")
    Observable<InstructorRankList> PostInstructorRankList(@Body RequestBody body);

    /**
     * An order path placed among the personnel calls. It returns OrderGetPayModes.
     */
    @POST("/api/order/getPayModes")
    Observable<OrderGetPayModes> PostOrderGetPayModes(@Body RequestBody body);

    /**
     * The four clockIn calls and the four clockList calls each parse into a role-specific bean.
     */
    @POST("/api/coach/clockIn")
    Observable<CoachClockIn> PostCoachClockIn(@Body RequestBody body);

    @POST("/api/referee/clockIn")
    Observable<RefereeClockIn> PostRefereeClockIn(@Body RequestBody body);

    @POST("/api/aid/clockIn")
    Observable<AiderClockIn> PostAiderClockIn(@Body RequestBody body);

    @POST("/api/instructor/clockIn")
    Observable<InstructorClockIn> PostInstructorClockIn(@Body RequestBody body);

    /**
     * clockList pairs with clockIn in each role but returns a separate list bean.
     */
    @POST("/api/coach/clockList")
    Observable<CoachClockList> PostCoachClockList(@Body RequestBody body);

    @POST("/api/referee/clockList")
    Observable<RefereeClockList> PostRefereeClockList(@Body RequestBody body);

    @POST("/api/aid/clockList")
    Observable<AiderClockList> PostAiderClockList(@Body RequestBody body);

    @POST("/api/instructor/clockList")
    Observable<InstructorClockList> PostInstructorClockList(@Body RequestBody body);

    /**
     * The venue calls start here: getCate, lists, coupon, venueList, venueInfo and navigation.
     * venue/priceDate and venue/goodsInfo appear earlier.
     */
    @POST("/api/venue/getCate")
    Observable<VenueGetCate> PostVenueGetCate(@Body RequestBody body);

    /**
     * lists returns VenueLists, and venueList below returns VenueVenueList. The two paths are
     * close in name but their beans differ.
     */
    @POST("/api/venue/lists")
    Observable<VenueLists> PostVenueLists(@Body RequestBody body);

    /**
     * One of the Coupon-returning endpoints.
     */
    @POST("/api/venue/coupon")
    Observable<Coupon> PostVenueCoupon(@Body RequestBody body);

    /**
     * Returns VenueVenueList, distinct from VenueLists.
     */
    @POST("/api/venue/venueList")
    Observable<VenueVenueList> PostVenueVenueList(@Body RequestBody body);

    /**
     * The matchActivity calls start here. lists and info return MatchList and MatchInfo.
     */
    @POST("/api/matchActivity/lists")
    Observable<MatchList> PostMatchActivitylists(@Body RequestBody body);

    @POST("/api/matchActivity/info")
    Observable<MatchInfo> PostMatchActivityInfo(@Body RequestBody body);

    /**
     * PostSaishiCateList and PostSaishiDetailList hit matchActivity paths under a different
     * method-name prefix, so search by path when tracing. This one shares CateResultBean with
     * zone/productCate.
     */
    @POST("/api/matchActivity/matchActivityNavigation")
    Observable<CateResultBean> PostSaishiCateList(@Body RequestBody body);

    /**
     * Returns SaishiListResultBean, used by no other method here.
     */
    @POST("/api/matchActivity/extensionDetailList")
    Observable<SaishiListResultBean> PostSaishiDetailList(@Body RequestBody body);

    /**
     * Returns VenueVenueInfo for one venue.
     */
    @POST("/api/venue/venueInfo")
    Observable<VenueVenueInfo> PostVenueVenueInfo(@Body RequestBody body);

    /**
     * Returns VenueNavigation, unrelated to the matchActivityNavigation call that parses into
     * CateResultBean.
     */
    @POST("/api/venue/navigation")
    Observable<VenueNavigation> PostVenueNavigation(@Body RequestBody body);

    /**
     * The rating calls start here, each mapped to its own Rating-prefixed bean except coupon,
     * which reuses Coupon.
     */
    @POST("/api/rating/getCate")
    Observable<RatingGetCate> PostRatingGetCate(@Body RequestBody body);

    @POST("/api/rating/typeList")
    Observable<RatingTypeList> PostRatingTypeList(@Body RequestBody body);

    @POST("/api/rating/fieldList")
    Observable<RatingFieldList> PostRatingFieldList(@Body RequestBody body);

    @POST("/api/rating/getAssessor")
    Observable<RatingGetAssessor> PostRatingGetAssessor(@Body RequestBody body);

    /**
     * PostRatingRatingApplication hits rating/ratingApplication. The doubled prefix in the name
     * follows the path.
     */
    @POST("/api/rating/ratingApplication")
    Observable<RatingRatingApplication> PostRatingRatingApplication(@Body RequestBody body);

    /**
     * Reuses the shared Coupon bean.
     */
    @POST("/api/rating/coupon")
    Observable<Coupon> PostRatingCoupon(@Body RequestBody body);

    /**
     * The rating and event modules both have applicationRecord, applicationInfo, sendEmail and
     * typeDetail paths, with separate beans for each module.
     */
    @POST("/api/rating/applicationRecord")
    Observable<RatingApplicationRecord> PostRatingApplicationRecord(@Body RequestBody body);

    @POST("/api/rating/applicationDetails")
    Observable<RatingApplicationDetails> PostRatingApplicationDetails(@Body RequestBody body);

    @POST("/api/rating/applicationInfo")
    Observable<RatingApplicationInfo> PostRatingApplicationInfo(@Body RequestBody body);

    /**
     * Returns RatingSendEmail, distinct from EventSendEmail for the event sendEmail path.
     */
    @POST("/api/rating/sendEmail")
    Observable<RatingSendEmail> PostRatingSendEmail(@Body RequestBody body);

    @POST("/api/rating/typeDetail")
    Observable<RatingTypeDetail> PostRatingTypeDetail(@Body RequestBody body);

    /**
     * ratingList and ratingDetail return RatingRatingList and RatingRatingDetail.
     */
    @POST("/api/rating/ratingList")
    Observable<RatingRatingList> PostRatingRatingList(@Body RequestBody body);

    @POST("/api/rating/ratingDetail")
    Observable<RatingRatingDetail> PostRatingRatingDetail(@Body RequestBody body);

    /**
     * projectList returns MatchActivityProjectList, not the ProjectLists bean from
     * matchProject/lists.
     */
    @POST("/api/matchActivity/projectList")
    Observable<MatchActivityProjectList> PostMatchActivityProjectList(@Body RequestBody body);

    /**
     * leagueTable, rankList and scoreSearch each have their own MatchActivity bean.
     */
    @POST("/api/matchActivity/leagueTable")
    Observable<MatchActivityLeagueTable> PostMatchActivityLeagueTable(@Body RequestBody body);

    @POST("/api/matchActivity/rankList")
    Observable<MatchActivityRankList> PostMatchActivityRankList(@Body RequestBody body);

    @POST("/api/matchActivity/scoreSearch")
    Observable<MatchActivityScoreSearch> PostMatchActivityScoreSearch(@Body RequestBody body);

    /**
     * getQuestion and questionLogDetail both parse into Question, so one bean serves the question
     * fetch and the log-detail fetch.
     */
    @POST("/api/matchActivity/getQuestion")
    Observable<Question> PostMatchActivityGetQuestion(@Body RequestBody body);

    /**
     * questionSubmit returns only BaseBean, so no fields beyond that type come back from a
     * submission.
     */
    @POST("/api/matchActivity/questionSubmit")
    Observable<BaseBean> PostMatchActivityQuestionSubmit(@Body RequestBody body);

    /**
     * Returns MatchActivityQuestionLogList. Single entries are read through questionLogDetail
     * below, as Question.
     */
    @POST("/api/matchActivity/questionLogList")
    Observable<MatchActivityQuestionLogList> PostMatchActivityQuestionLogList(@Body RequestBody body);

    /**
     * Same Question bean as getQuestion.
     */
    @POST("/api/matchActivity/questionLogDetail")
    Observable<Question> PostMatchActivityQuestionLogDetail(@Body RequestBody body);

    /**
     * Returns MatchBanner, separate from GetBanner and BannerByGoodsId.
     */
    @POST("/api/matchActivity/banner")
    Observable<MatchBanner> PostMatchActivityBanner(@Body RequestBody body);

    /**
     * comboGoods/coupon shares Coupon with hotelCombo/coupon and the other coupon paths.
     */
    @POST("/api/comboGoods/coupon")
    Observable<Coupon> PostTbHotelComboCoupon(@Body RequestBody body);

    /**
     * The referee match calls are matchList, matchProject and getGroup, each with its own
     * Referee-prefixed bean.
     */
    @POST("/api/referee/matchList")
    Observable<RefereeMatchList> PostRefereeMatchList(@Body RequestBody body);

    @POST("/api/referee/matchProject")
    Observable<RefereeMatchProject> PostRefereeMatchProject(@Body RequestBody body);

    @POST("/api/referee/getGroup")
    Observable<RefereeGetGroup> PostRefereeGetGroup(@Body RequestBody body);

    /**
     * system/hotSearchByPosition returns HotSearchByPosition, while index/hotSearchByPosition
     * returns IndexHotSearchByPosition. The same trailing segment under two prefixes gives two
     * unrelated beans.
     */
    @POST("/api/system/hotSearchByPosition")
    Observable<HotSearchByPosition> PostHotSearchByPosition(@Body RequestBody body);

    /**
     * Returns NewestPackage, used by no other method here.
     */
    @POST("/api/system/newestPackage")
    Observable<NewestPackage> PostNewestPackage(@Body RequestBody body);

    /**
     * index/recommendList returns RecommendList, distinct from the watch recommendGoodsList bean.
     */
    @POST("/api/index/recommendList")
    Observable<RecommendList> PostRecommendList(@Body RequestBody body);

    /**
     * Returns Advertisement, separate from the OpenScreen bean of system/openScreen.
     */
    @POST("/api/system/advertisement")
    Observable<Advertisement> PostAdvertisement(@Body RequestBody body);

    /**
     * The comboGoods member of the six PriceDate endpoints.
     */
    @POST("/api/comboGoods/priceDate")
    Observable<PriceDate> PostTbHotelComboPriceDate(@Body RequestBody body);

    /**
     * Returns TongYong, the generic result also used by the account mutations, order cancel and
     * changeAuthentication.
     */
    @POST("/api/pay/pay0")
    Observable<TongYong> PostPay0(@Body RequestBody body);

    /**
     * The study calls are goodsDetail, coupon, submit and goodsList. submit returns StudySubmit,
     * not the shared Submit bean.
     */
    @POST("/api/study/goodsDetail")
    Observable<StudyGoodsDetail> PostStudyGoodsDetail(@Body RequestBody body);

    @POST("/api/study/coupon")
    Observable<Coupon> PostStudyCoupon(@Body RequestBody body);

    /**
     * Parses into StudySubmit, so study orders are not handled by the Submit-based handlers.
     */
    @POST("/api/study/submit")
    Observable<StudySubmit> PostStudySubmit(@Body RequestBody body);

    @POST("/api/study/goodsList")
    Observable<StudyGoodsList> PostStudyGoodsList(@Body RequestBody body);

    /**
     * zone/checkCode returns ZoneCheckCode, one of three checkCode beans in this interface.
     */
    @POST("/api/zone/checkCode")
    Observable<ZoneCheckCode> PostZoneCheckCode(@Body RequestBody body);

    /**
     * Returns ModularByPosition, unrelated to GetModularTop at system/getModularTop.
     */
    @POST("/api/system/modularByPosition")
    Observable<ModularByPosition> PostModularByPosition(@Body RequestBody body);

    /**
     * homeProductList and homeTopProductList both parse into HomeIndex, so both product strips
     * share one bean.
     */
    @POST("/api/index/homeProductList")
    Observable<HomeIndex> PostHomeProductList(@Body RequestBody body);

    /**
     * Same HomeIndex bean as homeProductList.
     */
    @POST("/api/index/homeTopProductList")
    Observable<HomeIndex> PostHomeTopProductList(@Body RequestBody body);

    /**
     * Returns HomeDirectList, not HomeIndex.
     */
    @POST("/api/index/homeDirectList")
    Observable<HomeDirectList> PostHomeDirectList(@Body RequestBody body);

    /**
     * The shop calls start here, with beans from the shop.bean package, followed by shopOrder and
     * address calls.
     */
    @POST("/api/shop/homePage")
    Observable<ShopHomePage> PostShopHomePage(@Body RequestBody body);

    @POST("/api/shop/goodsCate")
    Observable<ShopGoodsCate> PostShopGoodsCate(@Body RequestBody body);

    @POST("/api/shop/getCate")
    Observable<ShopGetCate> PostShopGetCate(@Body RequestBody body);

    /**
     * shop/goodsList returns ShopGoodsList, distinct from the watch, club, rink and study goods
     * list beans.
     */
    @POST("/api/shop/goodsList")
    Observable<ShopGoodsList> PostShopGoodsList(@Body RequestBody body);

    @POST("/api/shop/goodsDetail")
    Observable<ShopGoodsDetail> PostShopGoodsDetail(@Body RequestBody body);

    @POST("/api/shop/favoriteList")
    Observable<ShopFavoriteList> PostShopFavoriteList(@Body RequestBody body);

    /**
     * shopOrder/orderSubmit shares Submit with order/submit and order/matchSubmit.
     */
    @POST("/api/shopOrder/orderSubmit")
    Observable<Submit> PostShopOrderOrderSubmit(@Body RequestBody body);

    /**
     * cancelOrder, confirmOrder, writeNumber and refund under shopOrder all return BaseBean.
     */
    @POST("/api/shopOrder/cancelOrder")
    Observable<BaseBean> PostShopOrderCancelOrder(@Body RequestBody body);

    /**
     * Same BaseBean result as cancelOrder.
     */
    @POST("/api/shopOrder/confirmOrder")
    Observable<BaseBean> PostShopOrderConfirmOrder(@Body RequestBody body);

    /**
     * searchPage and searchList return ShopSearchPage and ShopSearchList.
     */
    @POST("/api/shop/searchPage")
    Observable<ShopSearchPage> PostShopSearchPage(@Body RequestBody body);

    /**
     * orderList and orderDetail return shop-package beans separate from OrderList and OrderInfo
     * under order.
     */
    @POST("/api/shopOrder/orderList")
    Observable<ShopOrderOrderList> PostShopOrderOrderList(@Body RequestBody body);

    @POST("/api/shopOrder/orderDetail")
    Observable<ShopOrderOrderDetail> PostShopOrderOrderDetail(@Body RequestBody body);

    /**
     * The path segment ViewLogistics starts with a capital V and is sent exactly as written.
     */
    @POST("/api/shopOrder/ViewLogistics")
    Observable<ShopOrderViewLogistics> PostShopOrderViewLogistics(@Body RequestBody body);

    /**
     * Returns BaseBean only.
     */
    @POST("/api/shopOrder/writeNumber")
    Observable<BaseBean> PostShopOrderWriteNumber(@Body RequestBody body);

    /**
     * adds and del both parse into AddressManage, and lists returns AddressLists.
     */
    @POST("/api/address/adds")
    Observable<AddressManage> PostAddressAdds(@Body RequestBody body);

    @POST("/api/address/lists")
    Observable<AddressLists> PostAddressLists(@Body RequestBody body);

    /**
     * Shares AddressManage with adds.
     */
    @POST("/api/address/del")
    Observable<AddressManage> PostAddressDel(@Body RequestBody body);

    /**
     * Returns ShopNewProduct, used by no other method here.
     */
    @POST("/api/shop/newProduct")
    Observable<ShopNewProduct> PostShopNewProduct(@Body RequestBody body);

    /**
     * Returns ShopSearchList, distinct from ShopSearchPage.
     */
    @POST("/api/shop/searchList")
    Observable<ShopSearchList> PostShopSearchList(@Body RequestBody body);

    /**
     * The event vote, fieldList, declarationList, declarationRecords and showDetail calls each
     * have their own Event-prefixed bean.
     */
    @POST("/api/event/vote")
    Observable<EventVote> PostEventVote(@Body RequestBody body);

    @POST("/api/event/fieldList")
    Observable<EventFieldList> PostEventFieldList(@Body RequestBody body);

    @POST("/api/event/declarationList")
    Observable<EventDeclarationList> PostEventDeclarationList(@Body RequestBody body);

    /**
     * declarationRecords returns EventDeclarationRecords, separate from EventDeclarationList.
     */
    @POST("/api/event/declarationRecords")
    Observable<EventDeclarationRecords> PostEventDeclarationRecords(@Body RequestBody body);

    /**
     * Returns EventShowDetail, paired in name with EventShowList from event/showList.
     */
    @POST("/api/event/showDetail")
    Observable<EventShowDetail> PostEventShowDetail(@Body RequestBody body);

    /**
     * The segment getrefundContent uses a lowercase r and is sent as written. It returns
     * ShopOrderGetRefundContent.
     */
    @POST("/api/shopOrder/getrefundContent")
    Observable<ShopOrderGetRefundContent> PostShopOrderGetRefundContent(@Body RequestBody body);

    /**
     * shopOrder/refund returns BaseBean, while order/refund returns OrderRefund.
     */
    @POST("/api/shopOrder/refund")
    Observable<BaseBean> PostShopOrderRefund(@Body RequestBody body);

    /**
     * Returns ShopOrderRefundDetail, distinct from OrderRefundDetail under order.
     */
    @POST("/api/shopOrder/refundDetail")
    Observable<ShopOrderRefundDetail> PostShopOrderRefundDetail(@Body RequestBody body);
}
