package com.garvotia.user.frame;

/**
 * 接口配置类
 */
public class ApiConfig {
    /**
     * 个人排名结果（测试）
     */
    public static final int GET_PERSON_RANKING_RESULT_TEST = 1;

    /**
     * 获取短信验证码 send_sms
     *
     * @param get_sms
     * @param 发送类型
     * @param type
     * @param 8客户注册,2客户修改密码,3客户修改手机号,4客户第三方登录
     * @param phone ,
     * @param 接收短信手机号
     */
    public static final int getSms = 3;

    /**
     * 验证码登录 phone_sms_login
     *
     * @param phone_sms_login
     * @param phone
     * @param 手机号
     * @param v_code
     * @param 短信验证码
     */
    public static final int phoneSmsLogin = 2;

    /**
     * 商品 goods
     */
    public static final int goods = 4;

    /**
     * 获取地区列表 getArea
     *
     * @param getArea
     */
    public static final int getArea = 5;

    /**
     * 获取滑雪场列表 getResortByArea
     *
     * @param getResortByArea
     * @param area_id         ,地区id
     */
    public static final int getResortByArea = 6;

    /**
     * 根据坐标获取附近滑雪场 hotSearchByPosition
     *
     * @param hotSearchByPosition
     * @param position            ,坐标
     */
    public static final int hotSearchByPosition = 8;

    /**
     * 获取模块列表 getModularByPosition
     *
     * @param getModularByPosition
     * @param position             ,坐标
     */
    public static final int modularByPosition = 7;

    /**
     * 获取模块顶部资源位 getModularTop
     *
     * @param getModularTop
     * @param mid                  ,专区模块id
     */
    public static final int getModularTop = 9;

    /**
     * 获取商品列表 resortGoods_lists
     *
     * @param resortGoods_lists
     * @param token             ,登录token
     * @param resort_id         ,滑雪场id
     * @param used_date         ,使用时间格式(2019-01-01)
     * @param condition         ,检索条件
     * @param limit_id          ,获取最后一条id
     * @param page              ,页码
     * @param pageSize          ,页数大小
     * @param area_id           ,地址id
     */
    public static final int resortGoods_lists = 10;


    /**
     * 获取商品详情 resortGoods_info
     *
     * @param resortGoods_info
     * @param goods_id         ,商品id
     * @param token            ,登录token
     * @param start_time       ,开始时间(2019-01-01)
     */
    public static final int resortGoods_info = 11;


    /**
     * 获取商品详情 resortGoods_info
     *
     * @param resortGoods_info        1
     * @param goods_id         ,商品id
     * @param token            ,登录token
     * @param start_time       ,开始时间(2019-01-01)
     */
    public static final int resortGoods_info1 = 34;

    /**
     * 商品走势 resortGoods_priceDate
     *
     * @param resortGoods_priceDate
     * @param goods_id              ,商品id
     * @param start_time            ,开始时间
     * @param end_time              ,结束时间
     * @param token                 ,登录token
     */
    public static final int resortGoods_priceDate = 12;

    /**
     * 根据模块id获取轮播图 bannerByGoodsId
     *
     * @param bannerByGoodsId
     * @param mid             ,获取模块id
     */
    public static final int bannerByGoodsId = 13;

    /**
     * 获取广告图 getBanner
     *
     * @param getBanner
     */
    public static final int getBanner = 14;

    /**
     * 人员列表 ticketPerson_lists
     *
     * @param ticketPerson_lists
     * @param token              ,登录token
     */
    public static final int ticketPerson_lists = 15;

    /**
     * 添加人員 ticketPerson_add
     *
     * @param ticketPerson_add
     * @param token            ,登录token
     * @param name             ,人员姓名
     * @param id_number        ,人员身份证号
     */
    public static final int ticketPerson_add = 16;

    /**
     * 修改人員 ticketPerson_update
     *
     * @param ticketPerson_update
     * @param token               ,登录token
     * @param name                ,人员姓名
     * @param id_number           ,人员身份证号
     * @param person_id           ,人员id
     */
    public static final int ticketPerson_update = 17;

    /**
     * 删除人員 ticketPerson_delete
     *
     * @param ticketPerson_delete
     * @param token               ,登录token
     * @param person_id           ,人员id
     */
    public static final int ticketPerson_delete = 18;

    /**
     * 获取人员信息 ticketPerson_info
     *
     * @param ticketPerson_info
     * @param token             ,登录token
     * @param person_id         ,人员id
     */
    public static final int ticketPerson_info = 19;

    /**
     * 获取时 getDuration
     *
     * @param getDuration
     */
    public static final int getDuration = 20;

    /**
     * 根据商品id获取优惠券 coupon
     *
     * @param coupon
     * @param token      ,登录token
     * @param goods_id   ,商品id
     * @param start_time ,开始时间
     */
    public static final int coupon = 21;

