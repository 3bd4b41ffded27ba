/*
 * Holds app-wide settings as public static, non-final fields: endpoint URLs for trending and
 * popular video and image lists, a base URL under the same host, ad placement IDs, three date
 * strings and a show counter. Any code can reassign these fields, and the new values are seen
 * across the whole process.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Utils;

public class Best_Constant {
    public static String privacyPolicy = "https://policy.example/";
    /**
     * These three date fields start as null until some code assigns them.
     */
    public static String tomorrowDate;
    public static String todayDate ;
    public static String prefDate;
    public static String TrendingVideo = "http://content.example/frame/service/frame/top_trending_videos_status";
    public static String TrendingImages = "http://content.example/frame/service/frame/top_trending_video_images";
    public static String PopularVideo = "http://content.example/frame/service/frame/hindi_video_status";
    public static String PopularImages = "http://content.example/frame/service/frame/hindi_video_images";
    public static String video_url = "http://content.example/frame/images/";


    public static String fb_banner =  "YOUR_FB_BANNER_PLACEMENT_ID";
    public static String fb_interstitial =  "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";
    /**
     * This counter starts at 0 and, being a plain static, returns to 0 whenever the process
     * restarts.
     */
    public static int show = 0;

    public static String native_banner =  "YOUR_FB_NATIVE_BANNER_PLACEMENT_ID";
    public static String native_fb =  "YOUR_FB_NATIVE_PLACEMENT_ID";

}
