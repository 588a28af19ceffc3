// Stand-in for the Baidu map SDK search type MKWalkingRouteResult: a walking route result.
package com.baidu.mapapi.search;

public class MKWalkingRouteResult {
}