    /**
     * 获取赛事活动列表 matchActivity_lists
     *
     * @param matchActivity_lists
     * @param type
     * @param 品类ID
     */
    public static final int matchActivity_lists = 22;

    /**
     * 赛事活动轮播图 matchActivity_banner
     */
    public static final int matchActivity_banner = 23;

    /**
     * 获取赛事活动详情 matchActivity_info
     *
     * @param matchActivity_info
     * @param token              ,登录token
     * @param goods_id           ,商品id
     */
    public static final int matchActivity_info = 24;

    /**
     * 赛事/训练 列表 matchProject_lists
     *
     * @param matchProject_lists
     * @param token              ,登录token
     * @param field_id           ,项目id(获取赛事/训练列表原来的id)
     * @param resort_id          ,雪场id(不传代表所有)
     * @param resort_name        ,雪场名
     * @param direction          ,加减分(1单板2双板)
     * @param grade              ,级别
     * @param page               ,页码
     * @param pageSize           ,页数大小
     */
    public static final int matchProject_lists = 25;

    /**
     * 获取赛事/训练分类 matchProject_checkCode
     *
     * @param matchProject_checkCode
     */
    public static final int matchProject_checkCode = 26;

    /**
     * 获取赛事/训练项目组 matchProject_field
     *
     * @param matchProject_field
     * @param check_code
     */
    public static final int matchProject_field = 27;

    /**
     * 上传图片 system_uploadImg
     */
    public static final int system_uploadImg = 28;

    /**
     * 获取赛事优惠券 matchProject_coupon
     *
     * @param matchProject_coupon
     * @param goods_id            ,商品id
     * @param token               ,登录token
     */
    public static final int matchProject_coupon = 29;

    /**
     * 赛事/训练详情 matchProject_info
     *
     * @param matchProject_info
     * @param goods_id          ,商品id
     * @param token             ,登录token
     * @param start_time        ,开始时间
     */
    public static final int matchProject_info = 30;

    /**
     * 教学活动列表 teaching_lists
     *
     * @param teaching_lists
     */
    public static final int teaching_lists = 31;

    /**
     * 商品走势 teaching_priceDate
     *
     * @param teaching_priceDate
     * @param goods_id           ,商品id
     * @param start_time         ,开始时间
     * @param end_time           ,结束时间
     * @param token              ,登录token
     */
    public static final int teaching_priceDate = 33;

    /**
     * 根据滑雪场id获取基本信息 resortGoods_getResort
     *
     * @param resortGoods_getResort * @param resort_id ,滑雪场id
     */
    public static final int resortGoods_getResort = 35;

    /**
     * 根据商品id获取优惠券 resortGoods_coupon
     *
     * @param resortGoods_coupon
     * @param goods_id           ,商品id
     * @param token              ,登录token
     */
    public static final int resortGoods_coupon = 36;

    /**
     * 店员核销优惠码 resortWriteOff
     *
     * @param resortWriteOff
     * @param token          ,登录token
     * @param order_no       ,订单编号
     */
    public static final int resortWriteOff = 37;

    /**
     * 订单列表 order_list
     *
     * @param order_list
     * @param type
     * @param wxOrder
     * @param order
     */
    public static final int order_list = 38;

    /**
     * 订单提交 order_submit
     *
     * @param order_submit
     * @param goods_id     ,商品id
     * @param token        ,登录token
     * @param contactName  ,联系人姓名
     * @param contactTel   ,联系电话
     * @param money        ,商品价格
     * @param remark       ,备注
     * @param startDate    ,入住开始时间
     * @param endDate      ,入住结束时间
     * @param makeDate     ,预约时间
     */
    public static final int order_submit = 39;

    /**
     * 订单详情 order_info
     *
     * @param order_info
     * @param order_no
     * @param token    ,登录token
     * @param order_id ,订单id
     */
    public static final int order_info = 40;

    /**
     * 订单退款 order_refund
     *
     * @param order_refund
     * @param order_id     ,订单id
     * @param money        ,商品金额
     * @param describe     ,问题描述
     * @param img          ,问题截图
     */
    public static final int order_refund = 41;

    /**
     * 订单取消发起退款 order_cancelMessage
     *
     * @param order_cancelMessage
     * @param order_no
     * @param order_id            ,订单id
     */
    public static final int order_cancelMessage = 42;

    /**
     * 场馆下单 venue_coupon
     *
     * @param venue_coupon
     * @param order_id     ,订单id
     * @param uses_time    ,uses_time
     */
    public static final int venue_coupon = 43;

    /**
     * 酒店套餐/训练/赛事订单前详情 hotelCombo_coupon
     *
     * @param hotelCombo_coupon
     * @param goods_id          ,商品id
     * @param start_time        ,开始时间
     */
    public static final int hotelCombo_coupon = 44;

