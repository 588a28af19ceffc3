// Stand-in for the Baidu map SDK search type MKTransitRouteResult: a transit route result.
package com.baidu.mapapi.search;

public class MKTransitRouteResult {
}
