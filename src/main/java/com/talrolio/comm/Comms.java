package com.talrolio.comm;

/**
 * Global constants: the API root and the values the Qupai upload tasks carry.
 */
public class Comms {
    /** API root, ends with "/" so Retrofit and the Volley URLs can append "star/..." */
    public static final String BaseUrl = "http://127.0.0.1:18086/";
    /** Host (no scheme) that serves uploaded videos as /v/<id>.mp4 and /v/<id>.jpg */
    public static final String domain = "127.0.0.1:18086";
    /** Qupai upload access token; QPUtils.initAuth fills it in */
    public static String accessToken = "";
    /** Qupai task share flag: 0 = public */
    public static final int shareType = 0;
    /** Qupai task tags, comma separated */
    public static final String tags = "talrolio";
    /** Qupai task description */
    public static final String description = "talrolio video";
}
