/*
 * Collects the server endpoint URLs, each built by appending an action path to HOST, plus two ways
 * of turning a parameter map into a query string. Most endpoints end with '?', so the output of
 * encodeParameters or conParameters can be appended directly; SMALL_NEWS_URL ends with "id=" and
 * takes only the id value, CLIENT_URL already carries its one query parameter, and the URLs from
 * HOTEL_LIST_URL on have no '?' at all. The two helpers share one joining rule and differ only in
 * whether keys and values are URL-encoded.
 */
package com.cylalix.sc.itour.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class HttpUtil {

	/**
	 * Base of every endpoint below; changing it moves all of them together.
	 */
	public final static String HOST="http://203.0.113.10/sctravelcms";
	 /**
     * 获取景区图片
     */
    public final static String CITY_IMAGES_URL=HOST+"/task/scenicZoneInterface!getScenicZonePhotos.action?";
    
    /**
     * 获取景区介绍详情
     */
    public final static String CITY_DETAILS_URL=HOST+"/task/scenicZoneInterface!getScenicZoneDetail.action?";
    
    //获取新闻资讯列表
    public final static String GETINFORMATIONLIST=HOST+"/task/information!getInformationList.action?";
    
    public final static String getMessage=HOST+"/task/information!getMessage.action?";
    
    //获取小新闻详情
    public final static String SMALL_NEWS_URL=HOST+"/task/information!getInformationDetail.action?id=";
	
    //热门公告列表
	public final static String GETHOTNOTICELIST=HOST+"/task/business!getHotNoticeList.action?";
	//公告列表
	public final static String GETNOTICELIST=HOST+"/task/business!getNoticeList.action?";

	//用户收藏列表
	public final static String GETCOLLECTLIST=HOST+"/task/collect!getCollectList.action?";
	//酒店订单列表
	public final static String GETORDERLIST=HOST+"/task/hotel!getOrderList.action?";
	//酒店订单详情
	public final static String GETORDERDETAIL=HOST+"/task/hotel!getOrderDetail.action?";
	//获取验证码
	public final static String GETCODE=HOST+"/task/clientInterface!getCode.action?";
	//验证码登录
	public final static String LOGIN=HOST+"/task/clientInterface!loginByCode.action?";
	//用户移动终端日志信息反馈接口
	public final static String appvisit=HOST+"/task/clientInterface!appvisit.action?";
	/**
	 * Like most endpoints here, these end with '?' so a query string from the helpers below can
	 * follow directly.
	 */
	public final static String TOURSLINEPICS=HOST+"/task/groupTravel!getGroupTravelPhotos.action?";
	public final static String TOURSLINEDETAIL=HOST+"/task/groupTravel!getGroupTravelDetail.action?";
	
	
	public final static String GETBOOKINGSZONEDETAIL=HOST+"/task/order!getBookingSzoneDetail.action?";
	public final static String ADDBOOKINGSZONE=HOST+"/task/order!addBookingSzone.action?";
	public final static String GETBOOKINGSZONELIST=HOST+"/task/order!getBookingSzoneList.action?";
	public final static String ADDCOLLECT=HOST+"/task/collect!addCollect.action?";
	public final static String DELETECOLLECT=HOST+"/task/collect!deleteCollect.action?";
	
	public final static String SAVEUSERFEEDBACK=HOST+"/task/clientInterface!saveUserFeedback.action?";
	
	public final static String GETTOURSLINELIST=HOST+"/task/groupTravel!getGroupTravelList.action?";
	public final static String GETSCENICZONELIST=HOST+"/task/scenicZoneInterface!getScenicZoneList.action?";
	public final static String GETSCENICZONEAUDIO=HOST+"/task/scenicZoneInterface!getScenicZoneAudio.action?";
	
	
	/**
	 * This URL is already complete with a fixed phone_type parameter, so any further parameter
	 * must start with '&'.
	 */
	public final static String CLIENT_URL=HOST+"/task/clientInterface!getNewestClientInfo.action?phone_type=0";
    
    //酒店列表
	public final static String HOTEL_LIST_URL=HOST+"/task/hotel!getHotelListFromZhunaer.action";
	//酒店详情
	public final static String HOTEL_DETAILS_URL=HOST+"/task/hotel!getHotelDetailFromZhunaer.action";
	//酒店图片
	public final static String HOTEL_PIC_URL=HOST+"/task/hotel!getHotelPhotosFromZhunaer.action";
	//酒店品牌列表
	public final static String HOTEL_HOT_URL=HOST+"/task/hotel!getHotelBrandList.action";
    //酒店提交订单接口
	public final static String HOTEL_ORDER_URL=HOST+"/task/hotel!orderHotelFromZhunaer.action";
	//保存订单信息
	public final static String HOTEL_SAVE_ORDER_URL=HOST+"/task/hotel!saveOrderInfo.action";
	//微博部分
	public final static String CHECK_YDWB_REG=HOST+"/task/weibo!isRegister.action";//判断是否绑定微博
	/**
	 * Same action path as YDWB_REG below, so both constants reach one endpoint.
	 */
	public final static String REG_YDWB_URL=HOST+"/task/weibo!registerByCode.action";//绑定微博信息
	public final static String GET_YDWB_LIST=HOST+"/task/weibo!initTalkList.action";//微博初始化列表
	public final static String SEND_YDWB_TEXT=HOST+"/task/weibo!sendTalks.action";//发送微博
	public final static String YDWB_REG=HOST+"/task/weibo!registerByCode.action";//微博注册
	public final static String SEND_YDWB_DYNAMIC_CODE=HOST+"/task/weibo!sendConfirmationCode.action";//微博验证码
	/**
	 * 获取列表url
	 */
	public final static String GET_RES_LIST= HOST+"/task/cateculture!getCatecultureList.action";//资源列表
	public final static String GET_RES_DETAIL=HOST+"/task/cateculture!getCatecultureDetail.action";//资源详情
	
	/**
	 * 酒店
	 */
	public final static String HOTEL_CHECK_ORDER_DANBAO = HOST+"/task/hotel!checkNeedCardFromZhunaer.action";
	
	//参数encode
	public static String encodeParameters(Map<String, String> params) {

        // A null map gives null and an empty map gives an empty string; pairs follow the map's
        // iteration order, joined by '&' with none trailing.
        if(params !=null){
            String paramsEncoding = "UTF-8";
            StringBuilder encodedParams = new StringBuilder();
            try {
                Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    // URLEncoder applies form encoding, so a space becomes '+' and '&' becomes
                    // %26, e.g. {"q":"a b&c"} gives "q=a+b%26c".
                    encodedParams.append(URLEncoder.encode(entry.getKey(),
                            paramsEncoding));
                    encodedParams.append('=');
                    encodedParams.append(URLEncoder.encode(entry.getValue(),
                            paramsEncoding));
                    if (iter.hasNext()) {
                        encodedParams.append('&');
                    }
                }
                return encodedParams.toString();
            } catch (UnsupportedEncodingException uee) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                throw new RuntimeException("Encoding not supported: "
                        + paramsEncoding, uee);
            }
        }else{
            return null;
        }
    }
	
	public static String conParameters(Map<String, String> params){
		// Same joining as encodeParameters but with no encoding: keys and values are copied as
		// they are, so they must already be URL-safe; {"id":"5"} gives "id=5".
		if (params != null) {//&分割
			StringBuilder encodedParams = new StringBuilder();
			Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				encodedParams.append(entry.getKey());
				encodedParams.append('=');
				// A null value is appended as the text "null".
				encodedParams.append(entry.getValue());
				if (iter.hasNext()) {
					encodedParams.append('&');
				}
			}
			return encodedParams.toString();
		}else{
			return null;
		}
	}
}
