/*
 * Stand-in for the Tencent search SDK's BaseObject (com.tencent.lbssearch.httpresponse): the
 * base of the search results.
 */
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
