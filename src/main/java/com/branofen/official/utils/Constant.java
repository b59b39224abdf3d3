package com.branofen.official.utils;

/**
 * Server address, ad unit ids and the id of the episode played last.
 */
public class Constant {

    /**
     * The back end's base address, ending in "/"; the start run and the tests point it at the
     * api.php stand-in on this machine.
     */
    public static String SERVER_URL = "http://localhost/";

    public static String inter_id = "interstitial";
    public static String banner_id = "banner";

    /**
     * Null until an episode is streamed; afterwards it holds that episode's id, e.g. "301".
     */
    public static String LATEST_IDD;
}
