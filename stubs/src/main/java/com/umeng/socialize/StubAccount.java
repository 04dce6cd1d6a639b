// Stand-in for Umeng share (com.umeng.socialize): the WeChat account the stand-in sign-in answers
// with. Each field can be replaced by the Java system property "umeng.stub.<key>".
package com.umeng.socialize;

import java.util.HashMap;
import java.util.Map;

public final class StubAccount {
    public static final String OPENID = "stub-openid-0001";
    public static final String UNIONID = "stub-unionid-0001";
    public static final String SCREEN_NAME = "测试用户";
    public static final String GENDER = "男";
    public static final String PROFILE_IMAGE_URL = "";
    public static final String CITY = "北京";
    public static final String PROVINCE = "北京";
    public static final String COUNTRY = "中国";

    private StubAccount() {
    }

    /** The profile under the keys a WeChat sign-in answers. */
    public static Map<String, String> profile() {
        Map<String, String> map = new HashMap<>();
        put(map, "openid", OPENID);
        put(map, "unionid", UNIONID);
        put(map, "screen_name", SCREEN_NAME);
        put(map, "gender", GENDER);
        put(map, "profile_image_url", PROFILE_IMAGE_URL);
        put(map, "city", CITY);
        put(map, "province", PROVINCE);
        put(map, "country", COUNTRY);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        map.put(key, System.getProperty("umeng.stub." + key, value));
    }
}
