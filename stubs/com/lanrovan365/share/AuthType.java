// Stand-in for the maker's share SDK (com.lanrovan365.share, not served): the share targets.
package com.lanrovan365.share;

public enum AuthType {
    TYPE_QQ, TYPE_WEIXIN, TYPE_WEIXIN_CIRCLE
}
