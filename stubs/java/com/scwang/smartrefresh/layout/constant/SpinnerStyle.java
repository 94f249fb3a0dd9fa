/*
 * Stand-in for SmartRefreshLayout v1's SpinnerStyle (com.scwang.smartrefresh.layout.constant),
 * written from the app's callers: Translate, the header moving down with the content, which is
 * how SmartRefreshLayout here shows every header.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
