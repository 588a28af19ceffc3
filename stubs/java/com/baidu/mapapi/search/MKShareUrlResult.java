// Stand-in for the Baidu map SDK search type MKShareUrlResult: a share link result.
package com.baidu.mapapi.search;

public class MKShareUrlResult {
}