    /**
     * 详情信息 venue_goodsInfo
     *
     * @param venue_goodsInfo
     * @param order_id        ,订单id
     */
    public static final int venue_goodsInfo = 45;

    /**
     * 微信下单 wxOrder
     *
     * @param wxOrder
     * @param order_id ,订单id
     */
    public static final int wxOrder = 46;

    /**
     * 多住宿 hotelInfos
     *
     * @param hotelInfos
     * @param token      ,登录token
     * @param resort_id  ,滑雪场id
     * @param      id ,用户身份证
     * @param order_id   ,订单ID
     */
    public static final int hotelInfos = 47;

    /**
     * 酒店套餐详情 hotelCombo_info
     */
    public static final int hotelCombo_info = 48;

    /**
     * 阿里请求订单 aliOrder
     *
     * @param aliOrder
     * @param order_no ,订单id
     */
    public static final int aliOrder = 49;

    /**
     * 赛事提交 matchSubmit
     *
     * @param matchSubmit
     * @param match_id    ,赛事id
     * @param token       ,登录token
     * @param list        , 数据
     * @param money       , 数据
     */
    public static final int matchSubmit = 50;

    /**
     * 获取身份证 getIdNumber
     */
    public static final int getIdNumber = 54;

    /**
     * 刷新信息 refreshIdNumber
     *
     * @param 刷新信息
     */
    public static final int idNumber = 52;
    /**
     * 取消退款 cancel
     *
     * @param 取消退款
     */
    public static final int cancel = 51;

    /**
     * 提交身份证 idNumberSubmit
     */
    public static final int idNumberSubmit = 53;
    /**
     * 修改用户信息 UpdateUserInfo
     */
    public static final int UpdateUserInfo = 55;
    /**
     * 用户信息 userInfo
     */
    public static final int userInfo = 56;

    /**
     * 获取最新安装包  newestPackage
     */
    public static final int newestPackage = 57;
    /**
     * 获取高德地图天气  gaodeWeather
     */
    public static final int gaodeWeather = 58;

    /**
     * 官方数据  OfficialData
     */
    public static final int OfficialData = 59;


    /**
     * 首页开屏广告  openScreen
     */
    public static final int openScreen = 60;

    /**
     * 订单支付 pay0
     */
    public static final int pay0 = 61;

    /**
     * 意见建议 userProposal
     */
    public static final int userProposal = 62;


    /**
     * 帮助  index
     */
    public static final int index = 63;


    /**
     * 一键登录 oneClickLogin
     */
    public static final int oneClickLogin = 64;

    /**
     * 获取分类列表  cateList
     */
    public static final int cateList = 65;

    /**
     * 发现页帖子列表  findList
     */
    public static final int findList = 66;

    /**
     * 帖子详情  circleDetail
     */
    public static final int circleDetail = 67;

    /**
     * 评论列表  commentList
     */
    public static final int commentList = 68;
    /**
     * 评论列表加载  commentList_jiazai
     */
    public static final int commentList_jiazai = 69;

    /**
     * 评论列表下拉刷新  commentList_xia
     */
    public static final int commentList_xia = 70;


    /**
     * 添加帖子  addCircle
     */
    public static final int addCircle = 71;


    /**
     * 专区  zonezoneHome
     */
    public static final int zonezoneHome = 72;

    /**
     * 专区滑雪场列表 zoneresortGoodsList
     */
    public static final int zoneresortGoodsList = 73;


    /**
     * 专区酒店 zonehotelGoodsList
     */
    public static final int zonehotelGoodsList = 74;


    /**
     * 广告图
     */
    public static final int advertisement = 75;


    /**
     * 首页周边雪场  hotelCombo_getResort
     */
    public static final int hotelCombo_getResort = 76;


    /**
     * 首页周边套餐 hotelCombo_getHotel
     */
    public static final int hotelCombo_getHotel = 77;

    /**
     * 注销  cancellation
     */
    public static final int cancellation = 78;


    /**
     * 滑雪商品详情 resortGoods_goodsInfo
     */
    public static final int resortGoods_goodsInfo = 79;
    /**
     * 获取会员卡信息 cardInfo
     */
    public static final int cardInfo = 80;
    /**
     * 兑换  exchange
     */
    public static final int exchange = 81;

    /**
     * 兑换详情和金额  DocById
     */
    public static final int getDocById = 82;
    /**
     * 提交评论 postComments
     */
    public static final int postComments = 83;

    /**
     * 评论点赞 commentLike
     */
    public static final int commentLike = 84;
    /**
     * 收藏帖子点赞 circleLikes
     */
    public static final int circleLikes = 85;

    /**
     * 收藏帖子和收藏用户转换 circleCollection
     */
    public static final int circleCollection = 86;

