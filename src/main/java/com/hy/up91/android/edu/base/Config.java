/*
 * Holds app-wide settings as mutable statics, which tests reassign to reach a local server.
 * LIVE_URL is built from SERVER_URL once, when the class loads, so reassigning SERVER_URL later
 * leaves LIVE_URL on the old address. COLLECT_CATALOG_PATH, by contrast, is joined to the current
 * SERVER_URL at each request.
 */
package com.hy.up91.android.edu.base;

/**
 * App settings.
 */
public class Config {

    /** The package this build is for, as the R package names it. */
    public static String PACKAGE_ID = "p140";

    public static String WEIBO_NAME = "91up";

    public static String WEIXIN_NAME = "91up_edu";

    /** The app's server; set -Dup91.server to point it elsewhere. */
    public static String SERVER_URL = System.getProperty("up91.server", "http://localhost:8091");

    /** Live page: type, then the user's access token. */
    public static String LIVE_URL = SERVER_URL + "/live/all?type=%d&token=%s";

    /** Collected catalogs of the signed-in user. */
    public static String COLLECT_CATALOG_PATH = "/collections/catalogs";
}
