/*
 * Turns a caller's list of key/value entries into one signed multipart form body and sends it to
 * the backend endpoint chosen by an integer request type. Entries keyed image that carry a File
 * become binary parts. Other entries with a non-empty key become text fields, and a millisecond
 * timestamp and a fixed version field are appended to them. That text list, and only that list, is
 * passed to JiaMi.getInstance().getSort to produce a sign field, which is added last. The switch
 * then picks one service method, and NetManager.method receives the resulting call together with
 * requestType and the ICommonView.
 */
package com.garvotia.user.model;

import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.NetManager;
import com.garvotia.user.frame.http.inteceptor.LogUtils;
import com.garvotia.user.view.JiaMi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static com.garvotia.user.frame.Config.BASEURL;

/**
 * Holds no fields, so each getData call is self-contained. The builder and both lists are created
 * per call, and nothing from one request carries over into the next, whichever requestType it
 * used.
 */
public class TestModel implements ICommonModel {
    /**
     * Contract of getData: requestType must equal one of the ApiConfig constants in the switch
     * below. Otherwise the body is still built, but nothing is sent and view is never called from
     * here. prams may be empty, which means a request with no caller fields. When it is not empty,
     * its first element must be a List<Rong>, and any further elements are ignored. A null prams
     * array fails at the length check with a NullPointerException, before any network work.
     */
    @Override
    public void getData(int requestType, ICommonView view, Object[] prams) {
        // Obtained once per call and used for both steps of every case. getNetService supplies the
        // service object whose method builds the call, and method on this same instance receives
        // that call along with requestType and view.
        NetManager netManager = NetManager.getNetManager();
        // The builder keeps parts in insertion order. Image files come first, because the first
        // loop adds them as it meets them; then every text field; then sign last. FORM makes the
        // body multipart/form-data. Without setType, okhttp's builder would default to
        // multipart/mixed.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单类型
        List<Rong> paramsValue = new ArrayList<>();
        // With an empty prams the first loop runs zero times, so the body carries only timestamp,
        // version and sign.
        if (prams.length == 0) {
            paramsValue = new ArrayList<>();
        } else {
            // Unchecked cast. At this point only the List type itself is checked. A list holding
            // something other than Rong fails later with ClassCastException, when the loop first
            // reads an element. The caller's list is only read, never changed, because every
            // addition below goes to the separate params list.
            paramsValue = (List<Rong>) prams[0];
        }
        // params holds only text fields. It is both the source of the text parts and the exact
        // list handed to getSort, so whatever is added to it is signed and whatever is left out,
        // such as file parts, is not.
        List<Rong> params = new ArrayList<>();
        // Worked example with five entries: (page,"1"), ("","x"), (image with a File), (name,null)
        // and (image, value "abc", no File). page goes to params, and the empty key is dropped.
        // The first image becomes a file part at once. name goes to params. The second image has
        // no File, so it goes to params as text. params later holds page, name, image, timestamp
        // and version, five entries. The body gets seven parts: the file, page=1, name="",
        // image=abc, timestamp, version and sign.
        for (int i = 0; i < paramsValue.size(); i++) {//按照要求赋值map当前请求参数并且加入到集合中去
            // An entry with an empty key fails this test and the image test below, so it is
            // dropped without any error. A null key throws NullPointerException on length(). Keys
            // are compared exactly, so "Image" or "image " count as ordinary text fields.
            if (paramsValue.get(i).getKey().length() > 0 && !paramsValue.get(i).getKey().equals("image")) {//文本数据
                params.add(paramsValue.get(i));
            }
            // A separate if instead of else-if changes nothing here, because an "image" key has
            // already failed the first test. Each entry therefore lands in exactly one place:
            // params, a file part, or nowhere.
            if (paramsValue.get(i).getKey().equals("image")) {
                // An image entry without a File is handled as plain text. Its value is signed and
                // sent as a normal field named image, and it goes through the null handling of the
                // second loop like any other field.
                if (paramsValue.get(i).getFile() == null) {//文本数据
                    params.add(paramsValue.get(i));
                } else {//文件
                    // The file part goes into the builder right away, so it comes before all text
                    // parts in the body. It never enters params, so the sign covers neither the
                    // file's contents nor the fact that a file was attached.
                    File file = paramsValue.get(i).getFile();
                    builder.addFormDataPart("image", "111.jpg",
                            RequestBody.create(MediaType.parse("image/*"), file));
                }

            }
        }


        // Read once, so the timestamp field and the sign computed from params use the same value.
        // It is the millisecond count written as plain decimal digits, with no separators or time
        // zone.
        String time = System.currentTimeMillis() + "";
        // Appended after the caller's fields, so they sit at the end of params when it is signed.
        // A caller entry with the key timestamp or version is not replaced. Both copies would be
        // sent as separate parts and both passed to getSort.
        params.add(new Rong("timestamp", time));
        params.add(new Rong("version", "v1"));//过载请求参数

        // This second pass turns every params entry into a text part in list order, including the
        // two just appended. So timestamp and version follow the caller's fields in the body as
        // well as in the signed list.
        for (int i = 0; i < params.size(); i++) {//按照要求赋值map当前请求参数并且加入到集合中去
            // Only the form part is blanked here. The Rong in params keeps its null value, and
            // that unchanged list is what getSort receives below.
            if (params.get(i).getValue() == null) {//数据为空转为空字符串
                builder.addFormDataPart(params.get(i).getKey(), "");
            } else if (params.get(i).getValue().equals("null")) {//数据为null转为空字符串
                builder.addFormDataPart(params.get(i).getKey(), "");
            } else {//有数据正常传递
                // Values are sent exactly as given, with no trimming or encoding step here. An
                // empty string stays an empty field rather than being dropped.
                builder.addFormDataPart(params.get(i).getKey(), params.get(i).getValue());
            }
        }

        //签名排序 提交必须要有sign  并且按照顺序
        builder.addFormDataPart("sign", JiaMi.getInstance().getSort(params));
        // getSort is called a second time with the same params list, only to log. params has not
        // changed since the sign part was added, so the logged string matches the sign field in
        // the body.
        LogUtils.i("请求参数:" + JiaMi.getInstance().getSort(params));
        // build always has parts to work with here, which okhttp requires. timestamp, version and
        // sign are always added, so the body has at least three parts even with no caller fields.
        // The body is built before the switch, so it is created even when requestType matches no
        // case.
        MultipartBody body = builder.build();
        // Dispatch table in which cases differ only in the service method that receives body. Case
        // labels must be compile-time int constants and pairwise distinct, or the switch will not
        // compile. Adding an endpoint takes a constant in ApiConfig, a method in the service
        // interface, and a case here. Nothing follows the switch, so getData returns as soon as
        // netManager.method returns or no case matches.
        switch (requestType) {
            // The first endpoints get no special handling. There are no extra headers, tokens or
            // checks per case; whatever a login needs must already be among the caller's entries
            // in prams.
            case ApiConfig.phoneSmsLogin:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPhoneSmsLogin(body), requestType, view);
                // Each break is required. Java switch falls through, so a missing break would also
                // send the same body to the next case's endpoint, and the view would get a second
                // result under the same requestType.
                break;
            case ApiConfig.getSms:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetSms(body), requestType, view);
                break;
            // PostGoods is a separate method from PostGoodsInfo (venue_goodsInfo), PostGoodsList
            // (SUN_WATCH_GOODS_LIST) and PostGoodDetail (SUN_WATCH_GOODS_DETAIL). Similar names in
            // the service interface belong to different keys, so match exact method names when
            // tracing an endpoint.
            case ApiConfig.goods:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoods(body), requestType, view);
                break;
            case ApiConfig.getArea:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetArea(body), requestType, view);
                break;
            case ApiConfig.getResortByArea:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetResortByArea(body), requestType, view);
                break;
            case ApiConfig.modularByPosition:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostModularByPosition(body), requestType, view);
                break;
            // hotSearchByPosition calls PostHotSearchByPosition, and indexHotSearchByPosition
            // further down calls PostIndexHotSearchByPosition. The two keys reach separate
            // endpoints, and the view can tell their results apart by requestType.
            case ApiConfig.hotSearchByPosition:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotSearchByPosition(body), requestType, view);
                break;
            case ApiConfig.getModularTop:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetModularTop(body), requestType, view);
                break;
            // PostResortGoodsLists ends in s and is a different method from PostResortGoodsList,
            // which zoneresortGoodsList calls. The resortGoods_ keys here and the later info1,
            // coupon and goodsInfo keys each call their own method.
            case ApiConfig.resortGoods_lists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsLists(body), requestType, view);
                break;
            case ApiConfig.resortGoods_info:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsInfo(body), requestType, view);
                break;
            // The service method's name drops the resortGoods prefix, so look it up as
            // PostPriceDate. Each other price-date key (teaching_priceDate, rinkPriceDate,
            // venuePriceDate, hotelComboPriceDate, TB_hotelComboPriceDate) calls its own method.
            case ApiConfig.resortGoods_priceDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPriceDate(body), requestType, view);
                break;
            case ApiConfig.bannerByGoodsId:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostBannerByGoodsId(body), requestType, view);
                break;
            // bannerByGoodsId, getBanner and matchActivity_banner are three separate banner
            // endpoints. A body change such as a new caller field reaches only the key whose
            // caller adds it, since prams is built per call.
            case ApiConfig.getBanner:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetBanner(body), requestType, view);
                break;
            // The five ticketPerson keys call five separate methods, but all receive the same kind
            // of body. Only requestType, passed through to netManager.method, lets the view tell
            // their results apart.
            case ApiConfig.ticketPerson_lists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonLists(body), requestType, view);
                break;
            case ApiConfig.ticketPerson_add:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonAdd(body), requestType, view);
                break;
            case ApiConfig.ticketPerson_update:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonUpdate(body), requestType, view);
                break;
            case ApiConfig.ticketPerson_delete:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonDelete(body), requestType, view);
                break;
            case ApiConfig.ticketPerson_info:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersoninfo(body), requestType, view);
                break;
            case ApiConfig.getDuration:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetDuration(body), requestType, view);
                break;
            // coupon is one of many coupon-named keys, among them matchProject_coupon,
            // venue_coupon, rinkCoupon, studyCoupon, COUPON_ACTIVITY and TB_hotelCombo_coupon.
            // Each calls a distinct service method, so changing one coupon endpoint affects only
            // its own key.
            case ApiConfig.coupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoupon(body), requestType, view);
                break;
            // The invoked method is spelled PostMatchActivitylists, with a lowercase l. Java
            // matches method names exactly, so this call and the interface declaration have to
            // stay in step if either is renamed.
            case ApiConfig.matchActivity_lists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivitylists(body), requestType, view);
                break;
            case ApiConfig.matchActivity_banner:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityBanner(body), requestType, view);
                break;
            case ApiConfig.matchActivity_info:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityInfo(body), requestType, view);
                break;
            case ApiConfig.matchProject_lists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectLists(body), requestType, view);
                break;
            // matchProject_checkCode, zoneCheckCode and clubCheckCode are three separate
            // endpoints, each with its own service method, even though their key names share the
            // checkCode suffix.
            case ApiConfig.matchProject_checkCode:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectCheckCode(body), requestType, view);
                break;
            case ApiConfig.matchProject_field:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectField(body), requestType, view);
                break;
            // The switch never checks whether a file part is present. A caller of this upload key
            // must put an image entry with a File into prams; without one, the request is still
            // sent with text parts only. Any other key could carry a file part the same way.
            case ApiConfig.system_uploadImg:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemUploadImg(body), requestType, view);
                break;
            case ApiConfig.matchProject_coupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectCoupon(body), requestType, view);
                break;
            case ApiConfig.matchProject_info:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectInfo(body), requestType, view);
                break;
            case ApiConfig.teaching_lists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingLists(body), requestType, view);
                break;
            case ApiConfig.teaching_priceDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingPriceDate(body), requestType, view);
                break;
            // resortGoods_info and resortGoods_info1 are distinct constants calling
            // PostResortGoodsInfo and PostResortGoodsInfo1, so the same data path leads to two
            // endpoints that report back under different request types.
            case ApiConfig.resortGoods_info1:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsInfo1(body), requestType, view);
                break;
            case ApiConfig.resortGoods_getResort:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingGetResort(body), requestType, view);
                break;
            case ApiConfig.resortGoods_coupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingCoupon(body), requestType, view);
                break;
            case ApiConfig.resortWriteOff:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortWriteOff(body), requestType, view);
                break;
            // The order_ keys here form one family, and the shopOrder keys near the end form
            // another. Their refund and detail calls go to different methods, for example
            // PostOrderRefund versus PostShopOrderRefund and PostOrderRefundDetail versus
            // PostShopOrderRefundDetail.
            case ApiConfig.order_list:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderList(body), requestType, view);
                break;
            case ApiConfig.order_submit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderSubmit(body), requestType, view);
                break;
            case ApiConfig.order_info:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderInfo(body), requestType, view);
                break;
            case ApiConfig.order_refund:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderRefund(body), requestType, view);
                break;
            case ApiConfig.order_cancelMessage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderCancelMessage(body), requestType, view);
                break;
            case ApiConfig.venue_coupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueCoupon(body), requestType, view);
                break;
            case ApiConfig.hotelCombo_coupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboCoupon(body), requestType, view);
                break;
            // The key venue_goodsInfo invokes PostGoodsInfo, a name without the venue prefix.
            // PostGoodsInfo is different from PostResortGoodsGoodsInfo, PostRinkGoodsInfo and
            // PostShopGoodsDetail elsewhere in the switch.
            case ApiConfig.venue_goodsInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoodsInfo(body), requestType, view);
                break;
            // Payment-related keys are spread through the switch rather than grouped: this one,
            // aliOrder, pay0, dcPay, payAbcPlaceOrder, payUcPay, the shopOrder pay keys and
            // SUN_PAY_JFQ_PAY. Each is an ordinary case with no extra step before sending.
            case ApiConfig.wxOrder:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWxOrder(body), requestType, view);
                break;
            case ApiConfig.hotelInfos:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelInfos(body), requestType, view);
                break;
            case ApiConfig.hotelCombo_info:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboInfo(body), requestType, view);
                break;
            case ApiConfig.aliOrder:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAliOrder(body), requestType, view);
                break;
            case ApiConfig.matchSubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchSubmit(body), requestType, view);
                break;
            // cancel, cancellation and order_cancelMessage each call their own method. Choosing
            // between them depends only on the requestType the caller passes, never on the content
            // of the body.
            case ApiConfig.cancel:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCancel(body), requestType, view);
                break;
            case ApiConfig.idNumber:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIdNumber(body), requestType, view);
                break;
            case ApiConfig.idNumberSubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIdNumberSubmit(body), requestType, view);
                break;
            case ApiConfig.getIdNumber:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetIdNumber(body), requestType, view);
                break;
            // UpdateUserInfo starts with a capital U, and userInfo does not. The two constants are
            // separate case labels with separate methods, and neither name affects the form fields
            // sent.
            case ApiConfig.UpdateUserInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUpdateUserInfo(body), requestType, view);
                break;
            case ApiConfig.userInfo:

                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserInfo(body), requestType, view);
                break;
            case ApiConfig.newestPackage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostNewestPackage(body), requestType, view);
                break;
            case ApiConfig.gaodeWeather:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGaodeWeather(body), requestType, view);
                break;
            // OfficialData calls PostOfficialData, and SUN_OfficialData near the end calls
            // PostOfficialDataNew. Both endpoints stay reachable, chosen only by requestType.
            case ApiConfig.OfficialData:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOfficialData(body), requestType, view);
                break;
            case ApiConfig.openScreen:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOpenScreen(body), requestType, view);
                break;
            case ApiConfig.pay0:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPay0(body), requestType, view);
                break;
            case ApiConfig.userProposal:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserProposal(body), requestType, view);
                break;
            case ApiConfig.index:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndex(body), requestType, view);
                break;
            // The invoked method starts with PostoneClickLogin in lowercase, unlike most Post
            // names. It has to match the interface declaration exactly.
            case ApiConfig.oneClickLogin:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostoneClickLogin(body), requestType, view);
                break;
            case ApiConfig.cateList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCateList(body), requestType, view);
                break;
            case ApiConfig.findList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFindList(body), requestType, view);
                break;
            case ApiConfig.circleDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCircleDetail(body), requestType, view);
                break;
            case ApiConfig.commentList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentList(body), requestType, view);
                break;
            // Calls the same service method as commentList. The server gets an identical request
            // when the params match; only the requestType given to netManager.method differs, so
            // the view can handle this response apart from the commentList one.
            case ApiConfig.commentList_jiazai:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentList(body), requestType, view);
                break;
            // commentList_xia uses its own PostCommentListXia, unlike commentList_jiazai above,
            // which reuses PostCommentList.
            case ApiConfig.commentList_xia:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentListXia(body), requestType, view);
                break;
            // addCircle, like the upload key, can carry image files if the caller puts File
            // entries in prams. Those files are not signed; only the text fields are.
            case ApiConfig.addCircle:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddCircle(body), requestType, view);
                break;
            // The zone keys here call methods without the zone prefix (PostZoneHome,
            // PostResortGoodsList, PostHotelGoodsList). Later zone keys, such as zoneTeamGoods,
            // zoneGetLevel and zoneTabbar, call methods that keep it.
            case ApiConfig.zonezoneHome:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneHome(body), requestType, view);
                break;
            case ApiConfig.zoneresortGoodsList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsList(body), requestType, view);
                break;
            case ApiConfig.zonehotelGoodsList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelGoodsList(body), requestType, view);
                break;
            case ApiConfig.advertisement:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAdvertisement(body), requestType, view);
                break;
            case ApiConfig.hotelCombo_getResort:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetResort(body), requestType, view);
                break;
            case ApiConfig.hotelCombo_getHotel:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetHotel(body), requestType, view);
                break;
            case ApiConfig.cancellation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCancellation(body), requestType, view);
                break;
            case ApiConfig.resortGoods_goodsInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsGoodsInfo(body), requestType, view);
                break;
            case ApiConfig.cardInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCardInfo(body), requestType, view);
                break;
            case ApiConfig.exchange:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostExchange(body), requestType, view);
                break;
            case ApiConfig.getDocById:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetDocById(body), requestType, view);
                break;
            // The like, collect and follow keys each call a separate method. Repeating one, such
            // as a like followed by another like, sends two fresh bodies with new timestamps,
            // because nothing here remembers earlier requests.
            case ApiConfig.postComments:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPostComments(body), requestType, view);
                break;
            case ApiConfig.commentLike:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentLike(body), requestType, view);
                break;
            case ApiConfig.circleLikes:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCircleLikes(body), requestType, view);
                break;
            case ApiConfig.circleCollection:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCircleCollection(body), requestType, view);
                break;
            case ApiConfig.followUsers:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFollowUsers(body), requestType, view);
                break;
            case ApiConfig.collectionList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCollectionList(body), requestType, view);
                break;
            case ApiConfig.dcPay:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostDcPay(body), requestType, view);
                break;
            case ApiConfig.followList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFollowList(body), requestType, view);
                break;
            case ApiConfig.userHomepage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserHomepage(body), requestType, view);
                break;
            // passwordLogin, register, updatePassword and updatePhone get the same treatment as
            // every case. Any values they carry go through the null and "null" blanking, so a
            // literal password "null" would be sent as an empty field.
            case ApiConfig.passwordLogin:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPasswordLogin(body), requestType, view);
                break;
            case ApiConfig.register:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRegister(body), requestType, view);
                break;
            case ApiConfig.updatePassword:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUpdatePassword(body), requestType, view);
                break;
            case ApiConfig.updatePhone:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUpdatePhone(body), requestType, view);
                break;
            // getAreaV2 calls PostGetAreaV2, while getArea earlier still calls PostGetArea. Both
            // versions stay reachable side by side, and zoneGetCityList and zoneGetCityListV2
            // follow the same pattern.
            case ApiConfig.getAreaV2:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetAreaV2(body), requestType, view);
                break;
            // The rink keys here and rinkZoneCoupon further down form one family. Keys of a family
            // are not always next to each other in this switch, so search by prefix when changing
            // them.
            case ApiConfig.rinkGetCate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkGetCate(body), requestType, view);
                break;
            case ApiConfig.rinkGoodsList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkGoodsList(body), requestType, view);
                break;
            case ApiConfig.rinkRinkList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkRinkList(body), requestType, view);
                break;
            case ApiConfig.rinkRinkInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkRinkInfo(body), requestType, view);
                break;
            case ApiConfig.rinkPriceDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkPriceDate(body), requestType, view);
                break;
            case ApiConfig.rinkRinkDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkRinkDetail(body), requestType, view);
                break;
            case ApiConfig.rinkGoodsInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkGoodsInfo(body), requestType, view);
                break;
            case ApiConfig.rinkCoupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkCoupon(body), requestType, view);
                break;
            // messagesList, messageDetail and messageRead sit here, while messageNum and
            // MSG_READ_ALL come much later. Each has its own method and its own request type.
            case ApiConfig.messagesList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessagesList(body), requestType, view);
                break;
            case ApiConfig.messageDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessageDetail(body), requestType, view);
                break;
            case ApiConfig.messageRead:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessageRead(body), requestType, view);
                break;
            case ApiConfig.createDeposit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCreateDeposit(body), requestType, view);
                break;
            case ApiConfig.changeUseDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostChangeUseDate(body), requestType, view);
                break;
            case ApiConfig.zonePlaceList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZonePlaceList(body), requestType, view);
                break;
            case ApiConfig.zoneTeamGoods:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneTeamGoods(body), requestType, view);
                break;
            case ApiConfig.resortResortInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortResortInfo(body), requestType, view);
                break;
            case ApiConfig.zoneGetLevel:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetLevel(body), requestType, view);
                break;
            case ApiConfig.orderEvaluationSubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderEvaluationSubmit(body), requestType, view);
                break;
            case ApiConfig.orderEvaluationOrderInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderEvaluationOrderInfo(body), requestType, view);
                break;
            case ApiConfig.resortDesc:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortDesc(body), requestType, view);
                break;
            // userCertificateList sits here, and userCertificateInfo appears among the rating
            // keys. The instructor, referee and coach certificate keys are separate endpoints
            // again.
            case ApiConfig.userCertificateList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserCertificateList(body), requestType, view);
                break;
            case ApiConfig.resortGoodsZoneCoupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsZoneCoupon(body), requestType, view);
                break;
            case ApiConfig.rinkZoneCoupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkZoneCoupon(body), requestType, view);
                break;
            case ApiConfig.zoneCheckCode:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneCheckCode(body), requestType, view);
                break;
            case ApiConfig.zoneGetCityList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetCityList(body), requestType, view);
                break;
            case ApiConfig.hotelComboHotHotel:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHotHotel(body), requestType, view);
                break;
            case ApiConfig.hotelComboGoodsList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGoodsList(body), requestType, view);
                break;
            case ApiConfig.zoneExamList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneExamList(body), requestType, view);
                break;
            case ApiConfig.messageNum:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessageNum(body), requestType, view);
                break;
            case ApiConfig.ossToken:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOssToken(body), requestType, view);
                break;
            // The rating keys run through this block, and ratingGetCate and ratingGetAssessor
            // appear later. ratingSendEmail and eventSendEmail are different endpoints.
            case ApiConfig.ratingTypeList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingTypeList(body), requestType, view);
                break;
            case ApiConfig.ratingRatingList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingRatingList(body), requestType, view);
                break;
            case ApiConfig.ratingTypeDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingTypeDetail(body), requestType, view);
                break;
            case ApiConfig.ratingRatingDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingRatingDetail(body), requestType, view);
                break;
            case ApiConfig.ratingApplicationRecord:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingApplicationRecord(body), requestType, view);
                break;
            case ApiConfig.ratingApplicationDetails:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingApplicationDetails(body), requestType, view);
                break;
            case ApiConfig.userCertificateInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserCertificateInfo(body), requestType, view);
                break;
            case ApiConfig.ratingFieldList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingFieldList(body), requestType, view);
                break;
            case ApiConfig.ratingRatingApplication:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingRatingApplication(body), requestType, view);
                break;
            case ApiConfig.orderRatingOrderInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderRatingOrderInfo(body), requestType, view);
                break;
            case ApiConfig.ratingCoupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingCoupon(body), requestType, view);
                break;
            case ApiConfig.ratingSubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingSubmit(body), requestType, view);
                break;
            case ApiConfig.ratingApplicationInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingApplicationInfo(body), requestType, view);
                break;
            case ApiConfig.ratingSendEmail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingSendEmail(body), requestType, view);
                break;
            // The fitnessPath keys are split across several places in the switch, including
            // GetSite, VenueList, VenueCate and PlaceDetail further down. Each calls its own
            // PostFitnessPath method.
            case ApiConfig.fitnessPathSiteInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathSiteInfo(body), requestType, view);
                break;
            case ApiConfig.fitnessPathUsageMethod:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathUsageMethod(body), requestType, view);
                break;
            case ApiConfig.fitnessPathGetRegion:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathGetRegion(body), requestType, view);
                break;
            case ApiConfig.fitnessPathSiteList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathSiteList(body), requestType, view);
                break;
            case ApiConfig.fitnessPathAdds:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathAdds(body), requestType, view);
                break;
            case ApiConfig.fitnessPathLists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathLists(body), requestType, view);
                break;
            case ApiConfig.matchActivityLeagueTable:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityLeagueTable(body), requestType, view);
                break;
            case ApiConfig.matchActivityProjectList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityProjectList(body), requestType, view);
                break;
            case ApiConfig.matchActivityScoreSearch:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityScoreSearch(body), requestType, view);
                break;
            // Here and in the index keys that follow, the method name drops part of the key, for
            // example PostSystemImgConfig and PostRecommendList. Trace such endpoints by the
            // called method name, not by the constant.
            case ApiConfig.systemGetSystemImgConfig:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemImgConfig(body), requestType, view);
                break;
            case ApiConfig.indexRecommendList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRecommendList(body), requestType, view);
                break;
            case ApiConfig.indexHomeProductList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHomeProductList(body), requestType, view);
                break;
            case ApiConfig.indexHomeTopProductList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHomeTopProductList(body), requestType, view);
                break;
            case ApiConfig.indexHomeDirectList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHomeDirectList(body), requestType, view);
                break;
            // The event keys here have counterparts among the rating keys (TypeDetail, SendEmail,
            // ApplicationRecord, FieldList). They are separate endpoints, each with its own
            // method.
            case ApiConfig.eventTypeList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventTypeList(body), requestType, view);
                break;
            case ApiConfig.eventShowList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventShowList(body), requestType, view);
                break;
            case ApiConfig.eventShowDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventShowDetail(body), requestType, view);
                break;
            case ApiConfig.eventVote:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventVote(body), requestType, view);
                break;
            case ApiConfig.eventTypeDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventTypeDetail(body), requestType, view);
                break;
            case ApiConfig.eventSendEmail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventSendEmail(body), requestType, view);
                break;
            case ApiConfig.eventApplicationRecord:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplicationRecord(body), requestType, view);
                break;
            case ApiConfig.eventApplicationDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplicationDetail(body), requestType, view);
                break;
            case ApiConfig.eventFieldList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventFieldList(body), requestType, view);
                break;
            case ApiConfig.eventApplication:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplication(body), requestType, view);
                break;
            case ApiConfig.eventApplicationInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplicationInfo(body), requestType, view);
                break;
            // The instructor, referee, coach and aider families repeat much the same set of
            // suffixes, such as Lists, RankList, ClockList, Detail, ClockIn, Information and
            // PerfectInformation. A change meant for all four needs four separate edits here and
            // in the service interface.
            case ApiConfig.instructorLists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorLists(body), requestType, view);
                break;
            case ApiConfig.instructorCateList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorCateList(body), requestType, view);
                break;
            case ApiConfig.instructorSiteList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorSiteList(body), requestType, view);
                break;
            case ApiConfig.instructorRankList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorRankList(body), requestType, view);
                break;
            case ApiConfig.instructorDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorDetail(body), requestType, view);
                break;
            case ApiConfig.instructorClockList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorClockList(body), requestType, view);
                break;
            case ApiConfig.instructorClockIn:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorClockIn(body), requestType, view);
                break;
            case ApiConfig.instructorInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorInformation(body), requestType, view);
                break;
            case ApiConfig.instructorPerfectInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorPerfectInformation(body), requestType, view);
                break;
            case ApiConfig.instructorGetDepartment:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorGetDepartment(body), requestType, view);
                break;
            case ApiConfig.instructorCertificateDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorCertificateDetail(body), requestType, view);
                break;
            case ApiConfig.instructorAddCertificate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorAddCertificate(body), requestType, view);
                break;
            // Other referee keys live apart from this block: refereeGetGroup appears later, after
            // the event declaration keys. Search by prefix before assuming the block is complete.
            case ApiConfig.refereeList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeList(body), requestType, view);
                break;
            case ApiConfig.refereeCateList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeCateList(body), requestType, view);
                break;
            case ApiConfig.refereeDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeDetail(body), requestType, view);
                break;
            case ApiConfig.refereeClockList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeClockList(body), requestType, view);
                break;
            case ApiConfig.refereeRankList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeRankList(body), requestType, view);
                break;
            case ApiConfig.refereeClockIn:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeClockIn(body), requestType, view);
                break;
            case ApiConfig.refereeInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeInformation(body), requestType, view);
                break;
            case ApiConfig.refereePerfectInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereePerfectInformation(body), requestType, view);
                break;
            case ApiConfig.refereeCertificateDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeCertificateDetail(body), requestType, view);
                break;
            case ApiConfig.refereeAddCertificate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeAddCertificate(body), requestType, view);
                break;
            case ApiConfig.refereeMatchList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeMatchList(body), requestType, view);
                break;
            case ApiConfig.refereeMatchProject:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeMatchProject(body), requestType, view);
                break;
            // The coach block follows the same shape as the instructor and referee blocks. Its
            // department and school keys each call the method written in their own case.
            case ApiConfig.coachLists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachLists(body), requestType, view);
                break;
            case ApiConfig.coachCateList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachCateList(body), requestType, view);
                break;
            case ApiConfig.coachSchoolList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSchoolList(body), requestType, view);
                break;
            case ApiConfig.coachGetDepartment:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachSchoolList(body), requestType, view);
                break;
            case ApiConfig.coachClockIn:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachClockIn(body), requestType, view);
                break;
            case ApiConfig.coachRankList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachRankList(body), requestType, view);
                break;
            case ApiConfig.coachDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachDetail(body), requestType, view);
                break;
            case ApiConfig.coachClockList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachClockList(body), requestType, view);
                break;
            case ApiConfig.coachInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachInformation(body), requestType, view);
                break;
            case ApiConfig.coachPerfectInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachPerfectInformation(body), requestType, view);
                break;
            case ApiConfig.coachCertificateDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachCertificateDetail(body), requestType, view);
                break;
            case ApiConfig.coachAddCertificate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachAddCertificate(body), requestType, view);
                break;
            case ApiConfig.aiderLists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderLists(body), requestType, view);
                break;
            case ApiConfig.aiderRankList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderRankList(body), requestType, view);
                break;
            case ApiConfig.aiderClockList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderClockList(body), requestType, view);
                break;
            case ApiConfig.aiderDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderDetail(body), requestType, view);
                break;
            case ApiConfig.aiderClockIn:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderClockIn(body), requestType, view);
                break;
            case ApiConfig.aiderInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderInformation(body), requestType, view);
                break;
            case ApiConfig.aiderPerfectInformation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderPerfectInformation(body), requestType, view);
                break;
            // personnelLists and personnelDetail form a small family with just list and detail
            // calls, each with its own method.
            case ApiConfig.personnelLists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPersonnelLists(body), requestType, view);
                break;
            case ApiConfig.personnelDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPersonnelDetail(body), requestType, view);
                break;
            case ApiConfig.ratingGetCate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingGetCate(body), requestType, view);
                break;
            case ApiConfig.ratingGetAssessor:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingGetAssessor(body), requestType, view);
                break;
            // payAbcPlaceOrder takes the same body-building path as every non-payment call. Any
            // order identifiers must already be entries in prams, since this model adds only
            // timestamp, version and sign.
            case ApiConfig.payAbcPlaceOrder:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayAbcPlaceOrder(body), requestType, view);
                break;
            case ApiConfig.zoneGetCityListV2:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetCityListV2(body), requestType, view);
                break;
            case ApiConfig.zoneGetProductList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetProductList(body), requestType, view);
                break;
            case ApiConfig.zoneGetZeroProductList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetZeroProductList(body), requestType, view);
                break;
            case ApiConfig.fitnessPathGetSite:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathGetSite(body), requestType, view);
                break;
            case ApiConfig.eventDeclarationList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventDeclarationList(body), requestType, view);
                break;
            case ApiConfig.eventDeclarationRecords:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventDeclarationRecords(body), requestType, view);
                break;
            case ApiConfig.eventContents:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventContents(body), requestType, view);
                break;
            case ApiConfig.refereeGetGroup:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeGetGroup(body), requestType, view);
                break;
            case ApiConfig.venueLists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueLists(body), requestType, view);
                break;
            case ApiConfig.venueVenueList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueVenueList(body), requestType, view);
                break;
            case ApiConfig.venuePriceDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenuePriceDate(body), requestType, view);
                break;
            case ApiConfig.venueVenueInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueVenueInfo(body), requestType, view);
                break;
            // The hotelCombo keys are spread across several blocks: coupon, info, getResort,
            // getHotel, HotHotel, GoodsList, the price and hotel-info keys here, and the home,
            // area, resorts and recommended keys later. Each TB_ key near the end has its own
            // PostTb method.
            case ApiConfig.hotelComboPriceDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboPriceDate(body), requestType, view);
                break;
            case ApiConfig.hotelComboHotelInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHotelInfo(body), requestType, view);
                break;
            case ApiConfig.hotelComboHotelInfos:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHotelInfos(body), requestType, view);
                break;
            case ApiConfig.fitnessPathVenueList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathVenueList(body), requestType, view);
                break;
            case ApiConfig.venueGetCate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueGetCate(body), requestType, view);
                break;
            case ApiConfig.fitnessPathVenueCate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathVenueCate(body), requestType, view);
                break;
            case ApiConfig.fitnessPathPlaceDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathPlaceDetail(body), requestType, view);
                break;
            // The matchActivity question keys here run alongside the earlier matchActivity lists,
            // banner, info, LeagueTable, ProjectList, ScoreSearch and RankList keys. All of them
            // are independent cases.
            case ApiConfig.matchActivityGetQuestion:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityGetQuestion(body), requestType, view);
                break;
            case ApiConfig.matchActivityQuestionSubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityQuestionSubmit(body), requestType, view);
                break;
            case ApiConfig.matchActivityQuestionLogList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityQuestionLogList(body), requestType, view);
                break;
            case ApiConfig.matchActivityQuestionLogDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityQuestionLogDetail(body), requestType, view);
                break;
            case ApiConfig.matchActivityRankList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityRankList(body), requestType, view);
                break;
            case ApiConfig.orderPaySuccess:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderPaySuccess(body), requestType, view);
                break;
            // The key is payCouponGetPayCouponList, but the invoked method is
            // PostPayCouponGetCouponList, with Pay dropped before CouponList.
            case ApiConfig.payCouponGetPayCouponList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayCouponGetCouponList(body), requestType, view);
                break;
            case ApiConfig.indexGetMinDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexGetMinDate(body), requestType, view);
                break;
            case ApiConfig.systemGetSetting:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemGetSetting(body), requestType, view);
                break;
            // attestationChangeAuthentication, attestationOtherAuthentication and
            // attestationAuthenticationInfo are three endpoints split across two places in the
            // switch, each with its own method.
            case ApiConfig.attestationChangeAuthentication:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAttestationChangeAuthentication(body), requestType, view);
                break;
            case ApiConfig.orderGetPayModes:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderGetPayModes(body), requestType, view);
                break;
            case ApiConfig.teachingResortList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingResortList(body), requestType, view);
                break;
            case ApiConfig.teachingInstitutionList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingInstitutionList(body), requestType, view);
                break;
            case ApiConfig.hotelComboHomePage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHomePage(body), requestType, view);
                break;
            case ApiConfig.hotelComboGetArea:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetArea(body), requestType, view);
                break;
            case ApiConfig.hotelComboGetResorts:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetResorts(body), requestType, view);
                break;
            case ApiConfig.hotelComboRecommendedList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboRecommendedList(body), requestType, view);
                break;
            case ApiConfig.teachingButtonSwitch:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingButtonSwitch(body), requestType, view);
                break;
            case ApiConfig.payUcPay:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayUcPay(body), requestType, view);
                break;
            case ApiConfig.attestationOtherAuthentication:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAttestationOtherAuthentication(body), requestType, view);
                break;
            case ApiConfig.attestationAuthenticationInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAttestationAuthenticationInfo(body), requestType, view);
                break;
            case ApiConfig.eventHomePage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventHomePage(body), requestType, view);
                break;
            // The index home keys here are separate from the earlier index, indexRecommendList and
            // indexHomeProductList keys, and from indexHomePop further down.
            case ApiConfig.indexHomePage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexHomePage(body), requestType, view);
                break;
            case ApiConfig.indexSkiPlace:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSkiPlace(body), requestType, view);
                break;
            case ApiConfig.indexAggregatedData:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexAggregatedData(body), requestType, view);
                break;
            case ApiConfig.indexSnowRanking:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSnowRanking(body), requestType, view);
                break;
            case ApiConfig.indexSearchBar:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSearchBar(body), requestType, view);
                break;
            case ApiConfig.indexSearchList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSearchList(body), requestType, view);
                break;
            case ApiConfig.indexHotSearchByPosition:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexHotSearchByPosition(body), requestType, view);
                break;
            // The club keys form one block and include clubCheckCode and clubAggregatedData. The
            // latter is separate from indexAggregatedData above.
            case ApiConfig.clubClubList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubClubList(body), requestType, view);
                break;
            case ApiConfig.clubGoodsList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubGoodsList(body), requestType, view);
                break;
            case ApiConfig.clubClubInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubClubInfo(body), requestType, view);
                break;
            case ApiConfig.clubCheckCode:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubCheckCode(body), requestType, view);
                break;
            case ApiConfig.clubAggregatedData:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubAggregatedData(body), requestType, view);
                break;
            case ApiConfig.groupBuyHomePage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGroupBuyHomePage(body), requestType, view);
                break;
            case ApiConfig.orderGroupBuySubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderGroupBuySubmit(body), requestType, view);
                break;
            case ApiConfig.venueNavigation:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueNavigation(body), requestType, view);
                break;
            // couponUserCouponList, couponGetCouponByExchangeCode and couponGetUsableCoupon are
            // separate endpoints. An exchange code or similar value reaches the server only as a
            // text field from prams.
            case ApiConfig.couponUserCouponList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCouponUserCouponList(body), requestType, view);
                break;
            case ApiConfig.couponGetCouponByExchangeCode:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCouponGetCouponByExchangeCode(body), requestType, view);
                break;
            case ApiConfig.couponGetUsableCoupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCouponGetUsableCoupon(body), requestType, view);
                break;
            case ApiConfig.orderRefundDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderRefundDetail(body), requestType, view);
                break;
            case ApiConfig.systemGetEnableReasonList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemGetEnableReasonList(body), requestType, view);
                break;
            // The study keys cover list, detail, coupon and submit. studySubmit is separate from
            // the order_submit, matchSubmit and ratingSubmit endpoints.
            case ApiConfig.studyGoodsList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudyGoodsList(body), requestType, view);
                break;
            case ApiConfig.studyGoodsDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudyGoodsDetail(body), requestType, view);
                break;
            case ApiConfig.studyCoupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudyCoupon(body), requestType, view);
                break;
            case ApiConfig.studySubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudySubmit(body), requestType, view);
                break;
            case ApiConfig.indexHomePop:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexHomePop(body), requestType, view);
                break;
            case ApiConfig.zoneTopTabbar:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneTopTabbar(body), requestType, view);
                break;
            case ApiConfig.zoneTabbar:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneTabbar(body), requestType, view);
                break;
            // The shop block runs from here to the end of the shopOrder keys, with the address
            // keys in between. The shop endpoints and the order_ endpoints are two separate
            // families.
            case ApiConfig.shopGetCate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGetCate(body), requestType, view);
                break;
            case ApiConfig.shopGoodsList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGoodsList(body), requestType, view);
                break;
            case ApiConfig.shopGoodsCate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGoodsCate(body), requestType, view);
                break;
            case ApiConfig.addressLists:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddressLists(body), requestType, view);
                break;
            case ApiConfig.shopOrderOrderList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderOrderList(body), requestType, view);
                break;
            case ApiConfig.addressAdds:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddressAdds(body), requestType, view);
                break;
            case ApiConfig.addressDel:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddressDel(body), requestType, view);
                break;
            case ApiConfig.shopOrderOrderDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderOrderDetail(body), requestType, view);
                break;
            case ApiConfig.shopNewProduct:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopNewProduct(body), requestType, view);
                break;
            case ApiConfig.shopFavoriteList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopFavoriteList(body), requestType, view);
                break;
            case ApiConfig.shopGoodsDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGoodsDetail(body), requestType, view);
                break;
            case ApiConfig.shopOrderOrderSubmit:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderOrderSubmit(body), requestType, view);
                break;
            // The shopOrder payment keys (this one, the next, and the Dc, Abc and final pay keys)
            // each call their own method. The last of them calls a method whose name does not
            // start with PostShopOrder.
            case ApiConfig.shopOrderWechatPay:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderWechatPay(body), requestType, view);
                break;
            case ApiConfig.shopOrderAliPay:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderAliPay(body), requestType, view);
                break;
            case ApiConfig.shopOrderViewLogistics:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderViewLogistics(body), requestType, view);
                break;
            case ApiConfig.shopSearchPage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopSearchPage(body), requestType, view);
                break;
            case ApiConfig.shopSearchList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopSearchList(body), requestType, view);
                break;
            case ApiConfig.shopOrderRefund:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderRefund(body), requestType, view);
                break;
            case ApiConfig.shopOrderRefundDetail:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderRefundDetail(body), requestType, view);
                break;
            case ApiConfig.shopOrderCancelOrder:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderCancelOrder(body), requestType, view);
                break;
            case ApiConfig.shopOrderConfirmOrder:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderConfirmOrder(body), requestType, view);
                break;
            case ApiConfig.shopHomePage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopHomePage(body), requestType, view);
                break;
            case ApiConfig.shopOrderDcGoodsPay:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderDcGoodsPay(body), requestType, view);
                break;
            case ApiConfig.shopOrderGetRefundContent:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderGetRefundContent(body), requestType, view);
                break;
            case ApiConfig.shopOrderWriteNumber:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderWriteNumber(body), requestType, view);
                break;
            case ApiConfig.shopOrderAbcGoodsPay:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderAbcGoodsPay(body), requestType, view);
                break;
            case ApiConfig.shopOrderICBCGoodsPay:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayICBCPay(body), requestType, view);
                break;
            // Despite the get prefix, these two service methods receive the same signed body as
            // the Post ones. The HTTP verb and path for every call come from the service interface
            // declaration, not from this switch.
            case ApiConfig.COUPON_ACTIVITY:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).getActivityCoupon(body), requestType, view);
                break;
            case ApiConfig.MSG_READ_ALL:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).getMsgRead(body), requestType, view);
                break;
            // Each TB_ key mirrors a hotelCombo key but calls its own PostTb method. Changing a
            // hotelCombo endpoint does not change its TB_ counterpart, and the reverse holds too.
            case ApiConfig.TB_hotelComboHomePage:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboHomePage(body), requestType, view);
                break;
            case ApiConfig.TB_hotelComboGetArea:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboGetArea(body), requestType, view);
                break;
            case ApiConfig.TB_hotelComboGetResorts:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboGetResorts(body), requestType, view);
                break;
            case ApiConfig.TB_hotelComboRecommendedList:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboRecommendedList(body), requestType, view);
                break;
            case ApiConfig.TB_hotelComboPriceDate:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboPriceDate(body), requestType, view);
                break;
            case ApiConfig.TB_hotelComboHotelInfo:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboHotelInfo(body), requestType, view);
                break;
            case ApiConfig.TB_hotelComboHotelInfos:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboHotelInfos(body), requestType, view);
                break;
            case ApiConfig.TB_hotelCombo_coupon:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboCoupon(body), requestType, view);
                break;
            case ApiConfig.TB_hotelCombo_info:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboInfo(body), requestType, view);
                break;
            case ApiConfig.SUN_OfficialData:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOfficialDataNew(body), requestType, view);
                break;
            // The SUN_ keys from here on each call their own method. Several of those methods drop
            // the SUN_ part of the key, for example PostThCateList and PostSaishiCateList.
            case ApiConfig.SUN_TH_CATE_LIST:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostThCateList(body), requestType, view);
                break;
            case ApiConfig.SUN_SAI_SHI_CATE_LIST:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSaishiCateList(body), requestType, view);
                break;
            case ApiConfig.SUN_SAI_SHI_DETAIL_LIST:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSaishiDetailList(body), requestType, view);
                break;
            // SUN_PAY_JFQ_PAY and SUN_PAY_JFQ_PAY_RESULT call PostJfqPay and PostJfqResult, two
            // separate requests. Each gets a fresh timestamp and sign, because every getData call
            // builds its body anew.
            case ApiConfig.SUN_PAY_JFQ_PAY:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostJfqPay(body), requestType, view);
                break;
            case ApiConfig.SUN_PAY_JFQ_PAY_RESULT:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostJfqResult(body), requestType, view);
                break;
            // SUN_WATCH_RECOMMEND calls PostRecommendGoodsList, and SUN_WATCH_GOODS_LIST calls
            // PostGoodsList. These are separate from PostRecommendList and PostGoods elsewhere in
            // the switch.
            case ApiConfig.SUN_WATCH_RECOMMEND:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRecommendGoodsList(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_MATCH_TYPE:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchType(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_GOODS_LIST:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoodsList(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_GOODS_DETAIL:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoodDetail(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_SESSION_DETAIL:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSessionDetail(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_GET_SEAT_TYPE_BY_SESSION_ID:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSeatBySessionId(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_SELECT_AREA:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSelectArea(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_SELECT_SEAT:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSelectAreaSeat(body), requestType, view);
                break;
            // The pre-order, submit and pay-success keys are three independent requests. This
            // model keeps nothing between them, so any identifier returned by one must be put into
            // prams by the caller for the next.
            case ApiConfig.SUN_WATCH_PRE_ORDER:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchPreOrder(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_ORDER_SUBMIT:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSubmit(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_PAY_SUCCESS:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchOrderSuccess(body), requestType, view);
                break;
            case ApiConfig.SUN_WATCH_TICKET_FOLDER:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchTicketList(body), requestType, view);
                break;
            // Last case in the switch. A new endpoint added after it needs its own break, as
            // described for the first case.
            case ApiConfig.SUN_WATCH_TICKET_DETAIL:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchTicketDetail(body), requestType, view);
                break;

        }

    }
}