    /**
     * 我关注的人  followUsers
     */
    public static final int followUsers = 87;

    /**
     * 我的收藏  collectionList
     */
    public static final int collectionList = 88;


    /**
     * 扫码支付  dcPay
     */
    public static final int dcPay = 89;


    /**
     * 关注他人  followList
     */
    public static final int followList = 90;

    /**
     * 个人主页  userHomepage
     */
    public static final int userHomepage = 91;


    /**
     * 根据验证码密码码登录  passwordLogin
     */
    public static final int passwordLogin = 92;
    /**
     * 注册  register
     */
    public static final int register = 93;


    /**
     * 修改个人信息修改密码  修改手机号  updatePassword
     */
    public static final int updatePassword = 94;

    /**
     * 修改个人信息修改手机号  updatePhone
     */
    public static final int updatePhone = 95;

    /**
     * 新添加地区列表，原来的默认是是专区通用
     */
    public static final int getAreaV2 = 96;

    /**
     * 轮滑赛坛类目  rinkGetCate
     */
    public static final int rinkGetCate = 97;

    /**
     * 轮滑赛坛列表  rinkGoodsList
     */
    public static final int rinkGoodsList = 98;


    /**
     * 轮滑赛坛场馆列表  rinkRinkList
     */
    public static final int rinkRinkList = 99;

    /**
     * 轮滑赛坛详场情  rinkRinkInfo
     */
    public static final int rinkRinkInfo = 100;

    /**
     * 轮滑赛坛走势  rinkPriceDate
     */
    public static final int rinkPriceDate = 101;


    /**
     * 场馆详情   rinkRinkDetail
     */
    public static final int rinkRinkDetail = 102;

    /**
     * 商品详情   rinkGoodsInfo
     */
    public static final int rinkGoodsInfo = 103;


    /**
     * 轮滑赛坛领取优惠券  rinkCoupon
     */
    public static final int rinkCoupon = 104;

    /**
     * 消息列表  messagesList
     */
    public static final int messagesList = 105;

    /***
     * 公告详情和订单通知详情
     */
    public static final int messageDetail = 106;


    /**
     * 消息已读  messageRead
     */
    public static final int messageRead = 107;


    /***
     * 生成定金 createDeposit
     */
    public static final int createDeposit = 108;


    /**
     * 改变使用时间  changeUseDate
     */
    public static final int changeUseDate = 109;


    /**
     * 场地地址  zonePlaceList
     */
    public static final int zonePlaceList = 110;

    /***
     * 专区组队选择商品  zoneTeamGoods
     */
    public static final int zoneTeamGoods = 111;

    /*
    * 滑雪场详情  resortResortInfo
    *
     */
    public static final int resortResortInfo = 112;

    /**
     * 获取个人滑雪等级   zoneGetLevel
     */
    public static final int zoneGetLevel = 113;

    /**
     * 订单评价模块    orderEvaluationSubmit
     */
    public static final int orderEvaluationSubmit = 114;

    /**
     * 获取评论订单信息   orderEvaluationOrderInfo
     */
    public static final int orderEvaluationOrderInfo = 115;
    /*
    * 滑雪场自定义模块
    *
     */
    public static final int resortDesc = 116;
    /*
     * 获取自定义证书
     *
     */
    public static final int userCertificateList = 117;

    /**
     * 滑雪场提交订单领取优惠券
     */
    public static final int resortGoodsZoneCoupon = 118;

    /**
     * 领取攻略优惠券
     */
    public static final int rinkZoneCoupon = 119;

    /***
     * 云闪付判断是否能使用的验证码
     */
    public static final int zoneCheckCode = 120;
    /***
     * 获取雪场列表
     */
    public static final int zoneGetCityList = 121;

    /***
     * 热门度假村
     */
    public static final int hotelComboHotHotel = 122;

    /***
     * 酒店列表
     */
    public static final int hotelComboGoodsList = 123;

    /***
     * 测验模块
     */
    public static final int zoneExamList = 124;

    /***
     * 消息数量
     */
    public static final int messageNum = 125;

    /***
     * 获取oss_token
     */
    public static final int ossToken = 126;
    /***
     * 上榜榜单列表
     */
    public static final int ratingTypeList = 127;

    /***
     * 排行榜列表
     */
    public static final int ratingRatingList = 128;

    /***
     * 上榜榜单详情
     */
    public static final int ratingTypeDetail = 129;


    /***
     * 排行榜详情
     */
    public static final int ratingRatingDetail = 130;

    /***
     * 上榜申请记录
     */
    public static final int ratingApplicationRecord = 131;

