/*
 * Static helpers that build string key-value maps and send named events to Analytics. Card events
 * carry the current sheet template id from AppState and the card id, and article events add link,
 * image, position and an optional title. The other helpers cover page ads, advice closes, push
 * arrivals, plain events and events keyed only by an id.
 */
package com.selravo.wjz.home.track;

import android.content.Context;
import android.text.TextUtils;

import com.selravo.wjz.mvp.AppState;
import com.selravo.wjz.utils.StringUtils;
import com.lanrovan.wjz.common.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    public static final String TAG = EventTracker.class.getSimpleName();

    public static void logCardEvent( String eventName , long cardTempleteId ){
        Map<String,String> map = new HashMap<>() ;
        // The sheet template is read from AppState when the event is logged, not passed in, so it
        // reflects whichever sheet is current at that moment.
        map.put( "sheetTempleteID" , String.valueOf( AppState.getInstance().getSheetTemplateId() ) ) ;
        map.put( "cardID" , String.valueOf( cardTempleteId ) ) ;
        Analytics.onEvent( eventName , map ) ;
    }

    /**
     * The position is sent as orderNO, and articleTitle is left out of the map when it is null
     * or empty.
     */
    public static void logCardArticleEvent(String eventName , long cardTempleteId, String linkUrl , String imgUrl, int position , String articleTitle ){
        Map<String,String> map = new HashMap<>() ;
        map.put( "sheetTempleteID" , String.valueOf( AppState.getInstance().getSheetTemplateId() ) ) ;
        map.put( "cardID" , String.valueOf( cardTempleteId ) ) ;
        map.put( "link_url" , linkUrl ) ;
        map.put( "img_url" , imgUrl ) ;
        map.put( "orderNO" , String.valueOf( position ) ) ;
        if( !TextUtils.isEmpty(articleTitle) ){
            map.put("articleTitle", articleTitle);
        }
        Analytics.onEvent( eventName , map ) ;
    }

    public static void logPageAdEvent( String eventName , long  pageId, String linkUrl ){
        Map<String,String> map = new HashMap<>() ;
        map.put( "page_id" , String.valueOf( pageId ) ) ;
        map.put( "ad_link_url" , linkUrl ) ;
        Analytics.onEvent( eventName , map ) ;
    }

    public static void logAdviceClose(Long id, int ifAuto) {

        HashMap<String ,String> map = new HashMap<>() ;
        // A null id is sent as "0", so a missing id and id 0 look the same in analytics.
        map.put( "id" , id == null ? "0" : String.valueOf( id )  ) ;
        map.put( "if_auto" , String.valueOf( ifAuto ) ) ;
        Analytics.onEvent( "Advice_Close" , map );

    }

    /**
     * 用户消息推送到达的数据
     */

    public static void logMessagePushTarget( String sourceType , String targetUrl ){
        // Nothing is sent when the source type is empty or is the literal string "null"; targetUrl
        // is not checked.
        if( StringUtils.isEmpty(sourceType) || "null".equals( sourceType ) )
            return;

        HashMap<String , String> map = new HashMap<>() ;
        map.put( "source_type"  , sourceType ) ;
        map.put( "target_url" , targetUrl ) ;
        Analytics.onEvent( "MessagePush_Target" , map ) ;
    }

    public static void onEvent(Context context, String eventName) {
        // The context argument is ignored; only the event name is sent, with no map.
        Analytics.onEvent(eventName);
    }

    public static void logIdEvent(String eventName, long id) {
        HashMap<String,String> extentData = new HashMap<>() ;
        extentData.put( "id" , String.valueOf( id ) ) ;
        Analytics.onEvent( eventName , extentData );
    }
}
