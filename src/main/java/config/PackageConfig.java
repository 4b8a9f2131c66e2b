/*
 * Static identifiers and a flag; AdChannelMgr.Init passes csjAppId and gameId to the ad SDK.
 */
package config;

public class PackageConfig {
    public  static String csjAppId= "YOUR_CSJ_APP_ID";//穿山甲appid
    public  static String wxAppId="";
    public static String gameId="YOUR_GAME_ID";
    public static boolean ttSubPackage=false;//是否是头条分包 true是
}