    /***
     * 上榜申请记录详情
     */
    public static final int ratingApplicationDetails = 132;
    /***
     * 评论人信息
     */
    public static final int userCertificateInfo = 133;
    /***
     * 上榜项目分类
     */
    public static final int ratingFieldList = 134;
    /***
     * 申请上榜
     */
    public static final int ratingRatingApplication = 135;
    /***
     * 评论订单信息
     */
    public static final int orderRatingOrderInfo = 136;
    /***
     * 上传排行榜优惠券
     */
    public static final int ratingCoupon = 137;
    /***
     * 提交排行榜评论
     */
    public static final int ratingSubmit = 138;
    /***
     * 上传排行榜申请描述
     */
    public static final int ratingApplicationInfo = 139;
    /***
     * 发送校验码
     */
    public static final int ratingSendEmail = 140;
    /***
     * 雪场信息
     */
    public static final int fitnessPathSiteInfo = 141;

    /***
     * 雪场使用方法
     */
    public static final int fitnessPathUsageMethod = 142;

    /***
     * 雪场区域
     */
    public static final int fitnessPathGetRegion = 143;


    /***
     * 雪场列表
     */
    public static final int fitnessPathSiteList = 144;


    /***
     * 添加记录
     */
    public static final int fitnessPathAdds = 145;


    /***
     * 跑步路径
     */
    public static final int fitnessPathLists = 146;


    /***
     *  赛事详情联赛积分表
     */
    public static final int matchActivityLeagueTable = 147;

    /***
     *  活动明细
     */
    public static final int matchActivityProjectList = 148;

    /***
     *  成绩查询
     */
    public static final int matchActivityScoreSearch = 149;

    /***
     *  后台活动争夺赛
     */
    public static final int systemGetSystemImgConfig = 150;


    /***
     * 首页最新上线 indexRecommendList
     */
    public static final int indexRecommendList = 151;

    /***
     * 首页推荐小店  indexHomeProductList
     */
    public static final int indexHomeProductList = 152;

    /***
     * 首页热度排行第四个专区  indexHomeTopProductList
     */
    public static final int indexHomeTopProductList = 153;

    /***
     * 首页排行
     */
    public static final int indexHomeDirectList = 154;

    /***
     * 报名类型列表
     */
    public static final int eventTypeList = 155;

    /***
     * 报名活动列表
     */
    public static final int eventShowList = 156;

    /***
     * 获取报名活动详情
     */
    public static final int eventShowDetail = 157;

    /***
     * 选手在线投票
     */
    public static final int eventVote = 158;


    /***
     * *报名类型详情
     */
    public static final int eventTypeDetail = 159;
    /***
     * *报名申请- 发送验证码

     */
    public static final int eventSendEmail = 160;

    /***
     * 报名记录列表
     */
    public static final int eventApplicationRecord = 161;

    /***
     * 报名申请记录详情
     */
    public static final int eventApplicationDetail = 162;

    /***
     * 项目分组列表
     */
    public static final int eventFieldList = 163;

    /***
     * 报名申请
     */
    public static final int eventApplication = 164;

    /***
     * 报名申请信息
     */
    public static final int eventApplicationInfo = 165;
    /***
     *  列表
     */
    public static final int instructorLists = 166;
    /***
     *  证书类型列表
     */
    public static final int instructorCateList = 167;
    /***
     * 获取滑雪场列表
     */
    public static final int instructorSiteList = 168;
    /***
     * 上月排行榜
     */
    public static final int instructorRankList = 169;
    /***
     * 青少年详情
     */
    public static final int instructorDetail = 170;
    /***
     * 打卡记录
     */
    public static final int instructorClockList = 171;
    /***
     * 获取当前打卡记录
     */
    public static final int instructorClockIn = 172;
    /***
     * 获取认证信息
     */
    public static final int instructorInformation = 173;

    /***
     * 完善信息
     */
    public static final int instructorPerfectInformation = 174;

    /***
     * 直属雪场/部门
     */
    public static final int instructorGetDepartment = 175;

    /***
     * 指导者证书详情
     */
    public static final int instructorCertificateDetail = 176;
    /***
     * 指导者证书添加
     */
    public static final int instructorAddCertificate = 177;

    /***
     * 列表 NO.178
     */
    public static final int refereeList = 178;
    /***
     * 证书类型列表
     */
    public static final int refereeCateList = 179;

    /***
     * 裁判详情
     */
    public static final int refereeDetail = 180;

    /***
     * 打卡记录列表
     */
    public static final int refereeClockList = 181;

    /***
     * 上月排行榜
     */
    public static final int refereeRankList = 182;

    /***
     * 当前打卡记录
     */
    public static final int refereeClockIn = 183;

    /***
     *  认证信息
     */
    public static final int refereeInformation = 184;

    /***
     * 完善信息
     */
    public static final int refereePerfectInformation = 185;

    /***
     * 证书详情
     */
    public static final int refereeCertificateDetail = 186;

    /***
     * 证书添加
     */
    public static final int refereeAddCertificate = 187;

