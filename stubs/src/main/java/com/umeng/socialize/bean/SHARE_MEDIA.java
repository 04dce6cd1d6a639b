// Stand-in for Umeng share (com.umeng.socialize): the sign-in platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
