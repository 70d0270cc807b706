package com.garvotia.user.model;

import com.garvotia.user.bean.Rong;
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
 * Model that sends every request through one method. Each request is a signed multipart form, sent
 * via the service object that getNetService returns for BASEURL. The endpoint is picked by an
 * integer code.
 */
public class TestModel implements ICommonModel {
    /**
     * Builds one multipart form from the caller's Rong entries, adds timestamp, version and sign,
     * and hands it to the service method chosen by requestType. prams must not be null. It may be
     * empty, in which case the form carries only timestamp, version and sign. Every Rong must have
     * a non-null key, or the key check below throws before anything is sent. The method returns no
     * result; the only route back is view, which is passed to netManager.method together with
     * requestType.
     */
    @Override
    public void getData(int requestType, ICommonView view, Object[] prams) {
        NetManager netManager = NetManager.getNetManager();
        // FORM makes the body multipart/form-data, so each part carries a field name. Without
        // setType the OkHttp builder defaults to multipart/mixed.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);//表单类型
        List<Rong> paramsValue = new ArrayList<>();
        // An empty prams gives an empty entry list. A null prams is not checked and throws
        // NullPointerException on length.
        if (prams.length == 0) {
            paramsValue = new ArrayList<>();
        } else {
            // Only prams[0] is read, and any further elements are ignored. The cast is unchecked.
            // A non-List fails here with ClassCastException. A List holding something other than
            // Rong passes here and fails with ClassCastException when its first element is read in
            // the loop below. The caller's list is only read, never changed; params receives the
            // same Rong objects, not copies.
            paramsValue = (List<Rong>) prams[0];
        }
        // params collects everything that is sent as text and covered by the sign; file parts
        // never enter it.
        List<Rong> params = new ArrayList<>();
        // Entries are handled in the caller's order, and that order carries over into params.
        for (int i = 0; i < paramsValue.size(); i++) {//按照要求赋值map当前请求参数并且加入到集合中去
            // An entry whose key is the empty string matches neither this test nor the "image"
            // test below, so it is dropped: neither sent nor signed. The key comparison is
            // case-sensitive, so "Image" or "IMAGE" is sent as plain text. A null key throws
            // NullPointerException here before anything is sent.
            if (paramsValue.get(i).getKey().length() > 0 && !paramsValue.get(i).getKey().equals("image")) {//文本数据
                params.add(paramsValue.get(i));
            }
            if (paramsValue.get(i).getKey().equals("image")) {
                // An "image" entry without a file is treated like any other text entry. It is sent
                // as a text field named image with its value and is included in the sign.
                if (paramsValue.get(i).getFile() == null) {//文本数据
                    params.add(paramsValue.get(i));
                } else {//文件
                    File file = paramsValue.get(i).getFile();
                    builder.addFormDataPart("image", "111.jpg",
                            RequestBody.create(MediaType.parse("image/*"), file));
                }

            }
        }


        // The timestamp is the current time in milliseconds as decimal text, a 13-digit number on
        // present-day clocks. It and version are added to params before the sign is computed, so
        // both are covered by it. Moving these lines after the sign call would send them unsigned.
        // They always follow the caller's entries in params.
        String time = System.currentTimeMillis() + "";
        // If the caller already supplied a "timestamp" or "version" entry, both copies are sent as
        // separate parts and both reach getSort. Nothing here removes duplicates.
        params.add(new Rong("timestamp", time));
        params.add(new Rong("version", "v1"));//过载请求参数

        // Text fields are written in params order: the caller's entries as given, then timestamp,
        // then version. The order of addFormDataPart calls is the order of parts in the body, so
        // these follow any file parts.
        for (int i = 0; i < params.size(); i++) {//按照要求赋值map当前请求参数并且加入到集合中去
            // A null value is sent as an empty field rather than left out, so the part name is
            // always present in the body.
            if (params.get(i).getValue() == null) {//数据为空转为空字符串
                builder.addFormDataPart(params.get(i).getKey(), "");
            } else if (params.get(i).getValue().equals("null")) {//数据为null转为空字符串
                builder.addFormDataPart(params.get(i).getKey(), "");
            } else {//有数据正常传递
                // Every other value, including the empty string, is sent unchanged.
                builder.addFormDataPart(params.get(i).getKey(), params.get(i).getValue());
            }
        }

        //签名排序 提交必须要有sign  并且按照顺序
        builder.addFormDataPart("sign", JiaMi.getInstance().getSort(params));
        // The sign part added just above is computed from params. params holds the caller's text
        // entries, any image entries without a file, timestamp and version. It never holds the
        // file parts or the sign itself. The Rong objects in params keep their original values. So
        // an entry sent as an empty string because its value was null or "null" still reaches
        // getSort with that null or "null" in place. getSort is called a second time here only to
        // log its result. The logged text matches the sent sign only while getSort returns the
        // same string for the same list. Whatever getSort does to the list, the fields already
        // added to the builder keep their order.
        LogUtils.i("请求参数:" + JiaMi.getInstance().getSort(params));
        // build() is never reached with zero parts, because timestamp, version and sign are always
        // added. OkHttp throws IllegalStateException when a multipart body has no parts.
        MultipartBody body = builder.build();
        // Each code selects exactly one service method, and all cases send the same body to the
        // same base URL. There is no default. A code with no case, such as 0, 1, 32, anything from
        // 282 to 999, or anything above 1056, still builds the body and logs the sign. It sends
        // nothing, and view gets no call from here. A new endpoint needs a code not used yet,
        // since Java rejects duplicate case labels at compile time.
        switch (requestType) {
            // The lowest code handled is 2; codes 0 and 1 fall through the switch and nothing is
            // sent.
            case 2:
                // Every case asks getNetService for a service built from the single base URL
                // BASEURL. The endpoint is fixed by which service method is called, not by the URL
                // passed here.
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPhoneSmsLogin(body), requestType, view);
                break;
            case 3:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetSms(body), requestType, view);
                break;
            case 4:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoods(body), requestType, view);
                break;
            case 5:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetArea(body), requestType, view);
                break;
            case 6:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetResortByArea(body), requestType, view);
                break;
            case 7:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostModularByPosition(body), requestType, view);
                break;
            case 8:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotSearchByPosition(body), requestType, view);
                break;
            case 9:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetModularTop(body), requestType, view);
                break;
            case 10:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsLists(body), requestType, view);
                break;
            case 11:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsInfo(body), requestType, view);
                break;
            case 12:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPriceDate(body), requestType, view);
                break;
            case 13:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostBannerByGoodsId(body), requestType, view);
                break;
            case 14:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetBanner(body), requestType, view);
                break;
            case 15:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonLists(body), requestType, view);
                break;
            case 16:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonAdd(body), requestType, view);
                break;
            case 17:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonUpdate(body), requestType, view);
                break;
            case 18:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersonDelete(body), requestType, view);
                break;
            case 19:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTicketPersoninfo(body), requestType, view);
                break;
            case 20:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetDuration(body), requestType, view);
                break;
            case 21:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoupon(body), requestType, view);
                break;
            case 22:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivitylists(body), requestType, view);
                break;
            case 23:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityBanner(body), requestType, view);
                break;
            case 24:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityInfo(body), requestType, view);
                break;
            case 25:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectLists(body), requestType, view);
                break;
            case 26:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectCheckCode(body), requestType, view);
                break;
            case 27:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectField(body), requestType, view);
                break;
            case 28:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemUploadImg(body), requestType, view);
                break;
            case 29:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectCoupon(body), requestType, view);
                break;
            case 30:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchProjectInfo(body), requestType, view);
                break;
            case 31:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingLists(body), requestType, view);
                break;
            // There is no case 32. A request with that code is built, signed and logged but not
            // sent.
            case 33:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingPriceDate(body), requestType, view);
                break;
            case 34:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsInfo1(body), requestType, view);
                break;
            case 35:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingGetResort(body), requestType, view);
                break;
            case 36:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingCoupon(body), requestType, view);
                break;
            case 37:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortWriteOff(body), requestType, view);
                break;
            case 38:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderList(body), requestType, view);
                break;
            case 39:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderSubmit(body), requestType, view);
                break;
            case 40:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderInfo(body), requestType, view);
                break;
            case 41:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderRefund(body), requestType, view);
                break;
            case 42:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderCancelMessage(body), requestType, view);
                break;
            case 43:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueCoupon(body), requestType, view);
                break;
            case 44:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboCoupon(body), requestType, view);
                break;
            case 45:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoodsInfo(body), requestType, view);
                break;
            case 46:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWxOrder(body), requestType, view);
                break;
            case 47:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelInfos(body), requestType, view);
                break;
            case 48:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboInfo(body), requestType, view);
                break;
            case 49:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAliOrder(body), requestType, view);
                break;
            case 50:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchSubmit(body), requestType, view);
                break;
            case 51:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCancel(body), requestType, view);
                break;
            case 52:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIdNumber(body), requestType, view);
                break;
            case 53:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIdNumberSubmit(body), requestType, view);
                break;
            case 54:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetIdNumber(body), requestType, view);
                break;
            case 55:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUpdateUserInfo(body), requestType, view);
                break;
            case 56:

                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserInfo(body), requestType, view);
                break;
            case 57:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostNewestPackage(body), requestType, view);
                break;
            case 58:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGaodeWeather(body), requestType, view);
                break;
            case 59:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOfficialData(body), requestType, view);
                break;
            case 60:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOpenScreen(body), requestType, view);
                break;
            case 61:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPay0(body), requestType, view);
                break;
            case 62:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserProposal(body), requestType, view);
                break;
            case 63:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndex(body), requestType, view);
                break;
            case 64:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostoneClickLogin(body), requestType, view);
                break;
            case 65:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCateList(body), requestType, view);
                break;
            case 66:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFindList(body), requestType, view);
                break;
            case 67:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCircleDetail(body), requestType, view);
                break;
            case 68:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentList(body), requestType, view);
                // Codes 68 and 69 call the same service method, PostCommentList, with the same
                // body. They differ only in the requestType handed on to netManager.method
                // together with view.
                break;
            case 69:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentList(body), requestType, view);
                break;
            case 70:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentListXia(body), requestType, view);
                break;
            case 71:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddCircle(body), requestType, view);
                break;
            case 72:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneHome(body), requestType, view);
                break;
            case 73:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsList(body), requestType, view);
                break;
            case 74:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelGoodsList(body), requestType, view);
                break;
            case 75:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAdvertisement(body), requestType, view);
                break;
            case 76:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetResort(body), requestType, view);
                break;
            case 77:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetHotel(body), requestType, view);
                break;
            case 78:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCancellation(body), requestType, view);
                break;
            case 79:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsGoodsInfo(body), requestType, view);
                break;
            case 80:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCardInfo(body), requestType, view);
                break;
            case 81:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostExchange(body), requestType, view);
                break;
            case 82:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetDocById(body), requestType, view);
                break;
            case 83:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPostComments(body), requestType, view);
                break;
            case 84:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCommentLike(body), requestType, view);
                break;
            case 85:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCircleLikes(body), requestType, view);
                break;
            case 86:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCircleCollection(body), requestType, view);
                break;
            case 87:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFollowUsers(body), requestType, view);
                break;
            case 88:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCollectionList(body), requestType, view);
                break;
            case 89:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostDcPay(body), requestType, view);
                break;
            case 90:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFollowList(body), requestType, view);
                break;
            case 91:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserHomepage(body), requestType, view);
                break;
            case 92:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPasswordLogin(body), requestType, view);
                break;
            case 93:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRegister(body), requestType, view);
                break;
            case 94:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUpdatePassword(body), requestType, view);
                break;
            case 95:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUpdatePhone(body), requestType, view);
                break;
            case 96:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGetAreaV2(body), requestType, view);
                break;
            case 97:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkGetCate(body), requestType, view);
                break;
            case 98:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkGoodsList(body), requestType, view);
                break;
            case 99:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkRinkList(body), requestType, view);
                break;
            case 100:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkRinkInfo(body), requestType, view);
                break;
            case 101:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkPriceDate(body), requestType, view);
                break;
            case 102:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkRinkDetail(body), requestType, view);
                break;
            case 103:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkGoodsInfo(body), requestType, view);
                break;
            case 104:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkCoupon(body), requestType, view);
                break;
            case 105:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessagesList(body), requestType, view);
                break;
            case 106:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessageDetail(body), requestType, view);
                break;
            case 107:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessageRead(body), requestType, view);
                break;
            case 108:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCreateDeposit(body), requestType, view);
                break;
            case 109:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostChangeUseDate(body), requestType, view);
                break;
            case 110:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZonePlaceList(body), requestType, view);
                break;
            case 111:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneTeamGoods(body), requestType, view);
                break;
            case 112:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortResortInfo(body), requestType, view);
                break;
            case 113:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetLevel(body), requestType, view);
                break;
            case 114:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderEvaluationSubmit(body), requestType, view);
                break;
            case 115:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderEvaluationOrderInfo(body), requestType, view);
                break;
            case 116:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortDesc(body), requestType, view);
                break;
            case 117:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserCertificateList(body), requestType, view);
                break;
            case 118:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostResortGoodsZoneCoupon(body), requestType, view);
                break;
            case 119:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRinkZoneCoupon(body), requestType, view);
                break;
            case 120:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneCheckCode(body), requestType, view);
                break;
            case 121:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetCityList(body), requestType, view);
                break;
            case 122:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHotHotel(body), requestType, view);
                break;
            case 123:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGoodsList(body), requestType, view);
                break;
            case 124:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneExamList(body), requestType, view);
                break;
            case 125:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMessageNum(body), requestType, view);
                break;
            case 126:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOssToken(body), requestType, view);
                break;
            case 127:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingTypeList(body), requestType, view);
                break;
            case 128:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingRatingList(body), requestType, view);
                break;
            case 129:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingTypeDetail(body), requestType, view);
                break;
            case 130:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingRatingDetail(body), requestType, view);
                break;
            case 131:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingApplicationRecord(body), requestType, view);
                break;
            case 132:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingApplicationDetails(body), requestType, view);
                break;
            case 133:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostUserCertificateInfo(body), requestType, view);
                break;
            case 134:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingFieldList(body), requestType, view);
                break;
            case 135:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingRatingApplication(body), requestType, view);
                break;
            case 136:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderRatingOrderInfo(body), requestType, view);
                break;
            case 137:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingCoupon(body), requestType, view);
                break;
            case 138:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingSubmit(body), requestType, view);
                break;
            case 139:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingApplicationInfo(body), requestType, view);
                break;
            case 140:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingSendEmail(body), requestType, view);
                break;
            case 141:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathSiteInfo(body), requestType, view);
                break;
            case 142:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathUsageMethod(body), requestType, view);
                break;
            case 143:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathGetRegion(body), requestType, view);
                break;
            case 144:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathSiteList(body), requestType, view);
                break;
            case 145:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathAdds(body), requestType, view);
                break;
            case 146:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathLists(body), requestType, view);
                break;
            case 147:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityLeagueTable(body), requestType, view);
                break;
            case 148:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityProjectList(body), requestType, view);
                break;
            case 149:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityScoreSearch(body), requestType, view);
                break;
            case 150:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemImgConfig(body), requestType, view);
                break;
            case 151:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRecommendList(body), requestType, view);
                break;
            case 152:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHomeProductList(body), requestType, view);
                break;
            case 153:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHomeTopProductList(body), requestType, view);
                break;
            case 154:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHomeDirectList(body), requestType, view);
                break;
            case 155:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventTypeList(body), requestType, view);
                break;
            case 156:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventShowList(body), requestType, view);
                break;
            case 157:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventShowDetail(body), requestType, view);
                break;
            case 158:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventVote(body), requestType, view);
                break;
            case 159:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventTypeDetail(body), requestType, view);
                break;
            case 160:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventSendEmail(body), requestType, view);
                break;
            case 161:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplicationRecord(body), requestType, view);
                break;
            case 162:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplicationDetail(body), requestType, view);
                break;
            case 163:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventFieldList(body), requestType, view);
                break;
            case 164:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplication(body), requestType, view);
                break;
            case 165:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventApplicationInfo(body), requestType, view);
                break;
            case 166:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorLists(body), requestType, view);
                break;
            case 167:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorCateList(body), requestType, view);
                break;
            case 168:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorSiteList(body), requestType, view);
                break;
            case 169:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorRankList(body), requestType, view);
                break;
            case 170:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorDetail(body), requestType, view);
                break;
            case 171:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorClockList(body), requestType, view);
                break;
            case 172:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorClockIn(body), requestType, view);
                break;
            case 173:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorInformation(body), requestType, view);
                break;
            case 174:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorPerfectInformation(body), requestType, view);
                break;
            case 175:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorGetDepartment(body), requestType, view);
                break;
            case 176:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorCertificateDetail(body), requestType, view);
                break;
            case 177:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostInstructorAddCertificate(body), requestType, view);
                break;
            case 178:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeList(body), requestType, view);
                break;
            case 179:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeCateList(body), requestType, view);
                break;
            case 180:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeDetail(body), requestType, view);
                break;
            case 181:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeClockList(body), requestType, view);
                break;
            case 182:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeRankList(body), requestType, view);
                break;
            case 183:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeClockIn(body), requestType, view);
                break;
            case 184:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeInformation(body), requestType, view);
                break;
            case 185:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereePerfectInformation(body), requestType, view);
                break;
            case 186:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeCertificateDetail(body), requestType, view);
                break;
            case 187:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeAddCertificate(body), requestType, view);
                break;
            case 188:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeMatchList(body), requestType, view);
                break;
            case 189:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeMatchProject(body), requestType, view);
                break;
            case 190:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachLists(body), requestType, view);
                break;
            case 191:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachCateList(body), requestType, view);
                break;
            case 192:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSchoolList(body), requestType, view);
                break;
            case 193:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachSchoolList(body), requestType, view);
                break;
            case 194:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachClockIn(body), requestType, view);
                break;
            case 195:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachRankList(body), requestType, view);
                break;
            case 196:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachDetail(body), requestType, view);
                break;
            case 197:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachClockList(body), requestType, view);
                break;
            case 198:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachInformation(body), requestType, view);
                break;
            case 199:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachPerfectInformation(body), requestType, view);
                break;
            case 200:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachCertificateDetail(body), requestType, view);
                break;
            case 201:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCoachAddCertificate(body), requestType, view);
                break;
            case 202:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderLists(body), requestType, view);
                break;
            case 203:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderRankList(body), requestType, view);
                break;
            case 204:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderClockList(body), requestType, view);
                break;
            case 205:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderDetail(body), requestType, view);
                break;
            case 206:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderClockIn(body), requestType, view);
                break;
            case 207:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderInformation(body), requestType, view);
                break;
            case 208:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAiderPerfectInformation(body), requestType, view);
                break;
            case 209:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPersonnelLists(body), requestType, view);
                break;
            case 210:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPersonnelDetail(body), requestType, view);
                break;
            case 211:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingGetCate(body), requestType, view);
                break;
            case 212:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRatingGetAssessor(body), requestType, view);
                break;
            case 213:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayAbcPlaceOrder(body), requestType, view);
                break;
            case 214:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetCityListV2(body), requestType, view);
                break;
            case 215:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetProductList(body), requestType, view);
                break;
            case 216:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneGetZeroProductList(body), requestType, view);
                break;
            case 217:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathGetSite(body), requestType, view);
                break;
            case 218:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventDeclarationList(body), requestType, view);
                break;
            case 219:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventDeclarationRecords(body), requestType, view);
                break;
            case 220:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventContents(body), requestType, view);
                break;
            case 221:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRefereeGetGroup(body), requestType, view);
                break;
            case 222:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueLists(body), requestType, view);
                break;
            case 223:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueVenueList(body), requestType, view);
                break;
            case 224:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenuePriceDate(body), requestType, view);
                break;
            case 225:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueVenueInfo(body), requestType, view);
                break;
            case 226:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboPriceDate(body), requestType, view);
                break;
            case 227:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHotelInfo(body), requestType, view);
                break;
            case 228:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHotelInfos(body), requestType, view);
                break;
            case 229:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathVenueList(body), requestType, view);
                break;
            case 230:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueGetCate(body), requestType, view);
                break;
            case 231:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathVenueCate(body), requestType, view);
                break;
            case 232:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostFitnessPathPlaceDetail(body), requestType, view);
                break;
            case 233:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityGetQuestion(body), requestType, view);
                break;
            case 234:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityQuestionSubmit(body), requestType, view);
                break;
            case 235:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityQuestionLogList(body), requestType, view);
                break;
            case 236:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityQuestionLogDetail(body), requestType, view);
                break;
            case 237:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchActivityRankList(body), requestType, view);
                break;
            case 238:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderPaySuccess(body), requestType, view);
                break;
            case 239:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayCouponGetCouponList(body), requestType, view);
                break;
            case 240:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexGetMinDate(body), requestType, view);
                break;
            case 241:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemGetSetting(body), requestType, view);
                break;
            case 242:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAttestationChangeAuthentication(body), requestType, view);
                break;
            case 243:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderGetPayModes(body), requestType, view);
                break;
            case 244:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingResortList(body), requestType, view);
                break;
            case 245:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingInstitutionList(body), requestType, view);
                break;
            case 246:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboHomePage(body), requestType, view);
                break;
            case 247:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetArea(body), requestType, view);
                break;
            case 248:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboGetResorts(body), requestType, view);
                break;
            case 249:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostHotelComboRecommendedList(body), requestType, view);
                break;
            case 250:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTeachingButtonSwitch(body), requestType, view);
                break;
            case 251:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayUcPay(body), requestType, view);
                break;
            case 252:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAttestationOtherAuthentication(body), requestType, view);
                break;
            case 253:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAttestationAuthenticationInfo(body), requestType, view);
                break;
            case 254:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostEventHomePage(body), requestType, view);
                break;
            case 255:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexHomePage(body), requestType, view);
                break;
            case 256:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSkiPlace(body), requestType, view);
                break;
            case 257:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexAggregatedData(body), requestType, view);
                break;
            case 258:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSnowRanking(body), requestType, view);
                break;
            case 259:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSearchBar(body), requestType, view);
                break;
            case 260:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexSearchList(body), requestType, view);
                break;
            case 261:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexHotSearchByPosition(body), requestType, view);
                break;
            case 262:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubClubList(body), requestType, view);
                break;
            case 263:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubGoodsList(body), requestType, view);
                break;
            case 264:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubClubInfo(body), requestType, view);
                break;
            case 265:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubCheckCode(body), requestType, view);
                break;
            case 266:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostClubAggregatedData(body), requestType, view);
                break;
            case 267:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGroupBuyHomePage(body), requestType, view);
                break;
            case 268:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderGroupBuySubmit(body), requestType, view);
                break;
            case 269:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostVenueNavigation(body), requestType, view);
                break;
            case 270:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCouponUserCouponList(body), requestType, view);
                break;
            case 271:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCouponGetCouponByExchangeCode(body), requestType, view);
                break;
            case 272:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostCouponGetUsableCoupon(body), requestType, view);
                break;
            case 273:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOrderRefundDetail(body), requestType, view);
                break;
            case 274:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSystemGetEnableReasonList(body), requestType, view);
                break;
            case 275:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudyGoodsList(body), requestType, view);
                break;
            case 276:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudyGoodsDetail(body), requestType, view);
                break;
            case 277:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudyCoupon(body), requestType, view);
                break;
            case 278:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostStudySubmit(body), requestType, view);
                break;
            case 279:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostIndexHomePop(body), requestType, view);
                break;
            case 280:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneTopTabbar(body), requestType, view);
                break;
            case 281:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostZoneTabbar(body), requestType, view);
                break;
            // Codes from 1000 up form a second block. Nothing between 282 and 999 is handled.
            case 1000:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGetCate(body), requestType, view);
                break;
            case 1001:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGoodsList(body), requestType, view);
                break;
            case 1002:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGoodsCate(body), requestType, view);
                break;
            case 1003:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddressLists(body), requestType, view);
                break;
            case 1004:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderOrderList(body), requestType, view);
                break;
            case 1005:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddressAdds(body), requestType, view);
                break;
            case 1006:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostAddressDel(body), requestType, view);
                break;
            case 1007:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderOrderDetail(body), requestType, view);
                break;
            case 1008:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopNewProduct(body), requestType, view);
                break;
            case 1009:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopFavoriteList(body), requestType, view);
                break;
            case 1010:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopGoodsDetail(body), requestType, view);
                break;
            case 1011:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderOrderSubmit(body), requestType, view);
                break;
            case 1012:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderWechatPay(body), requestType, view);
                break;
            case 1013:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderAliPay(body), requestType, view);
                break;
            case 1014:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderViewLogistics(body), requestType, view);
                break;
            case 1015:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopSearchPage(body), requestType, view);
                break;
            case 1016:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopSearchList(body), requestType, view);
                break;
            case 1017:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderRefund(body), requestType, view);
                break;
            case 1018:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderRefundDetail(body), requestType, view);
                break;
            case 1019:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderCancelOrder(body), requestType, view);
                break;
            case 1020:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderConfirmOrder(body), requestType, view);
                break;
            case 1021:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopHomePage(body), requestType, view);
                break;
            case 1022:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderDcGoodsPay(body), requestType, view);
                break;
            case 1023:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderGetRefundContent(body), requestType, view);
                break;
            case 1024:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderWriteNumber(body), requestType, view);
                break;
            case 1025:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostShopOrderAbcGoodsPay(body), requestType, view);
                break;
            case 1026:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostPayICBCPay(body), requestType, view);
                break;
            case 1027:
                // Codes 1027 and 1028 use service methods whose names start with get, but like
                // every other case they receive the same signed multipart body.
                netManager.method(netManager.getNetService(new String[]{BASEURL}).getActivityCoupon(body), requestType, view);
                break;
            case 1028:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).getMsgRead(body), requestType, view);
                break;
            case 1029:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboHomePage(body), requestType, view);
                break;
            case 1030:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboGetArea(body), requestType, view);
                break;
            case 1031:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboGetResorts(body), requestType, view);
                break;
            case 1032:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboRecommendedList(body), requestType, view);
                break;
            case 1033:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboPriceDate(body), requestType, view);
                break;
            case 1034:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboHotelInfo(body), requestType, view);
                break;
            case 1035:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboHotelInfos(body), requestType, view);
                break;
            case 1036:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboCoupon(body), requestType, view);
                break;
            case 1037:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostTbHotelComboInfo(body), requestType, view);
                break;
            case 1038:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostOfficialDataNew(body), requestType, view);
                break;
            case 1039:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostThCateList(body), requestType, view);
                break;
            case 1040:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSaishiCateList(body), requestType, view);
                break;
            case 1041:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostSaishiDetailList(body), requestType, view);
                break;
            case 1042:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostJfqPay(body), requestType, view);
                break;
            case 1043:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostJfqResult(body), requestType, view);
                break;
            case 1044:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostRecommendGoodsList(body), requestType, view);
                break;
            case 1045:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostMatchType(body), requestType, view);
                break;
            case 1046:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoodsList(body), requestType, view);
                break;
            case 1047:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostGoodDetail(body), requestType, view);
                break;
            case 1048:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSessionDetail(body), requestType, view);
                break;
            case 1049:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSeatBySessionId(body), requestType, view);
                break;
            case 1050:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSelectArea(body), requestType, view);
                break;
            case 1051:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSelectAreaSeat(body), requestType, view);
                break;
            case 1052:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchPreOrder(body), requestType, view);
                break;
            case 1053:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchSubmit(body), requestType, view);
                break;
            case 1054:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchOrderSuccess(body), requestType, view);
                break;
            case 1055:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchTicketList(body), requestType, view);
                break;
            case 1056:
                netManager.method(netManager.getNetService(new String[]{BASEURL}).PostWatchTicketDetail(body), requestType, view);
                break;

        }

    }
}