    /***
     * 可预约赛事列表
     */

    public static final int refereeMatchList = 188;

    /***
     * 可预约赛事列表/父项目列表
     */

    public static final int refereeMatchProject = 189;

    /***
     * 教练列表
     */
    public static final int coachLists = 190;

    /***
     * 证书类型列表
     */
    public static final int coachCateList = 191;

    /***
     *直属滑雪场
     */
    public static final int coachSchoolList = 192;

    /***
     * 直属部门
     */
    public static final int coachGetDepartment = 193;

    /***
     * 当前打卡记录
     */
    public static final int coachClockIn = 194;

    /***
     * 上月排行榜
     */
    public static final int coachRankList = 195;

    /**
     * 教练详情
     * coachDetail
     */
    public static final int coachDetail = 196;
    /***
     * 打卡记录列表
     */
    public static final int coachClockList = 197;

    /***
     *  认证信息
     */
    public static final int coachInformation = 198;

    /***
     * 完善信息
     */
    public static final int coachPerfectInformation = 199;

    /***
     * 证书详情
     */
    public static final int coachCertificateDetail = 200;

    /***
     * 添加证书
     */
    public static final int coachAddCertificate = 201;

    /***
     * 助教列表
     */
    public static final int aiderLists = 202;

    /***
     * 上月排行榜
     */
    public static final int aiderRankList = 203;

    /***
     * 打卡记录列表
     */
    public static final int aiderClockList = 204;

    /***
     * 详情
     */
    public static final int aiderDetail = 205;

    /***
     * 当前打卡记录
     */
    public static final int aiderClockIn = 206;

    /***
     * 认证信息
     */
    public static final int aiderInformation = 207;

    /***
     * 完善信息
     */
    public static final int aiderPerfectInformation = 208;

    /***
     * 工作人员列表
     */
    public static final int personnelLists = 209;

    /***
     * 工作人员详情
     */
    public static final int personnelDetail = 210;

    /***
     * 上榜分类
     */
    public static final int ratingGetCate = 211;
    /***
     * 判断是否能审查记录
     */
    public static final int ratingGetAssessor = 212;


    /**
     * 爱博下单
     */
    public static final int payAbcPlaceOrder = 213;

    /**
     * 获取雪场列表
     */
    public static final int zoneGetCityListV2 = 214;

    /**
     * 周边雪场
     */
    public static final int zoneGetProductList = 215;

    /**
     * 雪场详情
     */
    public static final int zoneGetZeroProductList = 216;

    /**
     * 健身路径雪场详情
     */
    public static final int fitnessPathGetSite = 217;

    /**
     * 经营课程列表
     */
    public static final int eventDeclarationList = 218;
    /**
     * 经营活动
     */
    public static final int eventDeclarationRecords = 219;
    /**
     * 获取活动内容
     */
    public static final int eventContents = 220;

    /***
     * 裁判分组获取
     */
    public static final int refereeGetGroup = 221;

    /**
     * 场馆列表
     */
    public static final int venueLists = 222;
    /**
     * 场馆列表
     */
    public static final int venueVenueList = 223;
    /**
     * 价格动态 venuePriceDate
     */
    public static final int venuePriceDate = 224;
    /**
     * 获取场馆详情 venueVenueInfo
     */
    public static final int venueVenueInfo = 225;
    /**
     * 价格动态 hotelComboPriceDate
     */
    public static final int hotelComboPriceDate = 226;
    /**
     * 获取酒店详情 hotelComboHotelInfo
     */
    public static final int hotelComboHotelInfo = 227;
    /**
     * 获取酒店详情 hotelComboHotelInfos
     */
    public static final int hotelComboHotelInfos = 228;

    /**
     * 健身馆列表
     */
    public static final int fitnessPathVenueList = 229;
    /**
     * 体适能分类 fitnessVenueGetCate
     */
    public static final int venueGetCate = 230;
    /**
     * 体适能场馆详细查询 fitnessPathPlaceDetail
     */
    public static final int fitnessPathPlaceDetail = 232;

    /**
     * 体适能分类 fitnessVenueGetCate
     */
    public static final int fitnessPathVenueCate = 231;
    /**
     * 赛事答题获取题目信息 matchActivityGetQuestion
     */

    public static final int matchActivityGetQuestion = 233;
    /**
     * 赛事答题提交 matchActivityQuestionSubmit
     */
    public static final int matchActivityQuestionSubmit = 234;
    /**
     * 赛事答题记录列表 matchActivityQuestionLogList
     */
    public static final int matchActivityQuestionLogList = 235;
    /**
     * 赛事答题记录详情 matchActivityQuestionLogDetail
     */
    public static final int matchActivityQuestionLogDetail = 236;

    /**
     * 成绩排名 matchActivityRankList
     */
    public static final int matchActivityRankList = 237;
    /**
     * 赛事支付成功回调 orderPaySuccess
     */
    public static final int orderPaySuccess = 238;
    /**
     * 获取可用优惠券 payCouponGetPayCouponList
     */
    public static final int payCouponGetPayCouponList = 239;
    /**
     * 首页最小的时间 indexGetMinDate
     */
    public static final int indexGetMinDate = 240;
    /**
     * 平台设置获取 systemGetSetting
     */
    public static final int systemGetSetting = 241;
    /**
     * 换卡提交 attestationChangeAuthentication
     */
    public static final int attestationChangeAuthentication = 242;
    /***
     * 获取支付方式
     */
    public static final int orderGetPayModes = 243;
    /**
     * 教学-场馆列表 teachingResortList
     */
    public static final int teachingResortList = 244;
    /**
     * 教学-经营机构列表 teachingInstitutionList
     */
    public static final int teachingInstitutionList = 245;
    /**
     * 酒店套餐首页 hotelComboHomePage
     */
    public static final int hotelComboHomePage = 246;
    /**
     * 酒店套餐地区 hotelComboGetArea
     */
    public static final int hotelComboGetArea = 247;
    /**
     * 酒店套餐雪场 hotelComboGetResorts
     */
    public static final int hotelComboGetResorts = 248;
    /**
     * 酒店套餐推荐列表 hotelComboRecommendedList
     */
    public static final int hotelComboRecommendedList = 249;
    /**
     * 教学拜师按钮权限接口 teachingButtonSwitch
     */
    public static final int teachingButtonSwitch = 250;
    /**
     * 银联支付 payUcPay
     */
    public static final int payUcPay = 251;
    /**
     * 教学证书审核状态 attestationAuthenticationInfo
     */
    public static final int attestationAuthenticationInfo = 253;
    /**
     * 其他认证 attestationOtherAuthentication
     */
    public static final int attestationOtherAuthentication = 252;
    /**
     * 俱乐部列表 clubClubList
     */
    public static final int clubClubList = 262;
    /**
     * 雪杯金榜
     */
    public static final int indexSnowRanking = 258;
    /**
     * 热门搜索
     */
    public static final int indexHotSearchByPosition = 261;
    /**
     * 搜索
     */
    public static final int indexSearchBar = 259;
    /**
     * 搜索列表
     */
    public static final int indexSearchList = 260;

    /**
     * 首页 indexHomePage
     */
    public static final int indexHomePage = 255;

    /**
     * 首页
     */
    public static final int indexAggregatedData = 257;

    /**
     * 秀雪场
     */
    public static final int indexSkiPlace = 256;
    /**
     * 活动首页
     */
    public static final int eventHomePage = 254;
    /**
     * 俱乐部首页
     */
    public static final int clubAggregatedData = 266;

    /***
     * 俱乐部商品列表
     */
    public static final int clubGoodsList = 263;

    /***
     * 俱乐部详情 clubClubInfo
     */
    public static final int clubClubInfo = 264;

    /***
     * 场地核销 clubCheckCode
     */
    public static final int clubCheckCode = 265;
    /**
     * 企业团购首页
     */
    public static final int groupBuyHomePage = 267;
    /**
     * 企业团购提交 orderGroupBuySubmit
     */
    public static final int orderGroupBuySubmit = 268;
    /**
     * 场馆导航 venueNavigation
     */
    public static final int venueNavigation = 269;
    /**
     * 用户优惠劵列表 couponUserCouponList
     */
    public static final int couponUserCouponList = 270;

    /**
     * 使用兑换码 couponGetCouponByExchangeCode
     */
    public static final int couponGetCouponByExchangeCode = 271;

    /**
     * 优惠券列表 couponGetUsableCoupon
     */
    public static final int couponGetUsableCoupon = 272;
    /**
     * 退款详情
     */
    public static final int orderRefundDetail = 273;
    /**
     * 原因列表
     */
    public static final int systemGetEnableReasonList = 274;

    /**
     * 学习列表
     */
    public static final int studyGoodsList = 275;
    /**
     * 学习详情
     */
    public static final int studyGoodsDetail = 276;
    /**
     * 学习优惠券
     */
    public static final int studyCoupon = 277;
    /**
     * 学习提交
     */
    public static final int studySubmit = 278;
    /**
     * 领券推出窗口
     */
    public static final int indexHomePop = 279;
    /**
     * 今日热投 zoneTopTabbar
     */
    public static final int zoneTopTabbar = 280;
    /**
     * 选中礼包 zoneTabbar
     */
    public static final int zoneTabbar = 281;



// 店铺部分


    //获取主页数据
    public static final int shopGetCate = 1000;
    //获取商品列表
    public static final int shopGoodsList = 1001;
    //获取产品分类
    public static final int shopGoodsCate = 1002;




    //获取地址列表
    public static final int addressLists = 1003;



    //订单列表
    public static final int shopOrderOrderList = 1004;



    //切换地址
    public static final int addressAdds = 1005;
    //删除地址
    public static final int addressDel = 1006;



    //订单信息
    public static final int shopOrderOrderDetail = 1007;
    //新品
    public static final int shopNewProduct = 1008;
    //我的收藏
    public static final int shopFavoriteList = 1009;
    //商品详情
    public static final int shopGoodsDetail = 1010;

    //订单提交
    public static final int shopOrderOrderSubmit = 1011;
    //微信支付
    public static final int shopOrderWechatPay = 1012;
    //支付宝支付
    public static final int shopOrderAliPay = 1013;
    //查看物流
    public static final int shopOrderViewLogistics = 1014;
    //搜索页面获取
    public static final int shopSearchPage = 1015;
    //搜索列表
    public static final int shopSearchList = 1016;
    //退款
    public static final int shopOrderRefund = 1017;
    //退款详情
    public static final int shopOrderRefundDetail = 1018;
    //取消订单
    public static final int shopOrderCancelOrder = 1019;
    //确认订单
    public static final int shopOrderConfirmOrder = 1020;
    //首页最新上线
    public static final int shopHomePage = 1021;
    //大宗付款
    public static final int shopOrderDcGoodsPay = 1022;

    //退款内容
    public static final int shopOrderGetRefundContent = 1023;
    //订单号
    public static final int shopOrderWriteNumber = 1024;

    /**
     * Payment request for shop orders via Abc. Only the int value identifies a request, not its
     * place in the file, so 1027 and 1028 appear out of order further down. Every constant in this
     * class is a plain int, and nothing checks them for clashes, so a new one must take a value no
     * other constant already uses.
     */
    public static final int shopOrderAbcGoodsPay = 1025;

    //工行支付
    public static final int shopOrderICBCGoodsPay = 1026;

    //消息全部已读
    public static final int MSG_READ_ALL = 1028;
    //优惠券活动
    public static final int COUPON_ACTIVITY = 1027;

//酒店套餐所有接口

    //酒店首页-首页数据

    public static final int TB_hotelComboHomePage = 1029;


    //酒店首页-地区
    public static final int TB_hotelComboGetArea = 1030;


    //酒店首页-雪场

    public static final int TB_hotelComboGetResorts = 1031;

    //酒店首页-推荐列表

    public static final int TB_hotelComboRecommendedList = 1032;

    //酒店-价格动态

    public static final int TB_hotelComboPriceDate = 1033;

    //酒店-详情

    public static final int TB_hotelComboHotelInfo = 1034;

    //酒店-多住宿详情

    public static final int TB_hotelComboHotelInfos = 1035;


    //酒店-优惠券

    public static final int TB_hotelCombo_coupon = 1036;

    //酒店-套餐详情

    public static final int TB_hotelCombo_info = 1037;

    /**
     * The SUN_ block continues numbering at 1038, right after the TB_ values 1029 to 1037. It is
     * separate from OfficialData (59), so the two names always send different request ids.
     */
    public static final int SUN_OfficialData = 1038;
    public static final int SUN_TH_CATE_LIST = 1039;
    public static final int SUN_SAI_SHI_CATE_LIST = 1040;
    public static final int SUN_SAI_SHI_DETAIL_LIST = 1041;
    /**
     * The payment request and its result request are separate ids, 1042 and 1043.
     */
    public static final int SUN_PAY_JFQ_PAY = 1042;
    public static final int SUN_PAY_JFQ_PAY_RESULT = 1043;
    public static final int SUN_WATCH_RECOMMEND = 1044; //直播列表
    public static final int SUN_WATCH_MATCH_TYPE = 1045;//赛事筛选
    public static final int SUN_WATCH_GOODS_LIST = 1046;//赛事列表
    public static final int SUN_WATCH_GOODS_DETAIL = 1047;//赛事详情
    public static final int SUN_WATCH_SESSION_DETAIL = 1048;//场次详情
    public static final int SUN_WATCH_GET_SEAT_TYPE_BY_SESSION_ID = 1049;//拿座位信息
    public static final int SUN_WATCH_SELECT_AREA = 1050; //选择区域
    public static final int SUN_WATCH_SELECT_SEAT = 1051;//选择座位
    public static final int SUN_WATCH_PRE_ORDER = 1052;//选中座位
    public static final int SUN_WATCH_ORDER_SUBMIT = 1053;//立即支付
    public static final int SUN_WATCH_PAY_SUCCESS = 1054;//立即支付成功通知
    public static final int SUN_WATCH_TICKET_FOLDER = 1055;//获取门票列表
    public static final int SUN_WATCH_TICKET_DETAIL = 1056;//门票详情-电子票
}
